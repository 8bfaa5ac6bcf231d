/*
 * Defines a class-level annotation that carries one integer id, which reflection can read at run
 * time.
 */
package com.belvavan.react.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Keep
public @interface BundleConfig {
    /**
     * When the id is omitted, readers get -1.
     */
    int id() default -1;
}
