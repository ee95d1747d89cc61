/*
 * Declares a method annotation, kept at runtime so reflection can read it, holding one integer
 * type.
 */
package com.jaldario.user.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionLimit {
    int type();
}
