// Stand-in for AMap search (com.amap.api.services), which answers only from AMap servers: an address to find.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;
    private final String city;

    /** @param city city name, city code or area code to search in; empty for all */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
