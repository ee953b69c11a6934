/*
 * Parses one course JSON object into public fields, keeping the defaults for the star rating and
 * collect flag when the data does not supply them.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import main.java.com.yunmo.commonlib.utils.system.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseBean extends BaseBean {
	// 课程ID 课程名字 课程图片 课程视频地址 课程内容 课程评分 创建时间 操作人ID

	public String courseId;
	public String Name;
	public String imgUrl;
	public String videoUrl;
	public String Detail;
	public float starNum = 5;
	public String createDate;
	public String courseUserId;
	public Boolean isVideo;
	public boolean isCollect = false;

	public String status;

	public CourseBean(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			courseId = json.optString("id");
			Name = json.optString("trainName");
			imgUrl = json.optString("imgurl");
			videoUrl = json.optString("trainVideoUrl");
			courseUserId = json.optString("userId");
			Detail = json.optString("trainText");
			status = json.optString("status");
			// A numeric star value overwrites the default starNum of 5; a missing, empty or
			// non-numeric one keeps it.
			starNum = (float) json.optDouble("star", starNum);
			// getInt throws when collect is missing or not a number; the outer catch then skips
			// createDate, leaving it null while the fields set above keep their values.
			if (1 == json.getInt("collect")) {
				isCollect = true;
			} else {
				isCollect = false;
			}
			// Errors from a missing createTime or from TimeUtil are swallowed, so createDate stays
			// null.
			try {
				long createTime = json.getLong("createTime");
				createDate = TimeUtil.getTime(createTime);
			}catch (Exception e){
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public CourseBean() {
	}
}
