// Stand-in for the YM VIN recognition SDK (com.ym.*), not served: the VIN a scan read.
package com.ym.cc.vin.vo;

public class ResultInfo {

    private final byte[] charInfo;

    public ResultInfo(byte[] charInfo) {
        this.charInfo = charInfo;
    }

    /** The VIN as UTF-8 bytes; empty when none was read. */
    public byte[] getCharInfo() {
        return charInfo;
    }
}
