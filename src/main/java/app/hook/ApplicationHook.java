package app.hook;

import android.app.Application;

import e0.r.c.Intrinsics;

/**
 * Only checks that both arguments are non-null; it does nothing else with them.
 */
public final class ApplicationHook {
    public static final ApplicationHook INSTANCE = new ApplicationHook();

    public final void validate(Application application, Class<?> clazz) {
        Intrinsics.e(application, "application");
        Intrinsics.e(clazz, "clazz");
    }
}
