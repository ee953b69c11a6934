// Stand-in for the Kernal SmartVision OCR SDK (com.kernal.smartvisionocr), not served: the recognition service, reading a VIN from a barcode (zxing) in the image it is given.
package com.kernal.smartvisionocr;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import standin.BarcodeReader;

/**
 * Bound by the VIN screens. Its binder reads the VIN from the picture loaded into it: the text of a
 * barcode (any format zxing reads) that is a valid 17-character VIN.
 */
public class RecogService extends Service {

    /** The one template the stand-in knows: VINs. */
    static final String VIN_TEMPLATE = "SV_ID_VIN_MOBILE";

    /** Recognize: no picture loaded (or it could not be read). */
    static final int ERROR_NO_IMAGE = 1;
    /** Recognize: the template is not added or is not the VIN template. */
    static final int ERROR_TEMPLATE = 2;
    /** Recognize: no barcode holding a VIN in the picture. */
    static final int ERROR_NOT_FOUND = 3;

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    /** The recognition engine: load a picture, recognize, read the result. Safe to call from any one thread at a time. */
    public static class MyBinder extends Binder {

        private boolean templateAdded;
        private String currentTemplate;
        private BarcodeReader.Gray image;
        private String result = "";

        /** 0: the engine is ready. */
        public synchronized int getInitSmartVisionOcrSDK() {
            return 0;
        }

        public synchronized void AddTemplateFile() {
            templateAdded = true;
        }

        public synchronized void SetCurrentTemplate(String templateId) {
            currentTemplate = templateId;
        }

        /** Loads a picture file; 0 when it could be read, else ERROR_NO_IMAGE. */
        public synchronized int LoadImageFile(String path) {
            Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            image = BarcodeReader.fromBitmap(bitmap);
            return image == null ? ERROR_NO_IMAGE : 0;
        }

        /** Loads 4-byte pixels (RGBA, as Bitmap.copyPixelsToBuffer gives them) with rowBytes bytes per row. */
        public synchronized int LoadImageFile(byte[] data, int width, int height, int rowBytes) {
            image = BarcodeReader.fromRgba(data, width, height, rowBytes);
            return image == null ? ERROR_NO_IMAGE : 0;
        }

        /** Recognizes the loaded picture with the template; 0 when a VIN was read. */
        public synchronized int Recognize(String devcode, String templateId) {
            result = "";
            if (!templateAdded || !VIN_TEMPLATE.equals(templateId) || !VIN_TEMPLATE.equals(currentTemplate)) {
                return ERROR_TEMPLATE;
            }
            if (image == null) {
                return ERROR_NO_IMAGE;
            }
            String vin = BarcodeReader.findVin(image);
            if (vin == null) {
                return ERROR_NOT_FOUND;
            }
            result = vin;
            return 0;
        }

        /** The VIN last recognized, or ""; nCharCount gets the characters per line (one line). */
        public synchronized String GetResults(int[] nCharCount) {
            if (nCharCount != null && nCharCount.length > 0) {
                nCharCount[0] = result.length();
                for (int i = 1; i < nCharCount.length; i++) {
                    nCharCount[i] = 0;
                }
            }
            return result;
        }

        /** Saves the picture recognition ran on (in grey) as a JPEG; 0 when written. */
        public synchronized int svSaveImageResLine(String path) {
            if (image == null || path == null) {
                return ERROR_NO_IMAGE;
            }
            int[] pixels = new int[image.width * image.height];
            for (int i = 0; i < pixels.length; i++) {
                int g = image.pixels[i] & 0xff;
                pixels[i] = 0xff000000 | (g << 16) | (g << 8) | g;
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888);
            try (OutputStream out = new FileOutputStream(path)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? 0 : ERROR_NO_IMAGE;
            } catch (IOException e) {
                return ERROR_NO_IMAGE;
            }
        }
    }
}
