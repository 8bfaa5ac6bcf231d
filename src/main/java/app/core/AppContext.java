package app.core;

import android.content.Context;

/**
 * The application context, handed on once by AccountInit.init when the program's start attaches
 * its context; the account screens, adapters and helpers read it from here.
 */
public class AppContext {

    private static Context context;

    public static void init(Context ctx) {
        // The application context is kept so the static field never holds an activity. The given
        // context is used when it has none.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }
}
