/*
 * Receiving side of the my-location change callback. zza handles code 1 by reading the location as
 * a strong binder, wrapping it as an IObjectWrapper and passing it to onMyLocationChanged. It then
 * replies with only a no-exception header.
 */
package maps.delegate;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb; // base binder stub
import com.google.android.gms.internal.maps.zzc; // parcel helper
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder stub that dispatches my-location changes to {@link #onMyLocationChanged(IObjectWrapper)}.
 */
public abstract class MyLocationChangeListenerStub extends zzb implements OnMyLocationChangeListener {

    public MyLocationChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationChangeListener");
    }

    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        switch (i) {
            case 1:
                // The location arrives as a binder, not as parceled data, so the callback receives
                // a wrapper rather than a location value.
                IObjectWrapper location = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzc.zzd(parcel);
                onMyLocationChanged(location);
                parcel2.writeNoException();
                return true;
            default:
                // Unknown codes return false without touching either parcel.
                return false;
        }
    }
}
