/*
 * Holds the page settings that BaseActivity reads in onCreate: the content layout id, whether a
 * title bar is used and its layout id, and the fullscreen and immersive flags. Setters return the
 * builder so calls can be chained, and the getters read the values back after
 * createActivityBuilder returns the builder. setStatusBarColor does not store anything; it acts on
 * the owning activity's window at once.
 */
package ui.framework;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * @name ActivityBuilder
 * @description Base的页面构建
 */

public class ActivityBuilder {

    /**
     * Zero, the default, means no layout was given, and BaseActivity throws in onCreate when this
     * is not positive.
     */
    private int contentViewId;//layout对应R.id值，支持xUtils的@ContentView(layoutid)

    //是否使用标题栏
    private boolean actionBarEnabled = false;

    private boolean fullscreen;//如果设置为true，会使用一个覆盖Base原有View，如果有标题需要自己进行处理

    private boolean immersive;//沉浸式状态栏只有在Fullscreen为false时才生效

    private int actionBarLayoutId;//actionBar对应的layout，默认使用toolbar

    /**
     * The owning page; setStatusBarColor tints this activity's status bar.
     */
    private BaseActivity activity;

    public ActivityBuilder(BaseActivity activity){
        this.activity = activity;
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS by editing the window's attribute flags and writing
     * them back; below API 19 it does nothing.
     */
    private void setTranslucentStatusFlag(AppCompatActivity activity, boolean on) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = activity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    public ActivityBuilder setContentViewId(int contentViewId) {
        this.contentViewId = contentViewId;
        return this;
    }

    /**
     * 是否使用全屏设计，默认为false
     */
    public ActivityBuilder setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public int getContentViewId() {
        return contentViewId;
    }

    //引入需要自定义的标题栏
    public ActivityBuilder setActionBarLayoutId(int actionBarLayoutId) {
        this.actionBarLayoutId = actionBarLayoutId;
        return this;
    }

    public ActivityBuilder setActionBarEnabled(boolean actionBarEnabled) {
        this.actionBarEnabled = actionBarEnabled;
        return this;
    }

    public int getActionBarLayoutId() {
        return actionBarLayoutId;
    }

    /**
     * A colorRes of zero or less is ignored. Otherwise the status bar is made translucent on API
     * 19 and later, and the tint library draws the given color resource behind it.
     */
    public void setStatusBarColor(int colorRes){
        if(colorRes >0){
            if (Build.VERSION.SDK_INT >= 19) {
                setTranslucentStatusFlag(activity, true);
            }
            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(activity);
            systemBarTintManager.setStatusBarTintEnabled(true);
            systemBarTintManager.setStatusBarTintResource(colorRes);
        }
    }

    public boolean isActionBarEnabled() {
        return actionBarEnabled;
    }

    public boolean isImmersive(){
        return immersive;
    }
}
