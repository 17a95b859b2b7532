/*
 * Extends ScrollView only to pass each change of the scroll offset, with the new and old
 * positions, to one optional listener. An owner can then follow the offset without subclassing
 * ScrollView itself.
 */
package dcr.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its scrolling to a listener. */
public class ScrollerView extends ScrollView {

    public interface ScrollerViewListener {
        void onScrollChanged(ScrollerView scrollerView, int x, int y, int oldx, int oldy);
    }

    /**
     * Holds at most one listener; setting another replaces it, and setting null stops the reports.
     */
    private ScrollerViewListener listener;

    public ScrollerView(Context context) {
        super(context);
    }

    public ScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollerViewListener(ScrollerViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The superclass runs first, so its own scroll handling is done before the listener sees
        // the new offsets.
        if (listener != null) listener.onScrollChanged(this, x, y, oldx, oldy);
    }
}
