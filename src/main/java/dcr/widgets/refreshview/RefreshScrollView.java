/*
 * Pull-to-refresh around a ScrollView: a pull down needs scroll offset 0, and a pull up needs the
 * bottom of its single child to be in view.
 */
package dcr.widgets.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RefreshScrollView extends RefreshBase<ScrollView> {

    public RefreshScrollView(Context context) {
        super(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView view = getRefreshableView();
        // With no child it always counts as at the end. Example: a child 1500 high in a view 500
        // high is ready once scrollY reaches 1000.
        return view.getChildCount() == 0 || view.getScrollY() + view.getHeight() >= view.getChildAt(0).getHeight();
    }
}
