/*
 * Sends named tracking events as TrackEvent submissions. Each event carries a millisecond
 * timestamp plus any caller parameters, and a null event name sends nothing.
 */
package app.events;

import android.os.Bundle;

import app.track.event.TrackEvent;

public final class EventLogger {
    public static final app.events.EventLogger instance = new EventLogger();

    /**
     * Bit 2 of mask means params was left out, so null is sent in its place; the other mask bits
     * and marker are ignored.
     */
    public static void sendEvent$default(EventLogger logger, String eventName, Bundle params, int mask, Object marker) {
        logger.sendEvent(eventName, (mask & 2) != 0 ? null : params);
    }

    public final void sendEvent(String eventName, Bundle params) {
        if (eventName != null) {
            Bundle parameters = new Bundle();
            // The timestamp is put in before the caller's bundle is merged, so a caller bundle
            // with its own timestamp key overwrites it.
            parameters.putString("timestamp", String.valueOf(System.currentTimeMillis()));
            if (params != null) {
                parameters.putAll(params);
            }

            new TrackEvent(eventName, 3755)
                    .withParams(parameters, null)
                    .submit();
        }
    }
}
