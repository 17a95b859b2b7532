package ui.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限申请的标志，有使用该注解的类需要申请权限
 */
@Retention(RetentionPolicy.RUNTIME)
// 设置使用范围,TYPE代表类
@Target({ElementType.TYPE})
public @interface PermissionCodeMarker {
    // Required element with no default, so every use must give an explicit code.
    int code();
}
