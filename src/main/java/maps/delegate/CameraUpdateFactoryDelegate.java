package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder-facing factory for camera updates; results come back wrapped in an IObjectWrapper rather
 * than as a typed camera update.
 */
public interface CameraUpdateFactoryDelegate extends IInterface {

    /**
     * Returns a wrapped camera update that centers the camera on the given position at the given zoom level.
     *
     * @param latLng Specifies the new center of the camera.
     * @param zoom   New zoom level
     */
    @NonNull
    IObjectWrapper newLatLngZoom(@NonNull LatLng latLng, float zoom) throws RemoteException;
}
