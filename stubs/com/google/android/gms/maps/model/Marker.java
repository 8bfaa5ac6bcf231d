package com.google.android.gms.maps.model;

/** Stands in for play-services-maps' Marker (see com.google.android.gms.maps.GoogleMap): a place and a title on the map. */
public final class Marker {
    private LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
