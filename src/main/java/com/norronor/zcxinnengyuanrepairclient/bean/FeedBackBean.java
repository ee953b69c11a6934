/*
 * Parses one feedback JSON object into a status label, an image list with its first URL singled
 * out, and a formatted creation date, with fixed fallback texts for absent or broken values.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.utils.system.TimeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackBean extends BaseBean {
    public String feedBackId;
    public String feedBackContent;
    public String feedBackImgUrl;
    public String feedBackSattus;
    public String feedBackSattusStr;
    public String feedBackDate;
    public List<String> imageList;

    public FeedBackBean(String json) {

        try {
            JSONObject jObj = new JSONObject(json);
            feedBackId = jObj.optString("optionId");
            feedBackContent = jObj.optString("content");
            feedBackSattus = jObj.optString("status");
            // Status "1" means pending and "2" means replied; anything else, including a missing
            // status read as "", gets the unknown-state label.
            if (feedBackSattus.equals("1")) {
                feedBackSattusStr = "待处理";
            } else if (feedBackSattus.equals("2")) {
                feedBackSattusStr = "已回复";
            } else {
                feedBackSattusStr = "状态未知";
            }
            // has is true even when the key holds JSON null, so the isNull check is also needed;
            // if either check fails, feedBackImgUrl and imageList stay null.
            if (jObj.has("imgUrlList")) {
                if (!jObj.isNull("imgUrlList")) {
                    try {
                        JSONArray jsonArray = jObj.getJSONArray("imgUrlList");

                        // For [{"imgUrl":"a"},{"imgUrl":"b"}] this gives feedBackImgUrl "a" and
                        // imageList [a, b]; an empty array sets the no-image text and leaves
                        // imageList null.
                        if (jsonArray.length() > 0) {
                            imageList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (i == 0) {
                                    feedBackImgUrl = jsonArray.getJSONObject(i).optString("imgUrl");
                                }
                                imageList.add(jsonArray.getJSONObject(i).optString("imgUrl"));
                            }
                        } else {
                            feedBackImgUrl = "无图片";
                        }
                    } catch (Exception err) {
                        // If the value is not an array or an element is not an object, this error
                        // text replaces the URL, while imageList keeps any entries added before
                        // the failure.
                        feedBackImgUrl = "图片链接异常";
                    }
                }
            }

            if (jObj.has("createTime")) {
                if (!jObj.isNull("createTime")) {
                    long startDate = jObj.optLong("createTime");
                    feedBackDate = TimeUtil.getTime(startDate, true);
                } else {
                    feedBackDate = "时间错误";
                }
            } else {
                feedBackDate = "时间错误";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public FeedBackBean() {
    }

}
