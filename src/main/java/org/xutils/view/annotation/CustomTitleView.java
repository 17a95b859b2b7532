/*
 * Kept at runtime so it can be read by reflection from the activity class. value is a layout
 * resource id with no default, so each use must name one.
 */
package org.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The title bar layout of an activity (ActivityBuilders reads it); 0 or less: no title bar. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomTitleView {
    int value();
}
