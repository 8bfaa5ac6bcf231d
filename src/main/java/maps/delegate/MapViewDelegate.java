/*
 * Binder interface for a view-backed map. The caller forwards its lifecycle events, builds the
 * view through onCreateView or sets it up through initializeMapView, and asks for the map with
 * getMapAsync. Unlike the fragment variant, it takes GoogleMapOptions directly and has a separate
 * onDestroyView.
 */
package maps.delegate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMapOptions;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.zzat; // IOnMapReadyCallback

public interface MapViewDelegate extends IInterface {
    @NonNull
    IObjectWrapper onCreateView(@NonNull IObjectWrapper observableScrollViewCallbacks, @NonNull IObjectWrapper viewGroup, @NonNull Bundle bundle) throws RemoteException;

    void onCreate(@NonNull Bundle bundle) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onSaveInstanceState(@NonNull Bundle bundle) throws RemoteException;

    void getMapAsync(zzat mapReadyCallback) throws RemoteException;

    public abstract void initializeMapView(@NonNull IObjectWrapper observableScrollViewCallbacks, GoogleMapOptions googleMapOptions, @NonNull Bundle bundle) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    public abstract void onDestroyView() throws RemoteException;
}
