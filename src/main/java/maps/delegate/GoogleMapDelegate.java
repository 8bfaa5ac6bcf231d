package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.zzab; // IOnIndoorStateChangeListener
import com.google.android.gms.maps.internal.zzad; // IOnInfoWindowClickListener
import com.google.android.gms.maps.internal.zzah; // IOnInfoWindowLongClickListener
import com.google.android.gms.maps.internal.zzan; // IOnMapClickListener
import com.google.android.gms.maps.internal.zzap; // IOnMapLoadedCallback
import com.google.android.gms.maps.internal.zzar; // IOnMapLongClickListener
import com.google.android.gms.maps.internal.zzav; // IOnMarkerClickListener
import com.google.android.gms.maps.internal.zzax; // IOnMarkerDragListener
import com.google.android.gms.maps.internal.zzbd; // IOnMyLocationClickListener
import com.google.android.gms.maps.internal.zzbf; // IOnPoiClickListener
import com.google.android.gms.maps.internal.zzbh; // IOnPolygonClickListener
import com.google.android.gms.maps.internal.zzbj; // IOnPolylineClickListener
import com.google.android.gms.maps.internal.zzn; // IOnCameraChangeListener
import com.google.android.gms.maps.internal.zzp; // IOnCameraIdleListener
import com.google.android.gms.maps.internal.zzr; // IOnCameraMoveCanceledListener
import com.google.android.gms.maps.internal.zzt; // IOnCameraMoveListener
import com.google.android.gms.maps.internal.zzx; // IOnCircleClickListener
import com.google.android.gms.maps.internal.zzz; // IOnGroundOverlayClickListener

/**
 * Each setter replaces any previously registered callback of the same kind on the remote map.
 */
public interface GoogleMapDelegate extends IInterface {

    /**
     * Adds a marker with the given options to the map.
     *
     * @param markerOptions The description of the marker to be added.
     * @return A reference to the {@link com.google.android.gms.internal.maps.zzah} interface.
     */
    com.google.android.gms.internal.maps.zzah addMarker(MarkerOptions markerOptions) throws RemoteException;

    /**
     * Sets the type of map tiles that should be displayed.
     *
     * @param mapType The map type.
     */
    void setMapType(int mapType) throws RemoteException;

    /**
     * Sets a location source for providing location data.
     *
     * @param locationSource The wrapped location source.
     */
    void setMapLocationSource(@NonNull IObjectWrapper locationSource) throws RemoteException;

    /**
     * Sets a callback that's invoked when the camera changes.
     *
     * @param listener The callback that is invoked when the camera changes.
     */
    void setOnCameraChangeListener(zzn listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the camera has stopped moving.
     *
     * @param listener The callback that is run when the camera stops moving.
     */
    void setOnCameraIdleListener(zzp listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a camera movement is canceled.
     *
     * @param listener The callback that is invoked when a camera movement is canceled.
     */
    void setOnCameraMoveCanceledListener(zzr listener) throws RemoteException;

    /**
     * Sets a callback that's invoked while the camera moves.
     *
     * @param listener The callback that is invoked while the camera moves.
     */
    void setOnCameraMoveListener(zzt listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a circle is clicked.
     *
     * @param listener The callback that is run when a circle is clicked.
     */
    void setOnCircleClickListener(zzx listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a ground overlay is clicked.
     *
     * @param listener The callback that is run when a ground overlay is clicked.
     */
    void setOnGroundOverlayClickListener(zzz listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when an Info Window is long pressed.
     *
     * @param listener The callback that is run when an info window of a marker is long pressed.
     */
    void setOnInfoWindowLongClickListener(zzah listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when an Info Window is clicked.
     *
     * @param listener The callback that is run when an info window of a marker is clicked.
     */
    void setOnInfoWindowClickListener(zzad listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the indoor state changes.
     *
     * @param listener The callback that is run when the indoor state changes.
     */
    void setOnIndoorStateChangeListener(zzab listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the map is clicked.
     *
     * @param listener The callback that is run when the map is clicked.
     */
    void setOnMapClickListener(zzan listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the map is loaded.
     *
     * @param listener The callback that is run when the map is loaded.
     */
    void setOnMapLoadedCallback(zzap listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the map is long pressed.
     *
     * @param listener The callback that is run when the map is long pressed.
     */
    void setOnMapLongClickListener(zzar listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the My Location button is clicked.
     *
     * @param listener The callback that is run when the My Location button is clicked.
     */
    void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the My Location blue dot is clicked.
     *
     * @param listener The callback that is run when the My Location blue dot is clicked.
     */
    void setOnMyLocationClickListener(zzbd listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the current location is changed.
     *
     * @param listener The callback that is run when the My Location is changed.
     */
    void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a POI is clicked.
     *
     * @param listener The callback that is run when a POI is clicked.
     */
    void setOnPoiClickListener(zzbf listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a polygon is clicked.
     *
     * @param listener The callback that is run when a polygon is clicked.
     */
    void setOnPolygonClickListener(zzbh listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a polyline is clicked.
     *
     * @param listener The callback that is run when the polyline is clicked.
     */
    void setOnPolylineClickListener(zzbj listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a polyline is long clicked.
     *
     * @param listener The callback that is run when the polyline is long clicked.
     */
    void setOnPolylineLongClickListener(OnPolylineLongClickListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a marker is clicked.
     *
     * @param listener The callback that is run when a marker is clicked.
     */
    void setOnMarkerClickListener(zzav listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a marker is dragged.
     *
     * @param listener The callback that is run when a marker is dragged.
     */
    void setOnMarkerDragListener(zzax listener) throws RemoteException;
}
