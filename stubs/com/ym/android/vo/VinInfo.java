// Stand-in for the YM VIN recognition SDK (com.ym.*), not served: the outcome of a recognition.
package com.ym.android.vo;

/**
 * Status 1: a VIN was read (toString() gives it); 0: there was no picture; 3: no VIN was found in
 * the picture.
 */
public class VinInfo {

    public static final int STATUS_NO_PICTURE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_NOT_FOUND = 3;

    private int recogStatus = STATUS_NO_PICTURE;
    private String vin = "";

    public int getRecogStatus() {
        return recogStatus;
    }

    public void setRecogStatus(int recogStatus) {
        this.recogStatus = recogStatus;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        return vin;
    }
}
