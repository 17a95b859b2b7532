/*
 * Class-level runtime marker for the API 23 and later path; getRuntimePermissions ignores it on
 * older devices and skips unknown names.
 */
package ui.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 6.0权限申请的标志，有使用该注解的类需要申请权限
 * <p>
 * (High)根据激活组件判断申请哪些权限，自定义权限组
 */
@Retention(RetentionPolicy.RUNTIME)
// 设置使用范围,TYPE代表类
@Target({ElementType.TYPE})
public @interface RuntimePermissionRequired {
    String[] permissions();
}
