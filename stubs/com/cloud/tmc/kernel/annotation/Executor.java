// Stand-in for the mini-app SDK's bridge annotation Executor (com.cloud.tmc.kernel.annotation):
// the executor a bridge method runs on.
package com.cloud.tmc.kernel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.cloud.tmc.kernel.executor.ExecutorType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Executor {
    ExecutorType value();
}
