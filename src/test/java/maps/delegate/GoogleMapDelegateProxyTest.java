/*
 * Checks GoogleMapDelegateProxy's binder calls against a fake map service. A local Binder records
 * the transaction code and the listener binder that the proxy sends. The test then calls that
 * listener binder as the service would and reads its reply.
 */
package maps.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G4: the map proxy hands a my-location button listener to the map service, which calls it back. */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapDelegateProxyTest {

    @Test
    public void mapServiceCallsBackTheButtonListenerThroughItsBinder() throws Exception {
        // One-element arrays let the anonymous Binder store what it receives, since it can capture
        // only effectively final locals.
        final int[] code = {0};
        final IBinder[] listener = {null};
        Binder mapService = new Binder() {
            @Override
            protected boolean onTransact(int c, Parcel data, Parcel reply, int flags) {
                code[0] = c;
                // enforceInterface throws if the proxy wrote a different interface token first.
                data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                listener[0] = data.readStrongBinder();
                // Writes the empty exception header that the caller reads back from the reply.
                reply.writeNoException();
                return true;
            }
        };
        new GoogleMapDelegateProxy(mapService).setOnMyLocationButtonClickListener(new MyLocationButtonClickListenerStub() {
            @Override
            public boolean onMyLocationButtonClick() {
                return true;
            }
        });
        assertEquals(37, code[0]);

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The call is made as the map service would make it: the listener's interface token, then
        // transaction 1 with no arguments.
        data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
        assertTrue(listener[0].transact(1, data, reply, 0));
        // Rewinds the reply so it is read from its start.
        reply.setDataPosition(0);
        reply.readException();
        // The listener returned true, which crosses the binder as the int 1.
        assertEquals(1, reply.readInt());
    }
}
