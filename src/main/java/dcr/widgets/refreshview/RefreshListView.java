/*
 * Pull-to-refresh around a plain ListView; its static top and end tests are package-visible so
 * that the grouped variant can share them.
 */
package dcr.widgets.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RefreshListView extends RefreshBase<ListView> {

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isAtTop(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isAtEnd(getRefreshableView());
    }

    static boolean isAtEnd(ListView list) {
        // A list with no adapter counts as at the end. With 20 rows, the end is reached once row
        // 19 is visible, even partly.
        return list.getAdapter() == null || list.getLastVisiblePosition() >= list.getAdapter().getCount() - 1;
    }

    static boolean isAtTop(ListView list) {
        // An empty list counts as at the top. Otherwise row 0 must be the first visible row and
        // its top must not be above the padding, so a list scrolled down by a few pixels does not
        // count.
        return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }
}
