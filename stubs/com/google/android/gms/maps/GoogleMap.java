/*
 * Stand-in for Google's map view (com.google.android.gms.maps), which needs Google Play services
 * and a network and cannot be had here. It keeps the map's state and calls the app back as the
 * real one does; it draws no map.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Keeps the type, traffic flag, camera and markers. The camera is placed in Web Mercator tiles of
 * 256 dp, so a tap and a fitted bounds follow the zoom as on the real map.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    private static final double TILE_DP = 256;

    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;
        void onCameraMoveStarted(int reason);
    }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraMoveCanceledListener { void onCameraMoveCanceled(); }
    public interface OnCameraIdleListener { void onCameraIdle(); }

    View view;
    private int iMapType = MAP_TYPE_NORMAL;
    private boolean bTrafficEnabled = false;
    private boolean bMyLocationEnabled = false;
    private boolean bBuildingsEnabled = true;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    final ArrayList<Marker> markers = new ArrayList<>();

    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraMoveCanceledListener onCameraMoveCanceledListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap() {}

    public void setMapType(int type) { iMapType = type; }
    public int getMapType() { return iMapType; }
    public void setTrafficEnabled(boolean enabled) { bTrafficEnabled = enabled; }
    public boolean isTrafficEnabled() { return bTrafficEnabled; }
    /**
     * This stub only stores the flag, whereas the real map throws a SecurityException when the app
     * holds no location permission.
     */
    public void setMyLocationEnabled(boolean enabled) { bMyLocationEnabled = enabled; }
    public void setBuildingsEnabled(boolean enabled) { bBuildingsEnabled = enabled; }
    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnMapClickListener(OnMapClickListener listener) { onMapClickListener = listener; }
    public void setOnMapLongClickListener(OnMapLongClickListener listener) { onMapLongClickListener = listener; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { onCameraMoveStartedListener = listener; }
    public void setOnCameraMoveListener(OnCameraMoveListener listener) { onCameraMoveListener = listener; }
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) { onCameraMoveCanceledListener = listener; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { onCameraIdleListener = listener; }

    public CameraPosition getCameraPosition() { return camera; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    /** Moves the camera at once; the camera listeners hear of it afterwards on the main thread. */
    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            zoom = fitZoom(update.bounds, update.padding);
        }
        // The zoom is clamped to 2..21 whatever the map type.
        camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), camera.tilt, camera.bearing);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onCameraMoveStartedListener != null)
                    onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
                if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
            }
        });
    }

    /** A tap at view pixel (x, y) hands the click listener the position there. */
    void tap(float x, float y) {
        if (onMapClickListener == null) return;
        float density = view.getResources().getDisplayMetrics().density;
        double world = TILE_DP * Math.pow(2, camera.zoom);
        double wx = worldX(camera.target.longitude) * world + (x - view.getWidth() / 2.0) / density;
        double wy = worldY(camera.target.latitude) * world + (y - view.getHeight() / 2.0) / density;
        double lng = wx / world * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world))));
        onMapClickListener.onMapClick(new LatLng(lat, lng));
    }

    private float fitZoom(LatLngBounds bounds, int padding) {
        // This stub falls back to the largest zoom when the view has no size yet, whereas the real
        // map throws an IllegalStateException for a bounds update before it has been laid out.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) return MAX_ZOOM;
        float density = view.getResources().getDisplayMetrics().density;
        double width = (view.getWidth() - 2.0 * padding) / density;
        double height = (view.getHeight() - 2.0 * padding) / density;
        double spanX = worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude);
        if (spanX < 0) spanX += 1;
        double spanY = worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude);
        double zoomX = spanX > 0 ? Math.log(width / (TILE_DP * spanX)) / Math.log(2) : MAX_ZOOM;
        double zoomY = spanY > 0 ? Math.log(height / (TILE_DP * spanY)) / Math.log(2) : MAX_ZOOM;
        return (float) Math.min(zoomX, zoomY);
    }

    /** Longitude as a fraction of the world's width, 0 at 180 W. */
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
