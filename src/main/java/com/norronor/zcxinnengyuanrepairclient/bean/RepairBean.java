/*
 * Parses one repair entry, reading plantId into repairId and taking repairName as is. The fields
 * are declared after the constructor but have no initializers, so nothing overwrites the values it
 * sets.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairBean extends BaseBean {
    public RepairBean(String repairStr) {
        try {
            JSONObject jObj = new JSONObject(repairStr);
            repairId = jObj.optString("plantId");   // id
            repairName = jObj.optString("repairName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String repairId;
    public String repairName;

    public RepairBean() {
    }
}
