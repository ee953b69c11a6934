// Stand-in for the AMap map SDK (com.amap.api.maps), a native renderer that loads on devices only: a marker added to the map.
package com.amap.api.maps.model;

import android.graphics.Point;

/** A marker kept by the map, with its options and, once fixed to the screen, its pixel position. */
public class Marker {

    private final MarkerOptions options;
    private Point pixelPosition;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    /** Fixes the marker at this point of the map view, whatever the camera does. */
    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /** The screen position set by {@link #setPositionByPixels}, or null. */
    public Point getPixelPosition() {
        return pixelPosition;
    }
}
