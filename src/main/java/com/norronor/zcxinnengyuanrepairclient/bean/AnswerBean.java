/*
 * Parses one answer JSON object into display fields, mapping the numeric review status to a label
 * and the creation time to a formatted date.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import main.java.com.yunmo.commonlib.utils.system.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerBean extends BaseBean {
    public String answerId;
    public String questionId;
    public String answerUserName;
    public String answerUserId;
    public String answerContent;
    public String createDate;
    public String statusStr;

    public AnswerBean(String infoJson) {
        try {
            JSONObject jObj = new JSONObject(infoJson);
            answerId = jObj.optString("id");   // id
            questionId = jObj.optString("questionId");     // questionId
            answerContent = jObj.optString("anserContent");
            answerUserId = jObj.optString("anserUserId");
            answerUserName = jObj.optString("userName");

            // Status 0, 1 and 2 map to under review, approved and rejected; a missing status reads
            // as 0, and any other value leaves statusStr null.
            switch(jObj.optInt("status")){
                case 0:
                    statusStr = "审核中";
                    break;
                case 1:
                    statusStr = "审核通过";
                    break;
                case 2:
                    statusStr = "审核失败";
                    break;
            }


            // Any exception from TimeUtil.getTime is caught here so the fields already read
            // survive, and createDate gets a fixed error text instead.
            try{
                long CreateTimeTemp = jObj.optLong("createTime");
                createDate = TimeUtil.getTime(CreateTimeTemp , true);

            }catch(Exception err){
                createDate = "日期数据异常！";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public AnswerBean() {
    }
}
