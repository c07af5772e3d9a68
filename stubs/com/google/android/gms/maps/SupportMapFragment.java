/*
 * Stand-in for Google's map view (com.google.android.gms.maps), which needs Google Play services
 * and a network and cannot be had here. It keeps the map's state and calls the app back as the
 * real one does; it draws no map.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The fragment that a layout declares for the map. Its view is a plain view; a tap on it hands
 * the map-click listener the position under the finger.
 */
@SuppressWarnings("deprecation")
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = new View(getActivity());
        view.setBackgroundColor(0xFFCFE3C8);
        map.view = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    map.tap(event.getX(), event.getY());
                    v.performClick();
                }
                return true;
            }
        });
        return view;
    }

    /** Hands the map to the callback later on the main thread, as the real fragment does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
