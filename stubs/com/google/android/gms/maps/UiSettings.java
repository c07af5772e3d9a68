/*
 * Stand-in for Google's map view (com.google.android.gms.maps), which needs Google Play services
 * and a network and cannot be had here. It keeps the map's state and calls the app back as the
 * real one does; it draws no map.
 */
package com.google.android.gms.maps;

/** Keeps the map's control and gesture switches. */
public final class UiSettings {
    private boolean bAllGesturesEnabled = true;
    private boolean bCompassEnabled = true;
    private boolean bMyLocationButtonEnabled = true;
    private boolean bZoomControlsEnabled = false;
    private boolean bRotateGesturesEnabled = true;
    private boolean bScrollGesturesEnabled = true;
    private boolean bTiltGesturesEnabled = true;
    private boolean bZoomGesturesEnabled = true;
    private boolean bIndoorLevelPickerEnabled = true;
    private boolean bMapToolbarEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) { bAllGesturesEnabled = enabled; }
    public void setCompassEnabled(boolean enabled) { bCompassEnabled = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { bMyLocationButtonEnabled = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { bZoomControlsEnabled = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { bRotateGesturesEnabled = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { bScrollGesturesEnabled = enabled; }
    public void setTiltGesturesEnabled(boolean enabled) { bTiltGesturesEnabled = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { bZoomGesturesEnabled = enabled; }
    public void setIndoorLevelPickerEnabled(boolean enabled) { bIndoorLevelPickerEnabled = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { bMapToolbarEnabled = enabled; }
}
