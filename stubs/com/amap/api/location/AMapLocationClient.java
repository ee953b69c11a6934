// Stand-in for AMap location (com.amap.api.location), which answers only from AMap's servers on a device: reports the location set in the system property repair.location ("lat,lng").
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;

/**
 * Reports, on the main thread, the location given by the system property {@code repair.location}
 * ("lat,lng", read at each report), with the address data of the nearest place in
 * com/amap/api/places.json within 50 km. When the property is unset or unreadable it reports
 * error code 13 (no fix); without a location permission granted to the app it reports error code 12,
 * as the SDK does. Once-only options report one fix per start; otherwise one per interval
 * until stopped.
 */
public class AMapLocationClient {

    /** The error code reported when there is no fix. */
    static final int ERROR_NO_FIX = 13;
    /** The error code reported when the app holds no location permission. */
    static final int ERROR_NO_PERMISSION = 12;

    private final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationClientOption current = option;
            if (current.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, current.getInterval());
            }
            AMapLocation location = permitted() ? locate(current.isNeedAddress()) : refused();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean permitted() {
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation refused() {
        AMapLocation location = new AMapLocation("lbs");
        location.setError(ERROR_NO_PERMISSION, "缺少定位权限");
        return location;
    }

    private static AMapLocation locate(boolean needAddress) {
        AMapLocation location = new AMapLocation("lbs");
        String value = System.getProperty("repair.location");
        if (value == null || value.trim().isEmpty()) {
            location.setError(ERROR_NO_FIX, "定位失败，没有可用的位置信息 (repair.location 未设置)");
            return location;
        }
        String[] parts = value.split(",");
        double lat;
        double lng;
        try {
            if (parts.length != 2) {
                throw new NumberFormatException(value);
            }
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            location.setError(ERROR_NO_FIX, "定位失败，位置信息无法识别: " + value);
            return location;
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            location.setError(ERROR_NO_FIX, "定位失败，位置信息超出范围: " + value);
            return location;
        }
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        if (needAddress) {
            Places.Place place = Places.near(lat, lng);
            if (place != null) {
                location.setAddressData(place.fullAddress(), place.province, place.city, place.district,
                        place.cityCode, place.adCode);
            }
        }
        return location;
    }
}
