package device.info;

import android.util.Log;

import com.transsion.athena.data.TrackData;

/**
 * Stands in for the Athena SDK's event tracker (an analytics service, not rebuilt): events handed
 * to it, connectivity changes and scheduled events are logged, not queued for upload.
 */
public class Tracker {
    private final long id;

    private Tracker(long id) {
        this.id = id;
    }

    public static Tracker forTid(long tid) {
        return new Tracker(tid);
    }

    public static Tracker forId(int id) {
        return new Tracker(id);
    }

    public void track(String eventName, TrackData data, long tid) {
        Log.i("Athena", "track " + tid + " " + eventName + " " + (data == null ? "" : data.getParams()));
    }

    public void scheduleEvent(int what, long delayMillis) {
        Log.i("Athena", "schedule " + id + " " + what + " in " + delayMillis + " ms");
    }

    public static void onNetworkConnected() {
        Log.i("Athena", "network connected");
    }
}
