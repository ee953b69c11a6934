// Stand-in for AMap location (com.amap.api.location), which answers only from AMap's servers on a device: the listener of location fixes.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
