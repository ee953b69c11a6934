/*
 * Parses one message JSON object into its id, raw type number, content text, a business-state
 * label and a formatted date.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import main.java.com.yunmo.commonlib.utils.system.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBean extends BaseBean {

    public String newsId;
    public int newsType;
    public String newsDeal;
    public String newsText;
    public String newsDate;

    public NewsBean(String newsStr) {
        try {
            JSONObject jObj = new JSONObject(newsStr);
            newsId = jObj.optString("id");   // id
            newsType = jObj.optInt("type");
            newsText = jObj.optString("content");

            // bizType 业务处理（0 ：其他，1：正在审核，2: 审核通过，3：审核失败）
            switch(jObj.optInt("bizType")){
                case 0:
                    newsDeal = "其他";
                    break;
                case 1:
                    newsDeal = "正在审核";
                    break;
                case 2:
                    newsDeal = "审核通过";
                    break;
                case 3:
                    newsDeal = "审核失败";
                    break;
            }


            // A missing createTime reads as 0 and is still formatted; any exception from TimeUtil
            // is swallowed and leaves newsDate null.
            try{
            long CreateTimeTemp = jObj.optLong("createTime");
            newsDate = TimeUtil.getTime(CreateTimeTemp , false);
            }catch(Exception err){
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public NewsBean() {
    }
}
