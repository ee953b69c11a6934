// Stand-in for the AMap map SDK (com.amap.api.maps), a native renderer that loads on devices only: a marker icon, named by its drawable resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
