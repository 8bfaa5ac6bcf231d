/*
 * Checks that a ScanCallbackForwarder started on a Robolectric BLE scanner passes the scanner's
 * callbacks on to its ScanListener. It does this by pulling the registered callback back out of
 * the scanner's shadow and calling it directly.
 */
package bluetooth.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * G5: a BLE scan started with the forwarder hands the scanner's results and failures to its
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCallbackForwarderTest {

    @Test
    public void scanResultsAndFailuresReachTheListener() {
        // Keeps whatever each listener method receives, in call order, so the asserts can check
        // both order and identity by index.
        List<Object> heard = new ArrayList<>();
        ScanCallbackForwarder forwarder = new ScanCallbackForwarder(new ScanCallbackForwarder.ScanListener() {
            public void onBatchResults(List<ScanResult> list) { heard.add(list); }
            public void onFailed(int errorCode) { heard.add(errorCode); }
            public void onResult(int callbackType, ScanResult scanResult) { heard.add(scanResult); }
        });
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        // On the platform, getBluetoothLeScanner returns null while the adapter is off, so the
        // adapter is enabled first.
        manager.getAdapter().enable();
        BluetoothLeScanner scanner = manager.getAdapter().getBluetoothLeScanner();
        scanner.startScan(forwarder);

        // The shadow records each callback passed to startScan. Only the forwarder was registered,
        // so the first one is the forwarder itself, and calling it plays the scanner's part.
        ScanCallback registered = shadowOf(scanner).getScanCallbacks().iterator().next();
        // A result with no device and no scan record and an RSSI of -60; only its identity
        // matters.
        ScanResult result = new ScanResult(null, null, -60, 0);
        registered.onScanResult(1, result);
        registered.onScanFailed(ScanCallback.SCAN_FAILED_ALREADY_STARTED);

        // assertSame, because the listener must get the very ScanResult object. Index 1 then holds
        // the boxed error code, which equals the int constant.
        assertSame(result, heard.get(0));
        assertEquals(ScanCallback.SCAN_FAILED_ALREADY_STARTED, heard.get(1));
    }
}
