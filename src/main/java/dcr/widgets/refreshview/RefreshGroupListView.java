/*
 * Puts a GroupListView in the pull-to-refresh container and reuses RefreshListView's top and end
 * checks, which accept it because GroupListView is a ListView.
 */
package dcr.widgets.refreshview;

import android.content.Context;
import android.util.AttributeSet;

import dcr.widgets.grouplistview.GroupListView;

public class RefreshGroupListView extends RefreshBase<GroupListView> {

    public RefreshGroupListView(Context context) {
        super(context);
    }

    public RefreshGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GroupListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes are not passed on, so XML settings given to this view do not reach the
        // inner list.
        return new GroupListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return RefreshListView.isAtTop(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return RefreshListView.isAtEnd(getRefreshableView());
    }
}
