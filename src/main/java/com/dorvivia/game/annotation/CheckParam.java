/*
 * Kept at runtime so checks can read it from key constants; with both defaults, a bare @CheckParam
 * marks a required value with no description.
 */
package com.dorvivia.game.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a param's public static final key field for Checker: the value under that key must not
 * be empty unless nullable. description names the value in the error text.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CheckParam {
    boolean nullable() default false;

    String description() default "";
}
