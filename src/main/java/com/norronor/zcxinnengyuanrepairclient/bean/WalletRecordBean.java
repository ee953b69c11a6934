/*
 * Parses one withdrawal record from JSON. The status is kept as the server's string rather than a
 * number, so a missing status gives an empty string.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import main.java.com.yunmo.commonlib.utils.system.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条提现记录。stattus：1 申请中，2 成功，3 失败
 */
public class WalletRecordBean extends BaseBean {
    public String withdrawAmount;   // withdrawAmount
    public String stattus;          // status
    public String remarks;          // remarks
    public String date;             // createTime

    public WalletRecordBean(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            withdrawAmount = json.optString("withdrawAmount");
            stattus = json.optString("status");
            remarks = json.optString("remarks");
            // Uses the two-argument TimeUtil.getTime, unlike WalletBean, and a missing createTime
            // is formatted as 0. Unparsable input leaves all fields null because the exception is
            // only logged.
            date = TimeUtil.getTime(json.optLong("createTime"), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public WalletRecordBean() {
    }
}
