// Stand-in for AMap search (com.amap.api.services), which answers only from AMap servers: the distances from each origin.
package com.amap.api.services.route;

import java.util.List;

public class DistanceResult {

    private final List<DistanceItem> distanceResults;

    DistanceResult(List<DistanceItem> distanceResults) {
        this.distanceResults = distanceResults;
    }

    /** One item per origin, in the order of the origins. */
    public List<DistanceItem> getDistanceResults() {
        return distanceResults;
    }
}
