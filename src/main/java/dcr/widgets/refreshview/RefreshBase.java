/*
 * Stacks a hidden text header above a child view that the subclass creates, and watches every
 * touch passing through dispatchTouchEvent without consuming any. A downward drag while the child
 * is at its top shows the header. A release after enough distance sets the refreshing flag and
 * calls the listener, and an upward release at the child's end does the same for loading more. The
 * flag blocks new requests until the owner calls a completion method, which also hides the header.
 */
package dcr.widgets.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that holds a refreshable view (list, scroll view) and turns a pull down at its top, or a
 * pull up at its end, into a refresh request; the owner ends it with onPull*RefreshComplete.
 */
public abstract class RefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(RefreshBase<V> refreshView);

        void onPullUpToRefresh(RefreshBase<V> refreshView);
    }

    /**
     * pulledFar scales this threshold by screen density; for example, 60 dp is 120 px at density
     * 2.
     */
    private static final float PULL_DISTANCE_DP = 60;
    private final T refreshableView;
    private final TextView headerView;
    private OnRefreshListener<T> listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    /**
     * Set when a refresh or a load starts; while it is true, no further pull is recognised.
     */
    private boolean refreshing;
    /**
     * Y of the current gesture's down event, or -1 outside a gesture.
     */
    private float downY = -1;

    public RefreshBase(Context context) {
        this(context, null);
    }

    public RefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The subclass hook runs inside this constructor, before the subclass's own field
        // initialisers, so implementations should rely only on their arguments.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, so a pull down refreshes. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the refreshable view shows its end, so a pull up loads more. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Both completion methods do the same thing, so either one ends whichever request is running.
     */
    public void onPullDownRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The header appears only for downward moves while the child shows its top and no
                // request is running. Once shown, it stays visible during the move even if the
                // finger goes back up.
                if (downY >= 0 && !refreshing && pullRefreshEnabled && event.getY() - downY > 0 && isReadyForPullDown()) {
                    // The text switches at the pull threshold, so the user can tell whether a
                    // release will trigger a refresh.
                    headerView.setText(pulledFar(event) ? "松开刷新" : "下拉刷新");
                    headerView.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Without a listener, a release never starts a request.
                if (downY >= 0 && !refreshing && listener != null) {
                    float distance = event.getY() - downY;
                    // The distance is measured at release. For example, at density 2 a 130 px drag
                    // down from the top starts a refresh, while a 100 px drag does not.
                    if (pullRefreshEnabled && distance > 0 && pulledFar(event) && isReadyForPullDown()) {
                        refreshing = true;
                        headerView.setText("正在刷新…");
                        headerView.setVisibility(VISIBLE);
                        listener.onPullDownToRefresh(this);
                    } else if (pullLoadEnabled && distance < 0 && pulledFar(event) && isReadyForPullUp()) {
                        refreshing = true;
                        listener.onPullUpToRefresh(this);
                    }
                }
                // After a release that started nothing, the pull hint is removed.
                if (!refreshing) headerView.setVisibility(GONE);
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) headerView.setVisibility(GONE);
                downY = -1;
                break;
        }
        // The event always goes on to the children, so the list still scrolls and takes clicks
        // during a pull.
        return super.dispatchTouchEvent(event);
    }

    private boolean pulledFar(MotionEvent event) {
        // The absolute distance in pixels is compared with dp times density; the callers check the
        // direction.
        return Math.abs(event.getY() - downY) >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }
}
