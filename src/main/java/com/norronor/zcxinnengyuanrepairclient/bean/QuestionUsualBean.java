/*
 * Parses one frequent-question JSON object into its id and the question_content text; malformed
 * text leaves both null.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionUsualBean extends BaseBean {
    public String Id;
    public String content;

    public QuestionUsualBean(String questionUsualStr) {
        try {
            JSONObject jObj = new JSONObject(questionUsualStr);
            Id = jObj.optString("id");   // id
            content = jObj.optString("question_content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public QuestionUsualBean() {
    }
}
