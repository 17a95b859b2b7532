/*
 * Overrides only the height measurement, so the grid's height becomes the total of all its rows
 * and the enclosing scroll view does the scrolling.
 */
package dcr.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that shows all its rows at full height, for use inside a scroll view. */
public class NeverScrollGridView extends GridView {

    public NeverScrollGridView(Context context) {
        super(context);
    }

    public NeverScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged, so the column layout still follows the parent;
        // only the height limit grows to the largest value a MeasureSpec can carry.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
