// Stand-in for the YM VIN recognition SDK (com.ym.*), not served: reads a VIN from a barcode (zxing) in camera preview frames.
package com.ym.cc.vin.controler;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;

import com.ym.cc.vin.vo.ResultInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import standin.BarcodeReader;

/**
 * recognBC reads the frame within the viewfinder rect (the whole frame when the rect lies outside
 * it); when a barcode there holds a valid VIN the handler gets message 201 and getResult gives the
 * VIN. Frames without one send nothing.
 */
public class OcrManager {

    /** The handler's message when a VIN was read. */
    static final int RECOBC_SCAN_SUCCESS = 201;

    private final Handler handler;
    private String vin;
    private byte[] frame;
    private int frameWidth;
    private int frameHeight;

    public OcrManager(Handler handler, Activity activity) {
        this.handler = handler;
    }

    /** Reads an NV21 preview frame of width x height within rect (frame coordinates). */
    public void recognBC(byte[] data, int width, int height, Rect rect) {
        String found = BarcodeReader.findVin(BarcodeReader.fromNv21(data, width, height, rect));
        if (found == null) {
            return;
        }
        vin = found;
        frame = data.clone();
        frameWidth = width;
        frameHeight = height;
        handler.sendEmptyMessage(RECOBC_SCAN_SUCCESS);
    }

    /** The VIN last read, saving the frame it was read from as a JPEG at imagePath. */
    public ResultInfo getResult(String imagePath) {
        if (vin == null) {
            return new ResultInfo(new byte[0]);
        }
        if (imagePath != null) {
            try (OutputStream out = new FileOutputStream(imagePath)) {
                new YuvImage(frame, ImageFormat.NV21, frameWidth, frameHeight, null)
                        .compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 90, out);
            } catch (IOException | RuntimeException e) {
                // the VIN stands without its picture
            }
        }
        return new ResultInfo(vin.getBytes(StandardCharsets.UTF_8));
    }
}
