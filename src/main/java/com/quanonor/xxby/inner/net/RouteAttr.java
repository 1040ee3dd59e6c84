/*
 * Runtime annotation on request classes; postRequest appends path() to the server base URL, and a
 * request without it fails.
 */
package com.quanonor.xxby.inner.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RouteAttr {
    String path() default "";
}
