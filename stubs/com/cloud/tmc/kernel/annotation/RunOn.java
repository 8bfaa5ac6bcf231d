// Stand-in for the mini-app SDK's bridge annotation RunOn (com.cloud.tmc.kernel.annotation):
// the executor a bridge method or point runs on.
package com.cloud.tmc.kernel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.cloud.tmc.kernel.executor.ExecutorType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RunOn {
    ExecutorType value();
}
