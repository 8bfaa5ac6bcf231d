package maps.delegate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMapOptions;

import vendor.google.android.gms.wrapper.ObjectWrapper;

/**
 * Lifecycle calls are forwarded to the remote map view and are expected in the host view's own
 * lifecycle order.
 */
public interface MapViewDelegate extends IInterface {
    @NonNull
    ObjectWrapper onCreateView(@NonNull ObjectWrapper observableScrollViewCallbacks, @NonNull ObjectWrapper viewGroup, @NonNull Bundle bundle) throws RemoteException;

    void onCreate(@NonNull Bundle bundle) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onSaveInstanceState(@NonNull Bundle bundle) throws RemoteException;

    void getMapAsync(MapReadyCallbackDelegate mapReadyCallback) throws RemoteException;

    /**
     * Must be called before onCreateView so the remote view has its options and saved state.
     */
    public abstract void initializeMapView(@NonNull ObjectWrapper observableScrollViewCallbacks, GoogleMapOptions googleMapOptions, @NonNull Bundle bundle) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    public abstract void onDestroyView() throws RemoteException;
}
