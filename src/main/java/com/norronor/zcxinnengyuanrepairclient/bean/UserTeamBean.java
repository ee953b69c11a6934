/*
 * Turns one team-member JSON object into three display strings.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队成员。teamId 是成员的 userId
 */
public class UserTeamBean extends BaseBean {
    public String teamId;       // userId
    public String teamName;     // userName
    public String teamImgUrl;   // headPicUrl

    /**
     * Missing keys leave empty strings. Unparsable text leaves all three fields null, because the
     * JSONException is only logged.
     */
    public UserTeamBean(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            teamId = json.optString("userId");
            teamName = json.optString("userName");
            teamImgUrl = json.optString("headPicUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UserTeamBean() {
    }
}
