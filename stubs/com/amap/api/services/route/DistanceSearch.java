// Stand-in for AMap search (com.amap.api.services), which answers only from AMap servers: straight-line (haversine) distance measurement.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures the straight-line (haversine) distance from each origin to the destination. The result
 * goes to the listener on the main thread, after the call returns, with code 1000, or 1901 with no
 * items when origins or destination are missing or the type is not straight-line.
 */
public class DistanceSearch {

    public static final int TYPE_DISTANCE = 0;

    static final int CODE_SUCCESS = 1000;
    static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int rCode);
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;
        private int type = TYPE_DISTANCE;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public List<LatLonPoint> getOrigins() {
            return origins;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        public LatLonPoint getDestination() {
            return destination;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRouteDistanceAsyn(final DistanceQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<DistanceItem> items = new ArrayList<>();
                LatLonPoint to = query.getDestination();
                boolean valid = to != null && query.getOrigins() != null && !query.getOrigins().isEmpty()
                        && query.getType() == TYPE_DISTANCE;
                if (valid) {
                    for (int i = 0; i < query.getOrigins().size(); i++) {
                        LatLonPoint from = query.getOrigins().get(i);
                        items.add(new DistanceItem((float) Places.distance(from.getLatitude(), from.getLongitude(),
                                to.getLatitude(), to.getLongitude())));
                    }
                }
                if (listener != null) {
                    listener.onDistanceSearched(new DistanceResult(items), valid ? CODE_SUCCESS : CODE_INVALID_PARAMETER);
                }
            }
        });
    }
}
