// Helper of the AMap stand-ins (com.amap.api), not part of AMap: the made-up places in places.json and straight-line distances.
package com.amap.api;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The places the location, geocode, place and distance stand-ins answer from, read once from
 * com/amap/api/places.json on the class path.
 */
public final class Places {

    /** Administrative data (province, city, district) of a point is taken from the nearest place within this distance. */
    public static final double AREA_RADIUS = 50000;

    private static final double EARTH_RADIUS = 6371008.8;
    private static List<Place> places;

    private Places() {
    }

    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String cityCode;
        public final String adCode;
        public final double lat;
        public final double lng;

        Place(String id, JSONObject o) throws JSONException {
            this.id = id;
            name = o.getString("name");
            address = o.optString("address");
            province = o.optString("province");
            city = o.optString("city");
            district = o.optString("district");
            cityCode = o.optString("citycode");
            adCode = o.optString("adcode");
            lat = o.getDouble("lat");
            lng = o.getDouble("lng");
        }

        /** The place as a search result. */
        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), name, address);
            item.setProvinceName(province);
            item.setCityName(city);
            item.setAdName(district);
            return item;
        }

        /** Whether the city given to a search names this place's city (by name, city code or area code); an empty one names any. */
        public boolean inCity(String cityQuery) {
            if (cityQuery == null || cityQuery.trim().isEmpty()) {
                return true;
            }
            String q = cityQuery.trim();
            String shortCity = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
            return q.equals(cityCode) || q.equals(adCode) || q.contains(shortCity) || city.contains(q);
        }

        /** Province, city (unless it repeats the province), district and street address. */
        public String fullAddress() {
            return province + (city.equals(province) ? "" : city) + district + address;
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream("/com/amap/api/places.json")) {
                if (in == null) {
                    throw new IllegalStateException("com/amap/api/places.json is not on the class path");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                JSONArray array = new JSONArray(bytes.toString("UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Place("P" + (i + 1), array.getJSONObject(i)));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read com/amap/api/places.json", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The place nearest to the point when it lies within {@link #AREA_RADIUS}, else null. */
    public static Place near(double lat, double lng) {
        Place best = null;
        double bestDistance = AREA_RADIUS;
        for (Place p : all()) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Compass direction from the first point to the second, in Chinese (东, 东北, ...). */
    public static String direction(double fromLat, double fromLng, double toLat, double toLng) {
        double y = Math.sin(Math.toRadians(toLng - fromLng)) * Math.cos(Math.toRadians(toLat));
        double x = Math.cos(Math.toRadians(fromLat)) * Math.sin(Math.toRadians(toLat))
                - Math.sin(Math.toRadians(fromLat)) * Math.cos(Math.toRadians(toLat)) * Math.cos(Math.toRadians(toLng - fromLng));
        double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        return names[(int) Math.round(bearing / 45) % 8];
    }
}
