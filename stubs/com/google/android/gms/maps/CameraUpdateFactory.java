package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stands in for play-services-maps' CameraUpdateFactory, which needs Google Play services' renderer. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
