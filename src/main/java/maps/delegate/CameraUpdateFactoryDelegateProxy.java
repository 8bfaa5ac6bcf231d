/*
 * Client-side proxy that turns a newLatLngZoom call into a binder transaction. The LatLng and the
 * zoom are written into a request parcel and sent with code 9, and the strong binder in the reply
 * is wrapped as an IObjectWrapper for the caller.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.internal.maps.zza; // base binder proxy
import com.google.android.gms.internal.maps.zzc; // parcel helper
import com.google.android.gms.dynamic.IObjectWrapper;

public final class CameraUpdateFactoryDelegateProxy extends zza implements CameraUpdateFactoryDelegate {

    public CameraUpdateFactoryDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, latLng);
        data.writeFloat(zoom);
        // Code 9 must match the remote side's numbering. The remote side reads the arguments in
        // the order they are written here, so the LatLng must come before the zoom.
        Parcel reply = zzJ(9, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
