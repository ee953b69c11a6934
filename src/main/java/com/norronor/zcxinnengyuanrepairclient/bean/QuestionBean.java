/*
 * Parses one question JSON object into counts, collect and praise flags, a status number and a
 * formatted date. The answer user name, avatar and content are taken from the record keys.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import main.java.com.yunmo.commonlib.utils.system.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionBean extends BaseBean {
    // 问题ID 问题内容 收藏数 点赞数 用户ID 头像 名字 问题回复  解决状态
    public String questionId;
    public String questionContent;
    public int collectCount;
    public int praiseCount;
    public String questionUserId;
    public String questionDate;
    /**
     * These defaults survive only with the no-arg constructor or when the JSON fails to parse. The
     * JSON constructor overwrites both with optString, which gives "" for a missing key.
     */
    public String questionUserName = "****";
    public String questionUserHeaderUrl = "";
    public Boolean isCollect;
    public Boolean isPraise;
    public int statusInt;
    public String answerContent; // recordContent
    public String answerUserName;  // recordUserName
    public String answerUserHeaderUrl;  // recordHeadPicUrl

    public QuestionBean(String questionBeanStr) {
        try {
            JSONObject jObj = new JSONObject(questionBeanStr);
            questionId = jObj.optString("questionId");   // 问题id
            questionContent = jObj.optString("content");     // 问题内容
            collectCount = jObj.optInt("collectCount");     // 收藏数 collectCount
            praiseCount = jObj.optInt("praiseCount");     // 点赞数
            questionUserId = jObj.optString("userId");      // 添加问题用户id

            questionUserName = jObj.optString("userName");
            questionUserHeaderUrl = jObj.optString("headPicUrl");
            statusInt = jObj.optInt("status");       // 问题状态
            // The try covers only the date, so a missing createTime leaves questionDate null while
            // every other field is still read.
            try {
                long startDate = jObj.getLong("createTime");
                questionDate = TimeUtil.getTime(startDate , false);
            } catch (Exception err) {
            }


            // collect and praise count as true only when exactly 1; missing keys read as 0 and
            // give false.
            if (jObj.optInt("collect") == 1) {
                isCollect = true;
            } else {
                isCollect = false;
            }

            if (jObj.optInt("praise") == 1) {
                isPraise = true;
            } else {
                isPraise = false;
            }
            answerUserName = jObj.optString("recordUserName");
            answerUserHeaderUrl = jObj.optString("recordHeadPicUrl");
            answerContent = jObj.optString("recordContent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public QuestionBean() {
    }

}
