/*
 * Parses one product JSON object, copying productId, productName, productImg and technical keys
 * such as model and ratedVoltage into string fields.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import java.io.Serializable;

import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBean implements Serializable{

    public String goodsId;
    public String goodsName;
    public String goodsImgUrl;
    /**
     * The JSON constructor never sets this, so it stays false unless a caller assigns it.
     */
    public boolean isCollect;
    public String goodsDailunNum;   // slotsCount
    public String goodsVersion;     // model
    public String goodsCryogen;     // coolAgent
    public String goodsZcProductCode;   // articleCode
    public String goodsVoltage; // ratedVoltage 额定电压

    public GoodsBean(){}

    public GoodsBean(String goodsStr){

        // Only the JSONObject parse can throw here, so on malformed text every string field stays
        // null.
        try {
            JSONObject json = new JSONObject(goodsStr);
            goodsId = json.optString("productId");
            goodsName = json.optString("productName");
            goodsImgUrl = json.optString("productImg");
            goodsDailunNum = json.optString("slotsCount");
            goodsVersion = json.optString("model");
            goodsCryogen = json.optString("coolAgent");
            goodsZcProductCode = json.optString("articleCode");
            goodsVoltage = json.optString("ratedVoltage");

        } catch (JSONException e) {
            e.printStackTrace();
            L.d("异常03");
        }
    }

}
