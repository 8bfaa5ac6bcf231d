/*
 * Class-level flag, off by default and readable at run time, that NewTaskLauncher checks to decide
 * whether to relaunch.
 */
package app.account.guard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NewTaskRequired {
      boolean newTask() default false;
}
