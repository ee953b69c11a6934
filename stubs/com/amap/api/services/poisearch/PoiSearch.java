// Stand-in for AMap search (com.amap.api.services), which answers only from AMap servers: keyword place search over the places in com/amap/api/places.json.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Finds the places in com/amap/api/places.json whose name or address holds the keyword, in the
 * query's city and, when a bound is set, within its radius (nearest first). An empty keyword
 * matches every place. Pages are numbered from 1. The page goes to the listener on the main thread,
 * after the call returns, with code 1000.
 */
public class PoiSearch {

    static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * @param category kept only: the places carry no categories
         * @param city city name, city code or area code; empty for all
         */
        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The search runs here, on the main thread, over the bundled places; the SDK's
                // asynchronous search instead asks the AMap servers off the main thread and only
                // hands the result back on it.
                PoiResult result = search(q, b);
                if (listener != null) {
                    // This stub always reports 1000, while the SDK passes an error code in its
                    // place when a search fails, such as on a network error.
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private static PoiResult search(Query q, final SearchBound b) {
        String keyword = q.getQueryString() == null ? "" : q.getQueryString().trim().toLowerCase(Locale.ROOT);
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            boolean matches = keyword.isEmpty() || p.name.toLowerCase(Locale.ROOT).contains(keyword)
                    || p.fullAddress().toLowerCase(Locale.ROOT).contains(keyword);
            if (matches && p.inCity(q.getCity())
                    && (b == null || b.getCenter() == null
                    || Places.distance(b.getCenter().getLatitude(), b.getCenter().getLongitude(), p.lat, p.lng) <= b.getRange())) {
                found.add(p);
            }
        }
        if (b != null && b.getCenter() != null) {
            final double lat = b.getCenter().getLatitude();
            final double lng = b.getCenter().getLongitude();
            Collections.sort(found, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place x, Places.Place y) {
                    return Double.compare(Places.distance(lat, lng, x.lat, x.lng), Places.distance(lat, lng, y.lat, y.lng));
                }
            });
        }
        int size = Math.max(1, q.getPageSize());
        int page = Math.max(1, q.getPageNum());
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            pois.add(found.get(i).toPoiItem());
        }
        return new PoiResult(q, pois, (found.size() + size - 1) / size);
    }
}
