/*
 * Top-level factory interface. Alongside two initialize methods, it hands out delegates for map
 * views, map fragments, street view panoramas and street view fragments, plus the camera update
 * and bitmap descriptor factories. The map-view, map-fragment and camera-factory types it returns
 * are the interfaces declared in this package.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import com.google.android.gms.internal.maps.zzi; // IBitmapDescriptorFactoryDelegate
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;

public interface MapsCreatorDelegate extends IInterface {

    void initializeWithVersion(IObjectWrapper observableScrollViewCallbacks, int i) throws RemoteException;

    void initialize(IObjectWrapper context, int version) throws RemoteException;

    MapViewDelegate newMapViewDelegate(IObjectWrapper observableScrollViewCallbacks) throws RemoteException;

    IStreetViewPanoramaDelegate newStreetViewPanoramaDelegate(IObjectWrapper observableScrollViewCallbacks, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException;

    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

    zzi getBitmapDescriptorFactoryDelegate() throws RemoteException;

    /**
     * Only the fragment factory takes GoogleMapOptions here. The map-view factory takes just the
     * wrapper, and options for a view go through MapViewDelegate.initializeMapView instead.
     */
    MapFragmentDelegate newMapFragmentDelegate(IObjectWrapper observableScrollViewCallbacks, GoogleMapOptions googleMapOptions) throws RemoteException;

    IStreetViewPanoramaFragmentDelegate newStreetViewFragmentDelegate(IObjectWrapper observableScrollViewCallbacks) throws RemoteException;

    int getVersion() throws RemoteException;
}
