/*
 * Replaces the height limit given by the parent with an AT_MOST limit so large that the view
 * measures every group and child row, not just the rows that fit on screen.
 */
package dcr.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** A ExpandableListView that shows all its rows at full height, for use inside a scroll view. */
public class NeverScrollExpandableListView extends ExpandableListView {

    public NeverScrollExpandableListView(Context context) {
        super(context);
    }

    public NeverScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 bits a MeasureSpec keeps for
        // the size; its top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
