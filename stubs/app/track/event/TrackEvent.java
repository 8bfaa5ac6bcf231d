// Stand-in for the Athena tracker's event (app.track.event.TrackEvent): the tracker service is not
// rebuilt; submit writes the event to the Android log.
package app.track.event;

import android.os.Bundle;
import android.util.Log;

public class TrackEvent {

    private final String name;
    private final int tid;
    private Bundle params;

    public TrackEvent(String name, int tid) {
        this.name = name;
        this.tid = tid;
    }

    public TrackEvent withParams(Bundle params, Object extra) {
        this.params = params;
        return this;
    }

    public void submit() {
        Log.i("TrackEvent", tid + " " + name + " " + params);
    }
}
