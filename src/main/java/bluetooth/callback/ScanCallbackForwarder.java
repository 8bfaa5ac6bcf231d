/*
 * Adapts Android's BLE ScanCallback to the smaller ScanListener interface. Each of the three scan
 * callbacks first calls the ScanCallback superclass, then passes its arguments unchanged to the
 * listener given at construction. A null listener is accepted, and callbacks are then dropped
 * after the super call. Because the field is final, the forwarding target is fixed for the
 * forwarder's whole lifetime.
 */
package bluetooth.callback;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

public final class ScanCallbackForwarder extends ScanCallback {
    public final ScanListener listener;

    public interface ScanListener {
        void onBatchResults(List<ScanResult> list);

        void onFailed(int errorCode);

        void onResult(int callbackType, ScanResult scanResult);
    }

    public ScanCallbackForwarder(ScanListener scanListener) {
        this.listener = scanListener;
    }

    @Override // android.bluetooth.le.ScanCallback
    public void onBatchScanResults(List<ScanResult> list) {
        super.onBatchScanResults(list);
        ScanListener scanListener = this.listener;
        if (scanListener != null) {
            scanListener.onBatchResults(list);
        }
    }

    @Override // android.bluetooth.le.ScanCallback
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        ScanListener scanListener = this.listener;
        if (scanListener != null) {
            scanListener.onFailed(errorCode);
        }
    }

    @Override // android.bluetooth.le.ScanCallback
    public void onScanResult(int i, ScanResult scanResult) {
        super.onScanResult(i, scanResult);
        ScanListener scanListener = this.listener;
        if (scanListener != null) {
            // The callback type and result are passed through in the same order as Android
            // delivered them.
            scanListener.onResult(i, scanResult);
        }
    }
}
