// Stand-in for AMap search (com.amap.api.services), which answers only from AMap servers: one measured distance.
package com.amap.api.services.route;

public class DistanceItem {

    private final float distance;

    DistanceItem(float distance) {
        this.distance = distance;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }
}
