// Stand-in for the mini-app SDK's bridge annotation Callback (com.cloud.tmc.kernel.bridge.api.param):
// fills a parameter with the call's result callback.
package com.cloud.tmc.kernel.bridge.api.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Callback {
}
