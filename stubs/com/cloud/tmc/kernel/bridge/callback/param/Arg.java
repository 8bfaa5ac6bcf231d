// Stand-in for the mini-app SDK's bridge annotation Arg (com.cloud.tmc.kernel.bridge.callback.param):
// fills a parameter from the call's argument of that name.
package com.cloud.tmc.kernel.bridge.callback.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Arg {
    String name();
}
