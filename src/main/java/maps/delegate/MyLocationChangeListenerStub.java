package maps.delegate;

import android.os.Parcel;
import android.os.RemoteException;

import vendor.google.android.gms.internal.maps.BinderStub;
import vendor.google.android.gms.internal.maps.ParcelHelper;
import vendor.google.android.gms.wrapper.ObjectWrapper;

/**
 * Binder stub that dispatches my-location changes to {@link #onMyLocationChanged(ObjectWrapper)}.
 */
public abstract class MyLocationChangeListenerStub extends BinderStub implements OnMyLocationChangeListener {

    /**
     * The descriptor string must match the remote listener interface name exactly for calls to be
     * accepted.
     */
    public MyLocationChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationChangeListener");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        // Code 1 carries one strong binder holding the wrapped location; other codes are left
        // unhandled.
        switch (i) {
            case 1:
                ObjectWrapper location = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                // Reading is checked complete before the callback runs, so a malformed parcel
                // fails before any listener code sees it.
                ParcelHelper.checkReadComplete(parcel);
                onMyLocationChanged(location);
                parcel2.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
