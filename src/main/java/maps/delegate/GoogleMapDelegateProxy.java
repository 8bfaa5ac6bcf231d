/*
 * Client-side proxy for the map delegate. Each setter packs its single argument into a fresh
 * request parcel and sends it with a fixed transaction code through zzc, without reading a reply.
 * addMarker is the one call that reads a reply: it turns the returned strong binder into a marker
 * interface via zzag.zzb. Listener arguments and the location source wrapper go through the same
 * zzc.zzg helper, while the map type is written as a raw int. Every code must agree with the
 * numbering of the remote interface named in the constructor.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.internal.maps.zza; // base binder proxy
import com.google.android.gms.internal.maps.zzag; // IMarkerDelegate.Stub
import com.google.android.gms.internal.maps.zzc; // parcel helper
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

public final class GoogleMapDelegateProxy extends zza implements GoogleMapDelegate {

    /**
     * The descriptor string names the remote interface this binder talks to. Both sides must use
     * the same name, so it has to stay exactly as written.
     */
    public GoogleMapDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public final void setOnCameraChangeListener(zzn onCameraChangeListenerDelegate) throws RemoteException {
        // Each call starts from a new parcel from zza(), so nothing is carried between calls. The
        // proxy keeps no fields of its own.
        Parcel data = zza();
        zzc.zzg(data, onCameraChangeListenerDelegate);
        // Code 96 selects the camera-change setter on the remote side. Swapping two codes would
        // register the listener with a different remote setter.
        zzc(96, data);
    }

    @Override
    public final void setOnInfoWindowClickListener(zzad onInfoWindowClickListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onInfoWindowClickListenerDelegate);
        zzc(30, data);
    }

    @Override
    public final void setOnMarkerClickListener(zzav onMarkerClickListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onMarkerClickListenerDelegate);
        zzc(27, data);
    }

    @Override
    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener onMyLocationButtonClickListener) throws RemoteException {
        // This listener type is declared in this package rather than imported, yet it is written
        // with the same helper and sent the same way as the others, under code 37.
        Parcel data = zza();
        zzc.zzg(data, onMyLocationButtonClickListener);
        zzc(37, data);
    }

    @Override
    public final void setOnMapClickListener(zzan onMapClickListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onMapClickListenerDelegate);
        zzc(80, data);
    }

    @Override
    public final void setOnMapLongClickListener(zzar onMapLongClickListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onMapLongClickListenerDelegate);
        zzc(107, data);
    }

    @Override
    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener onMyLocationChangeListener) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onMyLocationChangeListener);
        zzc(36, data);
    }

    /**
     * Unlike the setters, this call needs a result, so it uses zzJ, which returns a reply parcel,
     * instead of zzc.
     */
    @Override
    public final com.google.android.gms.internal.maps.zzah addMarker(MarkerOptions markerOptions) throws RemoteException {
        Parcel data = zza();
        // The options object goes through zzc.zze, the same helper the camera factory proxy uses
        // for a LatLng. The binder-backed arguments elsewhere use zzc.zzg instead.
        zzc.zze(data, markerOptions);
        Parcel reply = zzJ(11, data);
        // The reply carries the new marker as a strong binder, and zzag.zzb turns it into the
        // marker interface returned to the caller.
        com.google.android.gms.internal.maps.zzah result = zzag.zzb(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it. Reading it afterwards
        // would touch a parcel that has already been handed back.
        reply.recycle();
        return result;
    }

    @Override
    public final void setOnMarkerDragListener(zzax onMarkerDragListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onMarkerDragListenerDelegate);
        zzc(97, data);
    }

    @Override
    public final void setOnCameraMoveListener(zzt onCameraMoveListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onCameraMoveListenerDelegate);
        zzc(31, data);
    }

    @Override
    public final void setOnCameraIdleListener(zzp onCameraIdleListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onCameraIdleListenerDelegate);
        zzc(32, data);
    }

    @Override
    public final void setMapType(int i) throws RemoteException {
        Parcel data = zza();
        // The map type is written as a plain int with no range check here, so any value reaches
        // the remote side unchanged.
        data.writeInt(i);
        zzc(16, data);
    }

    @Override
    public final void setOnPolylineClickListener(zzbj onPolylineClickListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onPolylineClickListenerDelegate);
        zzc(89, data);
    }

    @Override
    public final void setOnMapLoadedCallback(zzap onMapLoadedCallbackDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onMapLoadedCallbackDelegate);
        zzc(86, data);
    }

    @Override
    public final void setOnInfoWindowLongClickListener(zzah onInfoWindowLongClickListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onInfoWindowLongClickListenerDelegate);
        zzc(87, data);
    }

    @Override
    public final void setOnPolygonClickListener(zzbh onPolygonClickListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onPolygonClickListenerDelegate);
        zzc(98, data);
    }

    @Override
    public final void setOnIndoorStateChangeListener(zzab onIndoorStateChangeListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onIndoorStateChangeListenerDelegate);
        zzc(28, data);
    }

    @Override
    public final void setOnCameraMoveCanceledListener(zzr onCameraMoveCanceledListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onCameraMoveCanceledListenerDelegate);
        zzc(45, data);
    }

    @Override
    public final void setOnGroundOverlayClickListener(zzz onGroundOverlayClickListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onGroundOverlayClickListenerDelegate);
        zzc(84, data);
    }

    @Override
    public final void setOnPoiClickListener(zzbf onPoiClickListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onPoiClickListenerDelegate);
        zzc(83, data);
    }

    @Override
    public final void setOnCircleClickListener(zzx onCircleClickListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onCircleClickListenerDelegate);
        zzc(99, data);
    }

    @Override
    public final void setMapLocationSource(IObjectWrapper objectWrapper) throws RemoteException {
        Parcel data = zza();
        // The location source is already an IObjectWrapper, so it is passed through as is, using
        // the same helper as the listener setters, under code 4.
        zzc.zzg(data, objectWrapper);
        zzc(4, data);
    }

    @Override
    public final void setOnMyLocationClickListener(zzbd onMyLocationClickListenerDelegate) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, onMyLocationClickListenerDelegate);
        zzc(29, data);
    }

    @Override
    public final void setOnPolylineLongClickListener(OnPolylineLongClickListenerDelegate onPolylineLongClickListenerDelegate) throws RemoteException {
        // This follows the same pattern as the other listener setters, under code 85, and this
        // listener type also comes from this package.
        Parcel data = zza();
        zzc.zzg(data, onPolylineLongClickListenerDelegate);
        zzc(85, data);
    }
}
