/*
 * Turns one address JSON object string into public fields. Server keys such as userName and cell
 * go into differently named fields, and a display string is built from the four address parts.
 * Only the JSONObject parse can throw here, so malformed text leaves every field null.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Address entry built from one JSON object.
 */
public class AddressOfMeBean implements Serializable {

    public String addressId;
    public String Name;
    public String PhoneNum;
    public String addressDetail;
    public Boolean isDefaultAdderss;

    public String provinceName;
    public String cityName;
    public String areaName;
    public String address;

    public AddressOfMeBean(String str) {
        try {
            JSONObject json = new JSONObject(str);
            addressId = json.optString("addressId");
            Name = json.optString("userName");
            PhoneNum = json.optString("cell");
            // Only an isDefault of exactly 1 marks the default address; 0, any other number or a
            // missing key gives false.
            if (json.optInt("isDefault") == 1) {
                isDefaultAdderss = true;
            } else {
                isDefaultAdderss = false;
            }
            provinceName = json.optString("provinceName");
            cityName = json.optString("cityName");
            areaName = json.optString("areaName");
            address = json.optString("address");
            addressDetail = provinceName + " " + cityName + " " + areaName + " " + address;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public AddressOfMeBean() {}
}
