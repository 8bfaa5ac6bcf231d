/*
 * Only checks that both arguments are non-null and throws otherwise; the application and class are
 * not used in any other way.
 */
package app.hook;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationHook {
    public static final ApplicationHook INSTANCE = new ApplicationHook();

    public final void validate(Application application, Class<?> clazz) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
    }
}
