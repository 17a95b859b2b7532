package ui.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 无需登录的标志，未使用该注解的页面需要登录
 */
@Retention(RetentionPolicy.RUNTIME)
// 设置使用范围,TYPE代表类
@Target({ElementType.TYPE})
public @interface NoLoginRequired {

}
