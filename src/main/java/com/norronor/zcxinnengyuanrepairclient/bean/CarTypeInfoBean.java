/*
 * Parses one vehicle JSON object: vehicleId as is, brandP into Name and describe into details;
 * malformed text leaves all three null.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CarTypeInfoBean  extends BaseBean{
    // 车品牌
    public String Name;
    public String details;
    public String vehicleId;

	public CarTypeInfoBean(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			vehicleId = json.optString("vehicleId");
			Name = json.optString("brandP");
			details = json.optString("describe");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public CarTypeInfoBean() {
	}
}
