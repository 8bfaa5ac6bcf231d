/*
 * Class-level flags, readable at run time and all off by default, that tell AccountGuard which
 * account conditions an activity needs.
 */
package app.account.guard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface AccountRequired {
      boolean needLogin() default false;

      boolean needPhone() default false;

      boolean needPassword() default false;

      boolean needProfile() default false;
}
