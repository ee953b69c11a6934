// Stand-in for AMap's geofence PoiItem (com.amap.api.fence), whose SDK runs only on devices: an empty base class, as the app only extends it.
package com.amap.api.fence;

public class PoiItem {

    public PoiItem() {
    }
}
