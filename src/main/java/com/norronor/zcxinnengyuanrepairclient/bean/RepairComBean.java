/*
 * Parses one repair shop JSON object into contact, coordinate and address fields, plus one
 * combined address string.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairComBean extends BaseBean {
    public String Id;
    public String repairName;
    public String tel;
    public String province;
    public String city;
    public String area;
    public String address;
    public String addressAllDetail;
    public String longitude;
    public String latitude;

    public RepairComBean(String repairComStr) {
        try {
            JSONObject jObj = new JSONObject(repairComStr);
            Id = jObj.optString("plantId");   // id
            repairName = jObj.optString("repairName");
            tel = jObj.optString("tel");
            longitude = jObj.optString("longitude");
            latitude = jObj.optString("latitude");
            province = jObj.optString("province");
            city = jObj.optString("city");
            area = jObj.optString("area");
            address = jObj.optString("address");
            // The parts are joined with no separator, so province "P", city "C", area "A" and
            // address "X" give "PCAX"; a missing part adds an empty string.
            addressAllDetail = province + city + area + address;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public RepairComBean() {
    }
}
