// Stand-in for the AMap map SDK (com.amap.api.maps), a native renderer that loads on devices only: turns map points into view pixels (Web Mercator, 256-pixel tiles).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final CameraPosition camera;
    private final int viewWidth;
    private final int viewHeight;

    Projection(CameraPosition camera, int viewWidth, int viewHeight) {
        this.camera = camera;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    /** Where the point lies in the map view; the camera target is the view's centre. */
    public Point toScreenLocation(LatLng point) {
        double size = 256 * Math.pow(2, camera.zoom);
        double x = (worldX(point.longitude) - worldX(camera.target.longitude)) * size + viewWidth / 2.0;
        double y = (worldY(point.latitude) - worldY(camera.target.latitude)) * size + viewHeight / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
