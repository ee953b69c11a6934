/*
 * Parses one user-info JSON object into public fields, and builds the nested repair-plant object
 * only when the response contains one.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息（selectUserInfoByUserId 的返回）
 */
public class UserInfoBean extends BaseBean {
    public String userName;
    public String headPicUrl;
    /**
     * 实名认证状态：0 未认证，1 已认证，2 审核中，3 认证未通过
     */
    public int status;
    public String realName;         // userRealName
    public String idCard;
    public String cardFontImgStr;   // cardImgOne
    public String cardBehindImgStr; // cardImgTwo
    public String alipayName;
    public String alipayAccount;
    /**
     * 所属维修厂，返回中没有时为 null
     */
    public RepairComBean repairComBean; // zcRepairPlantDO

    /**
     * Missing keys give empty strings and status 0, which the status comment reads as not
     * verified. Text that is not a JSON object leaves every field at its Java default, null for
     * strings, because the exception is only logged.
     */
    public UserInfoBean(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            userName = json.optString("userName");
            headPicUrl = json.optString("headPicUrl");
            status = json.optInt("status");
            realName = json.optString("userRealName");
            idCard = json.optString("idCard");
            cardFontImgStr = json.optString("cardImgOne");
            cardBehindImgStr = json.optString("cardImgTwo");
            alipayName = json.optString("alipayName");
            alipayAccount = json.optString("alipayAccount");
            JSONObject repairCom = json.optJSONObject("zcRepairPlantDO");
            if (repairCom != null) {
                // The nested object is passed on as JSON text for RepairComBean to parse.
                repairComBean = new RepairComBean(repairCom.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UserInfoBean() {
    }
}
