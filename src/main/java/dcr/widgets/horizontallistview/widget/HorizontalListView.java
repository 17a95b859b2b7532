/*
 * Builds one child per adapter item, all at once, and lays them side by side from x 0. There is no
 * recycling, so every item's view exists while the adapter is set. Any data change rebuilds all
 * children through the registered observer. A drag moves the content with scrollTo within 0 to
 * content width minus view width, and setSelection scrolls by the least amount that brings one
 * child fully into view.
 */
package dcr.widgets.horizontallistview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

/** A list laid out left to right, scrolled sideways by dragging or by setSelection. */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * X of the last touch handled; it stays -1 only until the first down event is intercepted, and
     * onTouchEvent does not scroll while it is negative.
     */
    private float lastX = -1;
    /**
     * Registered on the current adapter, so each notifyDataSetChanged rebuilds every child.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is removed first, so the old adapter's later changes no
        // longer rebuild this view.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        // Every child is dropped and recreated, so any state held in the item views is lost on
        // each change.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                // convertView is always null, so the adapter creates a new view for every item.
                final View child = adapter.getView(i, null, this);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read at click time, from the adapter as it is then.
                        performItemClick(child, position, adapter.getItemId(position));
                    }
                });
                // addViewInLayout with preventRequestLayout true skips a layout request per child;
                // the single requestLayout after the loop covers them all.
                addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
            }
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /** Scrolls so that the item at this position is in view. */
    @Override
    public void setSelection(int position) {
        // Positions outside the children are ignored; a child's index equals its adapter position,
        // because fill adds children in order.
        if (position < 0 || position >= getChildCount()) return;
        View child = getChildAt(position);
        // Example: with scrollX 200 and width 300, a child spanning 150 to 250 scrolls to 150, a
        // child spanning 450 to 560 scrolls to 260, and a child spanning 250 to 400 stays where it
        // is.
        if (child.getLeft() < getScrollX()) {
            scrollTo(child.getLeft(), 0);
        } else if (child.getRight() > getScrollX() + getWidth()) {
            scrollTo(child.getRight() - getWidth(), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width is unspecified, so each child takes its natural width; the height is
            // capped at the parent's size unless the parent left it unspecified.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
                            : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The view's own width is whatever the parent offers, whatever the content; its height is
        // the tallest child's, resolved against the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed from x 0 with no padding; scrolling shifts the view's content,
            // not these bounds.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    private int contentWidth() {
        // The right edge of the last child is the total content width, because onLayout packs the
        // children with no gaps.
        return getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) lastX = event.getX();
        // Takes the gesture away from the children once the finger is more than 10 pixels from
        // where it went down; lastX is not updated here, so shorter taps still reach the item
        // click listeners.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - lastX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so after a down the rest of the gesture keeps coming here.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastX >= 0) {
            int max = Math.max(0, contentWidth() - getWidth());
            // A finger moving left makes lastX - x positive and scrolls right. Clamp example:
            // content width 900 and view width 300 give a max of 600, so a drag of 50 pixels left
            // from scrollX 580 stops at 600.
            scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - event.getX()))), 0);
            lastX = event.getX();
        }
        return true;
    }
}
