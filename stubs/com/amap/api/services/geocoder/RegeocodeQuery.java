// Stand-in for AMap search (com.amap.api.services), which answers only from AMap servers: a point whose address is asked for.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    /**
     * @param radius places within this many metres are listed
     * @param latLonType {@link GeocodeSearch#AMAP} or {@link GeocodeSearch#GPS} (the stand-in converts neither)
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }

    public String getLatLonType() {
        return latLonType;
    }
}
