/*
 * Builds an ActivityBuilder for a page from annotations on its class or on any superclass. The
 * content layout comes from @ContentView and the title bar from @CustomTitleView. @StatusBarColor
 * is read only when the title bar id is positive. Each find method climbs the class chain and
 * returns the nearest annotation it finds, or null once it passes the top of the chain.
 */
package ui.framework;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.CustomTitleView;

import ui.framework.annotation.StatusBarColor;

/**
 * @name ActivityBuilders
 * @description Base的页面构建
 */
public class ActivityBuilders {

    private static CustomTitleView findTitleAnnotation(Class<?> cls){
        if (cls == null) {
            return null;
        }
        CustomTitleView titleView = cls.getAnnotation(CustomTitleView.class);
        if(titleView==null){
            return findTitleAnnotation(cls.getSuperclass());
        }else{
            return titleView;
        }
    }

    public static ActivityBuilder build(BaseActivity activity){

        ActivityBuilder builder = new ActivityBuilder(activity);
        ContentView cv = findContentViewAnnotation(activity.getClass());
        if(cv != null){
            int id = cv.value();
            builder.setContentViewId(id);
        }
        CustomTitleView ctv = findTitleAnnotation(activity.getClass());
        if(ctv != null){
            int id = ctv.value();
            // A title id of zero or less turns the title bar off. When no @CustomTitleView exists
            // at all, the flag keeps its default of false and no status bar color is applied.
            if(id > 0){
                builder.setActionBarEnabled(true);
                builder.setActionBarLayoutId(id);
                //ActionBar支持状态栏染色
                StatusBarColor colorAnnotation = findStatusBarColorAnnotation(activity.getClass());
                if(colorAnnotation != null){
                    int colorId = colorAnnotation.value();
                    builder.setStatusBarColor(colorId);
                }
            }else{
                builder.setActionBarEnabled(false);
            }
        }
        return builder;
    }

    private static ContentView findContentViewAnnotation(Class<?> cls){
        if (cls == null) {
            return null;
        }
        ContentView cv = cls.getAnnotation(ContentView.class);
        if(cv==null){
            return findContentViewAnnotation(cls.getSuperclass());
        }else{
            return cv;
        }
    }

    private static StatusBarColor findStatusBarColorAnnotation(Class<?> cls){
        if (cls == null) {
            return null;
        }
        StatusBarColor cv = cls.getAnnotation(StatusBarColor.class);
        if(cv==null){
            return findStatusBarColorAnnotation(cls.getSuperclass());
        }else{
            return cv;
        }
    }

}
