/*
 * Receiving side of the my-location button callback. Incoming transactions go through zza, which
 * runs onMyLocationButtonClick for code 1 and writes the boolean result back.
 */
package maps.delegate;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb; // base binder stub

/**
 * Binder stub that dispatches my-location button clicks to {@link #onMyLocationButtonClick()}.
 */
public abstract class MyLocationButtonClickListenerStub extends zzb implements OnMyLocationButtonClickListener {

    public MyLocationButtonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
    }

    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        switch (i) {
            case 1:
                boolean result = onMyLocationButtonClick();
                parcel2.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false, after the
                // no-exception header, which the caller reads first.
                parcel2.writeInt(result ? 1 : 0);
                return true;
            default:
                // Any other code is reported as not handled here, and nothing is written to the
                // reply.
                return false;
        }
    }
}
