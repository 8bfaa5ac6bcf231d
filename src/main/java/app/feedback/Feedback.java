package app.feedback;

import android.content.Context;

/**
 * The login's feedback module: it keeps the application it was started with.
 */
public final class Feedback {

    private static Context context;

    public static void init(Context ctx) {
        // The application context is kept so the static field never holds an activity.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
