/*
 * Parses one reward record from JSON and turns its numeric creation time into display text through
 * TimeUtil.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import main.java.com.yunmo.commonlib.utils.system.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包中的一条奖励记录
 */
public class WalletBean extends BaseBean {
    public String serialNum;    // prodSn
    public String carNum;       // licensePlate
    public String money;        // prizeAmount
    public String reachDate;    // createTime

    public WalletBean(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            serialNum = json.optString("prodSn");
            carNum = json.optString("licensePlate");
            money = json.optString("prizeAmount");
            // A missing or non-numeric createTime becomes 0, which is still formatted. Unparsable
            // input leaves every field null, since the exception is only logged.
            reachDate = TimeUtil.getTime(json.optLong("createTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public WalletBean() {
    }
}
