/*
 * Sends a track_event broadcast carrying a TrackData object and a session id. It runs the main
 * looper so the receiver handles the broadcast, then checks that the test's own TrackData now
 * holds the session id under "scode".
 */
package device.info;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.transsion.athena.data.TrackData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** G1: a tracking broadcast reaches the manifest's receiver, which tags the event with its session. */
@RunWith(RobolectricTestRunner.class)
public class AthenaReceiverTest {

    @Test
    public void trackEventCarriesItsSessionCode() {
        Application app = RuntimeEnvironment.getApplication();
        TrackData data = new TrackData();
        data.getParams().put("page", "home");
        Intent intent = new Intent("com.transsion.athena.track_event")
                .putExtra("tid", 9001L).putExtra("eventName", "open_home").putExtra("trackData", data).putExtra("sessionId", "s-42");

        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, and idling it runs the receiver before the
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The test reads the object it put in the intent, so it depends on the receiver getting
        // that same instance.
        assertEquals("s-42", data.getParams().get("scode"));
    }
}
