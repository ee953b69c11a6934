// Stand-in for AMap search (com.amap.api.services), which answers only from AMap servers: address-to-point and point-to-address searches over the places in com/amap/api/places.json.
package com.amap.api.services.geocoder;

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

/**
 * Geocodes over the places in com/amap/api/places.json. Results go to the listener on the main
 * thread, after the call returns, with code 1000 (success), or 1901 when the query lacks what it
 * needs.
 */
public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    static final int CODE_SUCCESS = 1000;
    static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Finds the places whose name or address holds the text (or whose address the text holds) in the query's city. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String name = query == null || query.getLocationName() == null ? "" : query.getLocationName().replaceAll("\\s", "");
                List<GeocodeAddress> found = new ArrayList<>();
                if (!name.isEmpty()) {
                    for (Places.Place p : Places.all()) {
                        boolean matches = p.fullAddress().contains(name) || p.name.contains(name)
                                || name.contains(p.name) || (!p.address.isEmpty() && name.contains(p.address));
                        if (matches && p.inCity(query.getCity())) {
                            found.add(new GeocodeAddress(p.fullAddress(), p.province, p.city, p.district, p.adCode,
                                    new LatLonPoint(p.lat, p.lng)));
                        }
                    }
                }
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(query, found), name.isEmpty() ? CODE_INVALID_PARAMETER : CODE_SUCCESS);
                }
            }
        });
    }

    /**
     * Gives the area (province, city, district) of the nearest place within 50 km, empty when there
     * is none, and the places within the query's radius, nearest first.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (query == null || query.getPoint() == null) {
                    if (listener != null) {
                        listener.onRegeocodeSearched(new RegeocodeResult(query, null), CODE_INVALID_PARAMETER);
                    }
                    return;
                }
                final double lat = query.getPoint().getLatitude();
                final double lng = query.getPoint().getLongitude();
                List<Places.Place> near = new ArrayList<>();
                for (Places.Place p : Places.all()) {
                    if (Places.distance(lat, lng, p.lat, p.lng) <= query.getRadius()) {
                        near.add(p);
                    }
                }
                Collections.sort(near, new Comparator<Places.Place>() {
                    @Override
                    public int compare(Places.Place a, Places.Place b) {
                        return Double.compare(Places.distance(lat, lng, a.lat, a.lng), Places.distance(lat, lng, b.lat, b.lng));
                    }
                });
                List<PoiItem> pois = new ArrayList<>();
                for (Places.Place p : near) {
                    PoiItem item = p.toPoiItem();
                    item.setDirection(Places.direction(lat, lng, p.lat, p.lng));
                    pois.add(item);
                }
                Places.Place area = Places.near(lat, lng);
                RegeocodeAddress address;
                if (area == null) {
                    address = new RegeocodeAddress("", "", "", "", "", "", pois);
                } else {
                    String street = near.isEmpty() ? "" : near.get(0).address;
                    String format = area.province + (area.city.equals(area.province) ? "" : area.city) + area.district + street;
                    address = new RegeocodeAddress(format, area.province, area.city, area.district, area.cityCode, area.adCode, pois);
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), CODE_SUCCESS);
                }
            }
        });
    }
}
