package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.MarkerOptions;

import vendor.google.android.gms.internal.maps.BinderProxy;
import vendor.google.android.gms.internal.maps.MarkerDelegate;
import vendor.google.android.gms.internal.maps.MarkerDelegateStub;
import vendor.google.android.gms.internal.maps.ParcelHelper;
import vendor.google.android.gms.wrapper.ObjectWrapper;

/**
 * Each method writes its arguments and sends a fixed transaction code; the codes are the remote
 * method indices and must not be renumbered.
 */
public final class GoogleMapDelegateProxy extends BinderProxy implements GoogleMapDelegate {

    public GoogleMapDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public final void setOnCameraChangeListener(OnCameraChangeListenerDelegate onCameraChangeListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        // A null listener is written as a null binder, which the remote side can treat as clearing
        // the callback.
        ParcelHelper.writeStrongInterface(data, onCameraChangeListenerDelegate);
        // Setters use transactNoResult because the remote call returns nothing beyond the
        // exception header.
        transactNoResult(96, data);
    }

    @Override
    public final void setOnInfoWindowClickListener(OnInfoWindowClickListenerDelegate onInfoWindowClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onInfoWindowClickListenerDelegate);
        transactNoResult(30, data);
    }

    @Override
    public final void setOnMarkerClickListener(OnMarkerClickListenerDelegate onMarkerClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onMarkerClickListenerDelegate);
        transactNoResult(27, data);
    }

    @Override
    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener onMyLocationButtonClickListener) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onMyLocationButtonClickListener);
        transactNoResult(37, data);
    }

    @Override
    public final void setOnMapClickListener(OnMapClickListenerDelegate onMapClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onMapClickListenerDelegate);
        transactNoResult(80, data);
    }

    @Override
    public final void setOnMapLongClickListener(OnMapLongClickListenerDelegate onMapLongClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onMapLongClickListenerDelegate);
        transactNoResult(107, data);
    }

    @Override
    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener onMyLocationChangeListener) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onMyLocationChangeListener);
        transactNoResult(36, data);
    }

    @Override
    public final MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException {
        Parcel data = obtainParcel();
        // The options are written as a parcelable; transaction code 11 selects addMarker.
        ParcelHelper.writeParcelable(data, markerOptions);
        Parcel reply = transactAndRead(11, data);
        // The returned binder is wrapped as a marker delegate, so later marker calls go straight
        // to that remote object.
        MarkerDelegate result = MarkerDelegateStub.asInterface(reply.readStrongBinder());
        // Recycle only after reading the binder; the parcel may be reused once returned to the
        // pool.
        reply.recycle();
        return result;
    }

    @Override
    public final void setOnMarkerDragListener(OnMarkerDragListenerDelegate onMarkerDragListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onMarkerDragListenerDelegate);
        transactNoResult(97, data);
    }

    @Override
    public final void setOnCameraMoveListener(OnCameraMoveListenerDelegate onCameraMoveListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onCameraMoveListenerDelegate);
        transactNoResult(31, data);
    }

    @Override
    public final void setOnCameraIdleListener(OnCameraIdleListenerDelegate onCameraIdleListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onCameraIdleListenerDelegate);
        transactNoResult(32, data);
    }

    @Override
    public final void setMapType(int i) throws RemoteException {
        Parcel data = obtainParcel();
        // The map type goes over as a plain int, passed through as given.
        data.writeInt(i);
        transactNoResult(16, data);
    }

    @Override
    public final void setOnPolylineClickListener(OnPolylineClickListenerDelegate onPolylineClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onPolylineClickListenerDelegate);
        transactNoResult(89, data);
    }

    @Override
    public final void setOnMapLoadedCallback(OnMapLoadedCallbackDelegate onMapLoadedCallbackDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onMapLoadedCallbackDelegate);
        transactNoResult(86, data);
    }

    @Override
    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListenerDelegate onInfoWindowLongClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onInfoWindowLongClickListenerDelegate);
        transactNoResult(87, data);
    }

    @Override
    public final void setOnPolygonClickListener(OnPolygonClickListenerDelegate onPolygonClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onPolygonClickListenerDelegate);
        transactNoResult(98, data);
    }

    @Override
    public final void setOnIndoorStateChangeListener(OnIndoorStateChangeListenerDelegate onIndoorStateChangeListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onIndoorStateChangeListenerDelegate);
        transactNoResult(28, data);
    }

    @Override
    public final void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListenerDelegate onCameraMoveCanceledListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onCameraMoveCanceledListenerDelegate);
        transactNoResult(45, data);
    }

    @Override
    public final void setOnGroundOverlayClickListener(OnGroundOverlayClickListenerDelegate onGroundOverlayClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onGroundOverlayClickListenerDelegate);
        transactNoResult(84, data);
    }

    @Override
    public final void setOnPoiClickListener(OnPoiClickListenerDelegate onPoiClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onPoiClickListenerDelegate);
        transactNoResult(83, data);
    }

    @Override
    public final void setOnCircleClickListener(OnCircleClickListenerDelegate onCircleClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onCircleClickListenerDelegate);
        transactNoResult(99, data);
    }

    @Override
    public final void setMapLocationSource(ObjectWrapper objectWrapper) throws RemoteException {
        Parcel data = obtainParcel();
        // The location source is sent as the wrapper's binder, so the remote side calls back into
        // this process for locations.
        ParcelHelper.writeStrongInterface(data, objectWrapper);
        transactNoResult(4, data);
    }

    @Override
    public final void setOnMyLocationClickListener(OnMyLocationClickListenerDelegate onMyLocationClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onMyLocationClickListenerDelegate);
        transactNoResult(29, data);
    }

    @Override
    public final void setOnPolylineLongClickListener(OnPolylineLongClickListenerDelegate onPolylineLongClickListenerDelegate) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, onPolylineLongClickListenerDelegate);
        transactNoResult(85, data);
    }
}
