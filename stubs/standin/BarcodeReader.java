// Helper shared by the stand-ins for the recognition SDKs (Kernal OCR, YM VIN, BGAQRCode): reads barcodes in camera frames and pictures with zxing core 3.3.3.
package standin;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Turns NV21 frames, RGBA buffers and bitmaps into grey images and decodes the barcodes in them
 * (any format zxing reads), upright first and then turned by a quarter, so that a 1D code standing
 * on its side is read too.
 */
public final class BarcodeReader {

    /** 17 letters and digits, without I, O and Q. */
    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");

    /** Pictures are scaled down to at most this side before decoding. */
    private static final int MAX_SIDE = 2048;

    private BarcodeReader() {
    }

    /** One luminance byte per pixel, row by row. */
    public static final class Gray {
        public final byte[] pixels;
        public final int width;
        public final int height;

        public Gray(byte[] pixels, int width, int height) {
            this.pixels = pixels;
            this.width = width;
            this.height = height;
        }

        /** The image turned a quarter clockwise. */
        Gray rotate() {
            byte[] out = new byte[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    out[x * height + (height - 1 - y)] = pixels[y * width + x];
                }
            }
            return new Gray(out, height, width);
        }
    }

    /**
     * The Y plane of an NV21 frame, cut to {@code crop} when it overlaps the frame, else whole.
     * Null when the data is shorter than the frame.
     */
    public static Gray fromNv21(byte[] data, int width, int height, Rect crop) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        Rect r = new Rect(0, 0, width, height);
        if (crop != null && r.intersect(crop) && r.width() > 0 && r.height() > 0) {
            byte[] out = new byte[r.width() * r.height()];
            for (int y = 0; y < r.height(); y++) {
                System.arraycopy(data, (r.top + y) * width + r.left, out, y * r.width(), r.width());
            }
            return new Gray(out, r.width(), r.height());
        }
        byte[] out = new byte[width * height];
        System.arraycopy(data, 0, out, 0, out.length);
        return new Gray(out, width, height);
    }

    /** A bitmap's luminance, scaled down when a side exceeds 2048 pixels. Null for no bitmap. */
    public static Gray fromBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        int step = step(bitmap.getWidth(), bitmap.getHeight());
        int w = bitmap.getWidth() / step;
        int h = bitmap.getHeight() / step;
        int[] row = new int[bitmap.getWidth()];
        byte[] out = new byte[w * h];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, bitmap.getWidth(), 0, y * step, bitmap.getWidth(), 1);
            for (int x = 0; x < w; x++) {
                int c = row[x * step];
                out[y * w + x] = (byte) luminance((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff);
            }
        }
        return new Gray(out, w, h);
    }

    /**
     * Luminance of a 4-byte-per-pixel buffer (as Bitmap.copyPixelsToBuffer writes it) with
     * {@code rowBytes} bytes per row. The alpha byte is found as the one that is opaque throughout,
     * first or last in each pixel. Null when the buffer is too short.
     */
    public static Gray fromRgba(byte[] data, int width, int height, int rowBytes) {
        if (rowBytes < width * 4) {
            rowBytes = width * 4;
        }
        if (data == null || width <= 0 || height <= 0 || data.length < rowBytes * (height - 1) + width * 4) {
            return null;
        }
        int opaqueLast = 0;
        int opaqueFirst = 0;
        for (int y = 0; y < height; y += Math.max(1, height / 32)) {
            for (int x = 0; x < width; x += Math.max(1, width / 32)) {
                int p = y * rowBytes + x * 4;
                if ((data[p + 3] & 0xff) == 0xff) opaqueLast++;
                if ((data[p] & 0xff) == 0xff) opaqueFirst++;
            }
        }
        int colour = opaqueFirst > opaqueLast ? 1 : 0;
        int step = step(width, height);
        int w = width / step;
        int h = height / step;
        byte[] out = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = y * step * rowBytes + x * step * 4 + colour;
                out[y * w + x] = (byte) luminance(data[p] & 0xff, data[p + 1] & 0xff, data[p + 2] & 0xff);
            }
        }
        return new Gray(out, w, h);
    }

    /** The text of the first barcode found, or null. */
    public static String firstText(Gray image) {
        if (image == null) {
            return null;
        }
        Result result = decodeOne(image);
        if (result == null) {
            result = decodeOne(image.rotate());
        }
        return result == null ? null : result.getText();
    }

    /** The first barcode whose text is a valid VIN, as that VIN, or null. */
    public static String findVin(Gray image) {
        if (image == null) {
            return null;
        }
        String vin = vinIn(image);
        return vin != null ? vin : vinIn(image.rotate());
    }

    /** The text as a VIN (trimmed, upper case) when it is 17 letters and digits without I, O, Q; else null. */
    public static String vin(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim().toUpperCase(Locale.ROOT);
        return VIN.matcher(t).matches() ? t : null;
    }

    private static String vinIn(Gray image) {
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(bitmap(image), hints());
            for (Result r : results) {
                String vin = vin(r.getText());
                if (vin != null) {
                    return vin;
                }
            }
        } catch (NotFoundException e) {
            // no barcode in this orientation
        }
        return null;
    }

    private static Result decodeOne(Gray image) {
        try {
            return new MultiFormatReader().decode(bitmap(image), hints());
        } catch (NotFoundException e) {
            return null;
        }
    }

    private static BinaryBitmap bitmap(Gray image) {
        return new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(image.pixels,
                image.width, image.height, 0, 0, image.width, image.height, false)));
    }

    private static Map<DecodeHintType, Object> hints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return hints;
    }

    private static int step(int width, int height) {
        int step = 1;
        while (Math.max(width, height) / step > MAX_SIDE) {
            step++;
        }
        return step;
    }

    private static int luminance(int r, int g, int b) {
        return (r + 2 * g + b) / 4;
    }
}
