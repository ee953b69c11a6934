/*
 * Parses one news item JSON object into display fields, including a collect flag and two formatted
 * versions of the same creation time.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import java.io.Serializable;

import main.java.com.yunmo.commonlib.utils.system.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoBean implements Serializable {
	public String Id;
	public String imgUrl;
	public String Title;
	public String Detail;
	public String Date;
	public String dateDetail;
	public String readNum;
	public boolean isCollect = false;


	public InfoBean(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			Id = json.optString("newsId");
			Title = json.optString("newsTitle");
			Detail = json.optString("newsContent");
			imgUrl = json.optString("imgurl");
			readNum = json.optString("readCount");
			// Only collect 1 sets true; 0 or any other value keeps the default false.
			switch(json.optInt("collect")){
				case 0 :
					isCollect = false;
					break;
				case 1 :
					isCollect = true;
					break;
			}
			// A missing key and a JSON null both put the same error text in Date and in
			// dateDetail.
			if (json.has("createTime")) {
				if (!json.isNull("createTime")) {
					long createTime = json.optLong("createTime");
					Date = TimeUtil.getTime(createTime);
					dateDetail = TimeUtil.getTime(createTime, true);
				} else {
					Date = "时间错误";
					dateDetail = "时间错误";
				}
			} else {
				Date = "时间错误";
				dateDetail = "时间错误";
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public InfoBean() {
	}
}
