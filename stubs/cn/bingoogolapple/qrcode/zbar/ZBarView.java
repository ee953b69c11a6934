// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), not served: the scanner view, decoding frames with zxing core 3.3.3 in place of ZBar.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import standin.BarcodeReader;

/** Reads any code zxing reads (QR, Code 128, EAN ...) anywhere in the frame, upright or on its side. */
public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        return BarcodeReader.firstText(BarcodeReader.fromNv21(data, width, height, null));
    }
}
