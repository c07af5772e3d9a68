/*
 * Stand-in for Google's map view (com.google.android.gms.maps), which needs Google Play services
 * and a network and cannot be had here. It keeps the map's state and calls the app back as the
 * real one does; it draws no map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker on the map; remove() takes it off the map's list. */
public final class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() {
        owner.remove(this);
    }
}
