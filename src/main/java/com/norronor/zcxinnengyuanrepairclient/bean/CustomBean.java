/*
 * Parses one customer-service contact JSON object into id, name, avatar URL, phone and a labelled
 * work-time string.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomBean extends BaseBean {
    // 客服ID 客服名字 客服头像 客服电话 客服工作时间
    public String customId;
    public String customName;
    public String customHeaderUrl;
    public String customTel;
    public String customWorkTime;

    public CustomBean(String customBean) {
        try {
            JSONObject jObj = new JSONObject(customBean);
            customId = jObj.optString("id");
            customName = jObj.optString("serviceName");
            customHeaderUrl = jObj.optString("serviceHeadPic");
            customTel = jObj.optString("serviceCell");
            // The label prefix is always added, so a missing serviceTime still yields "工作时间:" with
            // nothing after it.
            customWorkTime = "工作时间:" + jObj.optString("serviceTime");

    } catch (JSONException e) {
        e.printStackTrace();
    }
}


}
