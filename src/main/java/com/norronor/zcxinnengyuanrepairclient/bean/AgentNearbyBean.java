/*
 * Reads one nearby-agent JSON object into display fields, blanking location parts sent as "0" and
 * turning the numeric distance into a ready-made label. Malformed text leaves all fields null.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentNearbyBean extends BaseBean {
    public String agentId;
    public String comName;
    public String contactName;
    public String contactTel;
    public String shopImgUrl;
    public String introduction;
    public String distance;

    public String province;
    public String city;
    public String area;
    public String address;

    public String longitude;    // 经度
    public String latitude;     // 纬度

    public AgentNearbyBean() {
    }

    public AgentNearbyBean(String str) {
        try {
            JSONObject json = new JSONObject(str);
            agentId = json.optString("userId");
            shopImgUrl = json.optString("shopImg");
            comName = json.optString("comName");
            contactName = json.optString("contactUser");
            contactTel = json.optString("contactCell");
            introduction = json.optString("introduction");

            longitude = json.optString("longitude");
            latitude = json.optString("latitude");

            province = json.optString("province");
            city = json.optString("city");
            area = json.optString("area");
            address = json.optString("address");

            // optString returns "" rather than null for a missing key, so these equals calls
            // cannot hit a null; a literal "0" becomes an empty string.
            if(province.equals("0"))
                province = "";
            if(city.equals("0"))
                city = "";
            if(address.equals("0"))
                address = "";

            double distanceTemp = json.optDouble("distance");
            // Below 500 the value is shown in metres as given, otherwise divided by 1000: 320
            // gives "距您320.0m" and 1500 gives "距您1.5km", since String.valueOf keeps the decimal
            // point.
            if(distanceTemp < 500){
                distance = "距您" + String.valueOf(distanceTemp) + "m";
            }else{
                distance = "距您" + String.valueOf(distanceTemp/1000)+ "km";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
