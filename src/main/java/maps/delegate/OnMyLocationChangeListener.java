package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * An interface for callbacks after changing the my-location blue dot's location on the map.
 */
public interface OnMyLocationChangeListener extends IInterface {

    /**
     * Called on the OnMyLocationChangeListener when the my-location blue dot's location changes.
     *
     * @param location The wrapped new location.
     */
    void onMyLocationChanged(IObjectWrapper location) throws RemoteException;
}
