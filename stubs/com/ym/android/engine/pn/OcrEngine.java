// Stand-in for the YM VIN recognition SDK (com.ym.*), not served: the engine reading a VIN from a picture (a barcode, read with zxing).
package com.ym.android.engine.pn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ym.android.vo.VinInfo;

import standin.BarcodeReader;

public class OcrEngine {

    /** Reads the VIN from a barcode in the encoded picture (JPEG, PNG ...). */
    public VinInfo recognize(Context context, byte[] picture) {
        VinInfo info = new VinInfo();
        if (picture == null || picture.length == 0) {
            info.setRecogStatus(VinInfo.STATUS_NO_PICTURE);
            return info;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        String vin = BarcodeReader.findVin(BarcodeReader.fromBitmap(bitmap));
        if (vin == null) {
            info.setRecogStatus(VinInfo.STATUS_NOT_FOUND);
        } else {
            info.setVin(vin);
            info.setRecogStatus(VinInfo.STATUS_SUCCESS);
        }
        return info;
    }
}
