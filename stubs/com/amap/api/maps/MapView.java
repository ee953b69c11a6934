// Stand-in for the AMap map SDK (com.amap.api.maps), a native renderer that loads on devices only: a plain View holding an AMap, drawing its screen-fixed markers on a blank ground.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * The map view. It draws no tiles: a plain ground and the markers fixed to the screen. The
 * camera is saved in and restored from the activity's state bundle.
 */
public class MapView extends View {

    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (saved != null && saved.length == 5) {
            map.restore(new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2], (float) saved[3], (float) saved[4]));
        }
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.loaded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        for (Marker marker : map.markers()) {
            Point p = marker.getPixelPosition();
            BitmapDescriptor icon = marker.getOptions().getIcon();
            if (p == null || icon == null) {
                continue;
            }
            Drawable d = getResources().getDrawable(icon.getResourceId());
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            int left = p.x - Math.round(w * marker.getOptions().getAnchorU());
            int top = p.y - Math.round(h * marker.getOptions().getAnchorV());
            d.setBounds(left, top, left + w, top + h);
            d.draw(canvas);
        }
    }
}
