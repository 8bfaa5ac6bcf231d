// Stand-in for the mini-app SDK's bridge annotation Param (com.cloud.tmc.kernel.bridge.api.param):
// fills a parameter from the call's argument of that name (value or name).
package com.cloud.tmc.kernel.bridge.api.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Param {
    String value() default "";

    String name() default "";
}
