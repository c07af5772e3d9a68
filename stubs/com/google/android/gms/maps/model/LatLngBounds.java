/*
 * Stand-in for Google's map view (com.google.android.gms.maps), which needs Google Play services
 * and a network and cannot be had here. It keeps the map's state and calls the app back as the
 * real one does; it draws no map.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public LatLng getCenter() {
        double lngSpan = northeast.longitude - southwest.longitude;
        if (lngSpan < 0) lngSpan += 360;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, southwest.longitude + lngSpan / 2);
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            if (Double.isNaN(west)) {
                west = point.longitude;
                east = point.longitude;
            } else if (!contains(point.longitude)) {
                // Widen towards whichever side needs the shorter stretch.
                if (((west - point.longitude) % 360 + 360) % 360 < ((point.longitude - east) % 360 + 360) % 360) west = point.longitude;
                else east = point.longitude;
            }
            return this;
        }

        private boolean contains(double lng) {
            return west <= east ? (west <= lng && lng <= east) : (west <= lng || lng <= east);
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
