package core.mini.app.feature.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.tmc.integration.model.RenderWarmup;
import com.cloud.tmc.integration.model.WorkerWarmup;
import com.google.gson.Gson;

/**
 * Keeps the last render and worker warm-up settings, so a later start uses them.
 */
public final class WarmupCache {

    /**
     * Render and worker settings share this one private file and differ only by key.
     */
    private static final String PREFS = "tmc_warmup";
    private static final Gson gson = new Gson();

    private WarmupCache() {
    }

    /** The stored render settings, or null when none were stored. */
    public static RenderWarmup getRenderWarmup(Context context) {
        return read(context, "render", RenderWarmup.class);
    }

    public static void saveRenderWarmup(Context context, RenderWarmup renderWarmup) {
        write(context, "render", renderWarmup);
    }

    /** The stored worker settings, or null when none were stored. */
    public static WorkerWarmup getWorkerWarmup(Context context) {
        return read(context, "worker", WorkerWarmup.class);
    }

    public static void saveWorkerWarmup(Context context, WorkerWarmup workerWarmup) {
        write(context, "worker", workerWarmup);
    }

    private static <T> T read(Context context, String key, Class<T> type) {
        // A key never written reads as null, so the getters return null rather than an empty
        // object.
        String json = prefs(context).getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private static void write(Context context, String key, Object value) {
        // Saving null stores the JSON text null, which reads back as null. apply() writes to disk
        // later, but a get right after already sees the new value.
        prefs(context).edit().putString(key, gson.toJson(value)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
