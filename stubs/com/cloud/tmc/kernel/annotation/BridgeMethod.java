// Stand-in for the mini-app SDK's bridge annotation BridgeMethod (com.cloud.tmc.kernel.annotation):
// marks a method the page script may call.
package com.cloud.tmc.kernel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    /** The name the script calls it by; the method's own name when empty. */
    String value() default "";
}
