/*
 * Holds a car brand entry, either from explicit values or from one JSON object where bId, img and
 * brand fill the id, image and name.
 */
package com.norronor.zcxinnengyuanrepairclient.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CarContactBean implements Serializable {

    public String name;
    public String imgUrl;
    public String CarContactId;
    public String infoUrl;

    public CarContactBean() {
    }

    public CarContactBean(String carContactId, String name, String carImgUrl) {
        this.name = name;
        this.CarContactId = carContactId;
        this.imgUrl = carImgUrl;
    }

    /**
     * If the text does not parse, all three fields stay null and the exception is only printed.
     */
    public CarContactBean(String bean) {
        try {
            JSONObject json = new JSONObject(bean);
            this.CarContactId = json.optString("bId");
            this.imgUrl = json.optString("img");
            this.name = json.optString("brand");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
