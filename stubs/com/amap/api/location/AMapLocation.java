// Stand-in for AMap location (com.amap.api.location), which answers only from AMap's servers on a device: a location fix with its address data.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix reported by {@link AMapLocationClient}. Error code 0 means a fix; any other code means
 * none, with the reason in {@link #getErrorInfo()}.
 */
public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String address = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String adCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddressData(String address, String province, String city, String district, String cityCode, String adCode) {
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }
}
