/*
 * Parses one course-type JSON object into an id and a name; malformed text leaves both null.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TabTypeBean implements Serializable {

	public String titleId;
	public String titleName;

	public TabTypeBean(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			titleId = json.optString("trainTypeId");   // 课程类型ID
			titleName = json.optString("trainTypeName");   // 课程类型名字

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public TabTypeBean() {
	}
}
