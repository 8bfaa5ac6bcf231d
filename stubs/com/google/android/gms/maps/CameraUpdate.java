package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stands in for play-services-maps' CameraUpdate (see GoogleMap): where the camera goes and how near. */
public final class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
