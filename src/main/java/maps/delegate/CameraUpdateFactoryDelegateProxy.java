package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import vendor.google.android.gms.internal.maps.BinderProxy;
import vendor.google.android.gms.internal.maps.ParcelHelper;
import vendor.google.android.gms.wrapper.ObjectWrapper;

/**
 * Client-side proxy; the descriptor must match the remote camera-update factory interface.
 */
public final class CameraUpdateFactoryDelegateProxy extends BinderProxy implements CameraUpdateFactoryDelegate {

    public CameraUpdateFactoryDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final ObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel data = obtainParcel();
        // Field order here, position then zoom, must match the order the remote side reads them.
        ParcelHelper.writeParcelable(data, latLng);
        data.writeFloat(zoom);
        // Transaction code 9 selects newLatLngZoom on the remote side; changing it calls a
        // different method.
        Parcel reply = transactAndRead(9, data);
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply parcel is recycled only after the binder has been read out of it.
        reply.recycle();
        return result;
    }
}
