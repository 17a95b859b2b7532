/*
 * A ViewPager whose own swiping is off by default: key events, touch events and scrollTo reach the
 * base class only while scrollEnabled is true, so pages normally change through setCurrentItem.
 * That method asks an optional PageListener whether the move is allowed and reports the answer. It
 * then either returns to the recorded page or jumps to the target without animation. On an
 * accepted move it notifies the listener, records the index and refreshes the focus of the tabs
 * array.
 */
package ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项卡中的ViewPager
 */
public class FragmentPager extends ViewPager {

    /**
     * 是否可以允许子页面滑动
     */
    private boolean scrollEnabled = false;

    /**
     * 每个选项卡下的子页面
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 底部顶部导航条
     */
    private FragmentTab[] tabs;

    private PageListener listener;

    /**
     * 当前选中的页面
     */
    private int currentIndex = -1;

    /**
     * 刷新选项卡的状态
     */
    private void refreshTabFocus() {
        // Returns early when tabs is unset or currentIndex lies past its end; with currentIndex -1
        // every tab is set unfocused.
        if (tabs == null || tabs.length - 1 < currentIndex) {
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTabFoucus(i == currentIndex);
        }
    }

    public interface PageListener {
        /**
         * 当子页面切换的时候，时候能够切换，比如有几个子页面必须填完才能进入到下一个页面
         */
        boolean boforeItemChangedItemEnable(int currentIndex);

        /**
         * 控制页面的是否可以滑动
         */
        void controlItemEnable(int currentIndex, boolean enable);

        /**
         * 子页面发生切换的时候
         */
        void onItemChanged(int oldIndex, int selectedIndex, String tabCaption);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While scrolling is disabled, key and touch events are swallowed here and scrollTo is
        // ignored outside setCurrentItem, so the user cannot swipe between pages.
        if (isScrollEnabled()) {
            return super.dispatchKeyEvent(event);
        }
        return false;
    }

    /**
     * 判断是否允许滑动
     */
    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isScrollEnabled()) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScrollEnabled()) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (isScrollEnabled()) {
            super.scrollTo(x, y);
        }
    }

    /**
     * 设置当前选中的页面
     */
    @Override
    public void setCurrentItem(int item) {
        // Negative indices are dropped before the listener is consulted.
        if (item < 0) {
            return;
        }
        boolean itemCanChanged = true;
        if (listener != null) {
            itemCanChanged = listener.boforeItemChangedItemEnable(item);
        }
        if (listener != null) {
            listener.controlItemEnable(item, itemCanChanged);
        }
        if (!itemCanChanged) {
            // A refused move restores the recorded page; if none is recorded yet nothing moves,
            // and currentIndex and tab focus stay unchanged.
            if (currentIndex >= 0) {
                super.setCurrentItem(currentIndex);
            }
            return;
        } else {
            // scrollTo drops every scroll while scrolling is disabled, so it is let through for
            // this move, made at once rather than animated later.
            boolean enabled = scrollEnabled;
            scrollEnabled = true;
            super.setCurrentItem(item, false);
            scrollEnabled = enabled;
        }
        // currentIndex -1 means no page was recorded yet, so the first accepted move is stored
        // without onItemChanged; selecting 0 then 2 reports only (0, 2, caption of tab 2).
        if (listener != null && currentIndex >= 0) {
            listener.onItemChanged(currentIndex, item, tabs[item].getTabCaption());
        }
        currentIndex = item;
        refreshTabFocus();
    }

    public FragmentPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        // Keeps up to three pages on each side of the current one in memory, so nearby switches do
        // not rebuild their views.
        this.setOffscreenPageLimit(3);
    }
}
