package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import vendor.google.android.gms.internal.maps.BitmapDescriptorFactoryDelegate;
import vendor.google.android.gms.wrapper.ObjectWrapper;

/**
 * Entry point for creating remote map components; initialize is expected to run before any factory
 * method.
 */
public interface MapsCreatorDelegate extends IInterface {

    void initializeWithVersion(ObjectWrapper observableScrollViewCallbacks, int i) throws RemoteException;

    void initialize(ObjectWrapper context, int version) throws RemoteException;

    MapViewDelegate newMapViewDelegate(ObjectWrapper observableScrollViewCallbacks) throws RemoteException;

    StreetViewPanoramaDelegate newStreetViewPanoramaDelegate(ObjectWrapper observableScrollViewCallbacks, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException;

    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

    BitmapDescriptorFactoryDelegate getBitmapDescriptorFactoryDelegate() throws RemoteException;

    MapFragmentDelegate newMapFragmentDelegate(ObjectWrapper observableScrollViewCallbacks, GoogleMapOptions googleMapOptions) throws RemoteException;

    StreetViewFragmentDelegate newStreetViewFragmentDelegate(ObjectWrapper observableScrollViewCallbacks) throws RemoteException;

    /**
     * Returns the version reported by the remote side, which callers can compare against the one
     * passed to initialize.
     */
    int getVersion() throws RemoteException;
}
