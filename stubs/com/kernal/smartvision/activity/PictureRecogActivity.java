// Stand-in for the Kernal SmartVision OCR SDK (com.kernal.smartvision), not served: picks a picture and reads the VIN from a barcode (zxing) in it.
package com.kernal.smartvision.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

import standin.BarcodeReader;

/**
 * Asks for a picture (ACTION_GET_CONTENT, image/*) and returns RESULT_OK with "RecogResult": the
 * VIN read from a barcode in it, or "" when there is none. RESULT_CANCELED when no picture was
 * chosen or none could be asked for.
 */
public class PictureRecogActivity extends Activity {

    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, REQUEST_PICTURE);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String vin = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            vin = BarcodeReader.findVin(BarcodeReader.fromBitmap(bitmap));
        } catch (IOException | SecurityException e) {
            // an unreadable picture yields no VIN
        }
        Intent result = new Intent();
        result.putExtra("RecogResult", vin == null ? "" : vin);
        setResult(RESULT_OK, result);
        finish();
    }
}
