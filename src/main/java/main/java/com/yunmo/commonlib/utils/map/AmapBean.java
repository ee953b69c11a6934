/*
 * Serializable holder for a navigation target; MapDialog writes its coordinates and name into each
 * map app's route URI.
 */
package main.java.com.yunmo.commonlib.utils.map;

import java.io.Serializable;

/**
 * 导航目的地：坐标（高德 / GCJ-02）和名称
 */
public class AmapBean implements Serializable {

    private double latitude;
    private double longitude;
    /**
     * The destination name; MapDialog sends null as an empty value.
     */
    private String aimAddress;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAimAddress() {
        return aimAddress;
    }

    public void setAimAddress(String aimAddress) {
        this.aimAddress = aimAddress;
    }
}
