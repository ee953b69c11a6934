/*
 * Builds an agent record from one JSON object string, copying server keys into public fields and
 * formatting createTime through TimeUtil. Parsing is the only step that can throw, so bad text
 * leaves all fields null.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import java.io.Serializable;

import main.java.com.yunmo.commonlib.utils.system.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentBean implements Serializable {
    public String agentId;          // userId
    public String agentName;        // comName  商店名
    public String agentAddressDetail;   // comAddress
    public String workUnitName;     // comName  商店名
    public String workUnitAddress;      // comAddress
    public String agentDoorImgOneUrl;   // shopImg
    public String agentDoorImgTwoUrl;   // certificateImg
    public String agentContactCell;     // contactCell
    public String agentContactUser;     // contactUser
    public String address;
    public String area;
    public String city;
    public String province;

    public String longitude;
    public String latitude;
    public String agentDate;

    public AgentBean() {
    }

    public AgentBean(String agnetStr){
        try {
            JSONObject json = new JSONObject(agnetStr);
            agentId = json.optString("userId");
            // comName feeds both agentName and workUnitName, and comAddress feeds both address
            // fields, so each pair always starts out equal.
            agentName = json.optString("comName");
            agentAddressDetail = json.optString("comAddress");

            workUnitName = json.optString("comName");
            workUnitAddress = json.optString("comAddress");

            // shopImg and certificateImg become the first and second door image URLs, in that
            // order.
            agentDoorImgOneUrl = json.optString("shopImg");
            agentDoorImgTwoUrl = json.optString("certificateImg");

            agentContactCell = json.optString("contactCell");
            agentContactUser = json.optString("contactUser");


            address = json.optString("address");
            area = json.optString("area");
            city = json.optString("city");
            province = json.optString("province");
            longitude = json.optString("longitude");
            latitude = json.optString("latitude");
            // A missing createTime reads as 0 through optLong and is still passed to
            // TimeUtil.getTime rather than skipped.
            agentDate = TimeUtil.getTime(json.optLong("createTime") , false);
            } catch (JSONException e) {
            e.printStackTrace();
        }

    }



}
