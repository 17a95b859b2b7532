package ui.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标题栏页面的状态栏颜色(颜色资源id)
 */
@Retention(RetentionPolicy.RUNTIME)
// 设置使用范围,TYPE代表类
@Target({ElementType.TYPE})
public @interface StatusBarColor {
    // Required element with no default, so every use must give an explicit colour.
    int value();
}
