/*
 * Routes system and in-app broadcasts into tracking. Screen on/off updates the shared
 * AthenaManager.screenOn flag. A track-event broadcast is unpacked and handed to the Tracker for
 * its tid. Connectivity changes call Tracker.onNetworkConnected only while the screen is on, and
 * location provider changes schedule a delayed event.
 */
package device.info;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import athena.AthenaManager;

import com.transsion.athena.data.TrackData;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class AthenaReceiver extends BroadcastReceiver {
	public static final int ZERO = 0;
	// The first connectivity broadcast is skipped
	public boolean ignoreNextConnectivity = true;

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			AthenaManager.screenOn = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			AthenaManager.screenOn = true;
		} else if ("com.transsion.athena.track_event".equals(action)) {
			AthenaManager.logger.log("Athena receive action = " + action);
			try {
				// A missing tid extra yields 0. A null trackData or a failing Tracker throws into
				// the catch below, and the event is dropped.
				long tid = intent.getLongExtra("tid", ZERO);
				String eventName = intent.getStringExtra("eventName");
				TrackData trackData = intent.getParcelableExtra("trackData");
				String scode = intent.getStringExtra("sessionId");

				// The session id is copied into the params under "scode" only when it is
				// non-empty, so broadcasts without one leave the params untouched.
				if (!TextUtils.isEmpty(scode)) {
					trackData.getParams().put("scode", scode);
				}
				Tracker.forTid(tid).track(eventName, trackData, tid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			// The flag belongs to this instance and is never set back to true, so only its first
			// connectivity broadcast is dropped.
			if (ignoreNextConnectivity) {
				ignoreNextConnectivity = false;
				return;
			}
			try {
				// Both conditions must hold; screenOn is kept up to date by the screen broadcasts
				// handled above.
				if (AthenaManager.isNetworkConnected(context) && AthenaManager.screenOn) {
					Tracker.onNetworkConnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("android.location.PROVIDERS_CHANGED".equals(action)) {
			// Unlike the other tracking branches, this call has no try/catch, so a failure here
			// propagates out of onReceive.
			Tracker.forId(9999).scheduleEvent(502, 3 * 1000);
		}
	}
}
