/*
 * Binder interface for a fragment-backed map. Lifecycle calls such as onCreate, onResume and
 * onDestroy are forwarded to the remote side, getView returns the map's view inside an
 * IObjectWrapper, and getMapAsync registers a map-ready callback.
 */
package maps.delegate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.zzat; // IOnMapReadyCallback

public interface MapFragmentDelegate extends IInterface {
    @NonNull
    IObjectWrapper getView() throws RemoteException;

    void onCreate(@NonNull Bundle bundle) throws RemoteException;

    void getMapAsync(zzat mapReadyCallback) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onSaveInstanceState(@NonNull Bundle bundle) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;
}
