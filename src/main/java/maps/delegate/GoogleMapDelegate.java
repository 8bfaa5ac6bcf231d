package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.MarkerOptions;

import vendor.google.android.gms.internal.maps.MarkerDelegate;
import vendor.google.android.gms.wrapper.ObjectWrapper;

/**
 * Each setter replaces any previously registered callback of the same kind on the remote map.
 */
public interface GoogleMapDelegate extends IInterface {

    /**
     * Adds a marker with the given options to the map.
     *
     * @param markerOptions The description of the marker to be added.
     * @return A reference to the {@link MarkerDelegate} interface.
     */
    MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException;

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
    void setMapLocationSource(@NonNull ObjectWrapper locationSource) throws RemoteException;

    /**
     * Sets a callback that's invoked when the camera changes.
     *
     * @param listener The callback that is invoked when the camera changes.
     */
    void setOnCameraChangeListener(OnCameraChangeListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the camera has stopped moving.
     *
     * @param listener The callback that is run when the camera stops moving.
     */
    void setOnCameraIdleListener(OnCameraIdleListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a camera movement is canceled.
     *
     * @param listener The callback that is invoked when a camera movement is canceled.
     */
    void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked while the camera moves.
     *
     * @param listener The callback that is invoked while the camera moves.
     */
    void setOnCameraMoveListener(OnCameraMoveListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a circle is clicked.
     *
     * @param listener The callback that is run when a circle is clicked.
     */
    void setOnCircleClickListener(OnCircleClickListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a ground overlay is clicked.
     *
     * @param listener The callback that is run when a ground overlay is clicked.
     */
    void setOnGroundOverlayClickListener(OnGroundOverlayClickListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when an Info Window is long pressed.
     *
     * @param listener The callback that is run when an info window of a marker is long pressed.
     */
    void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when an Info Window is clicked.
     *
     * @param listener The callback that is run when an info window of a marker is clicked.
     */
    void setOnInfoWindowClickListener(OnInfoWindowClickListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the indoor state changes.
     *
     * @param listener The callback that is run when the indoor state changes.
     */
    void setOnIndoorStateChangeListener(OnIndoorStateChangeListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the map is clicked.
     *
     * @param listener The callback that is run when the map is clicked.
     */
    void setOnMapClickListener(OnMapClickListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the map is loaded.
     *
     * @param listener The callback that is run when the map is loaded.
     */
    void setOnMapLoadedCallback(OnMapLoadedCallbackDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when the map is long pressed.
     *
     * @param listener The callback that is run when the map is long pressed.
     */
    void setOnMapLongClickListener(OnMapLongClickListenerDelegate listener) throws RemoteException;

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
    void setOnMyLocationClickListener(OnMyLocationClickListenerDelegate listener) throws RemoteException;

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
    void setOnPoiClickListener(OnPoiClickListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a polygon is clicked.
     *
     * @param listener The callback that is run when a polygon is clicked.
     */
    void setOnPolygonClickListener(OnPolygonClickListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a polyline is clicked.
     *
     * @param listener The callback that is run when the polyline is clicked.
     */
    void setOnPolylineClickListener(OnPolylineClickListenerDelegate listener) throws RemoteException;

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
    void setOnMarkerClickListener(OnMarkerClickListenerDelegate listener) throws RemoteException;

    /**
     * Sets a callback that's invoked when a marker is dragged.
     *
     * @param listener The callback that is run when a marker is dragged.
     */
    void setOnMarkerDragListener(OnMarkerDragListenerDelegate listener) throws RemoteException;
}
