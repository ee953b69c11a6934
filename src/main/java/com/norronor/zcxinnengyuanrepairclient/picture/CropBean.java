/*
 * Holds the crop frame and hint-text placement as fractions of the width and height they are
 * applied to, plus the hint string. Callers multiply these fractions by a canvas or bitmap size.
 */
package com.norronor.zcxinnengyuanrepairclient.picture;

public class CropBean {
    /**
     * The zero initialisers are always overwritten by the constructor.
     */
    private float leftPointX = 0;
    private float leftPointY = 0;
    private float rectWidth = 0;
    private float rectHeight = 0;
    private float namePositionX = 0;
    private float namePositionY = 0;
    private String hintName = "";

    /**
     * Frame starts 40% down, spans the full width and is 15% tall; on a 1000x2000 view that is top
     * 800, bottom 1100. The hint sits 30% across, 62% down, and asks the user to put the vehicle
     * frame number inside the box.
     */
    public CropBean() {
        this.leftPointX = 0;
        this.leftPointY = 0.4f;
        this.rectWidth = 1;
        this.rectHeight = 0.15f;
        this.namePositionX = 0.3f;
        this.namePositionY = 0.62f;
        this.hintName = "请将车架号放入框内";
    }

    public String getHintName() {
        return hintName;
    }

    @Override
    public String toString() {
        return "CropBean{" +
                "leftPointX=" + leftPointX +
                ", leftPointY=" + leftPointY +
                ", rectWidth=" + rectWidth +
                ", rectHeight=" + rectHeight +
                ", namePositionX=" + namePositionX +
                ", namePositionY=" + namePositionY +
                ", hintName='" + hintName + '\'' +
                '}';
    }

    public float getLeftPointX() {
        return leftPointX;
    }

    public float getLeftPointY() {
        return leftPointY;
    }

    public float getRectWidth() {
        return rectWidth;
    }

    public float getRectHeight() {
        return rectHeight;
    }

    public float getNamePositionX() {
        return namePositionX;
    }

    public float getNamePositionY() {
        return namePositionY;
    }
}
