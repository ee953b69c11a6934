/*
 * Turns text into a QR code Bitmap with ZXing: the writer produces a bit matrix, each set bit
 * becomes a black pixel and each clear bit a white one.
 */
package main.java.com.yunmo.commonlib.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QRCodeUtil {

    /**
     * Encodes the text (UTF-8) as a black-on-white QR code of the given size in pixels. Returns
     * null for empty text, a size below 1, or text too long to encode.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        if (content == null || content.length() == 0 || width < 1 || height < 1) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H keeps the code readable with about 30% of it damaged, but it needs more modules
        // for the same text, so less text fits.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet zone of one module, instead of the writer's default of four, leaves more of the
        // bitmap for the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The buffer is row-major: pixel (x, y) goes to index y * width + x, so x = 3, y = 2
            // in a 100-wide image is index 203.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
