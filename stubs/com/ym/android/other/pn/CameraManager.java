// Stand-in for the YM VIN recognition SDK (com.ym.*), not served: the camera of the SDK's capture screen, over the platform's android.hardware.Camera.
package com.ym.android.other.pn;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.ym.android.base.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Opens the back camera onto the screen's surface. requestFocuse() focuses and takes a picture,
 * saved as a JPEG under the app's files (plate/); the handler then gets message 1 with the file
 * name in obj and the bytes under "picData", or message 0 when no picture could be taken.
 */
public class CameraManager {

    private final Context context;
    private final Handler handler;
    private Camera camera;

    public CameraManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    /** Picks the supported preview and picture sizes nearest to width x height (landscape). */
    public void setPreviewSize(int width, int height) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        Camera.Size preview = nearest(p.getSupportedPreviewSizes(), width, height);
        if (preview != null) {
            p.setPreviewSize(preview.width, preview.height);
        }
        Camera.Size picture = nearest(p.getSupportedPictureSizes(), width, height);
        if (picture != null) {
            p.setPictureSize(picture.width, picture.height);
        }
        try {
            camera.setParameters(p);
        } catch (RuntimeException e) {
            // the camera refused the sizes: it keeps its own
        }
    }

    /** Starts (or restarts) the preview. */
    public void initDisplay() {
        if (camera == null) {
            return;
        }
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            // no preview without a surface
        }
    }

    public boolean isSupportFlash(String mode) {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(mode);
    }

    /** The camera's current flash mode, "off" when it has no flash. */
    public String getDefaultFlashMode() {
        String mode = camera == null ? null : camera.getParameters().getFlashMode();
        return mode == null ? "off" : mode;
    }

    /** Sets a supported flash mode and saves it as the one to use next time. */
    public void setCameraFlashMode(String mode) {
        if (camera == null || !isSupportFlash(mode)) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(mode);
        camera.setParameters(p);
        Config.setFlashMode(context, mode);
    }

    /** Focuses, then takes a picture (see the class comment for what the handler gets). */
    public void requestFocuse() {
        if (camera == null) {
            handler.sendEmptyMessage(0);
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    takePicture();
                }
            });
        } catch (RuntimeException e) {
            takePicture();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // not previewing
            }
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        if (camera == null) {
            handler.sendEmptyMessage(0);
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    pictureTaken(data);
                }
            });
        } catch (RuntimeException e) {
            handler.sendEmptyMessage(0);
        }
    }

    private void pictureTaken(byte[] data) {
        if (data == null || data.length == 0) {
            handler.sendEmptyMessage(0);
            return;
        }
        String name = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(new Date()) + ".jpg";
        File dir = new File(context.getFilesDir(), "plate");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(data);
            }
        } catch (IOException e) {
            handler.sendEmptyMessage(0);
            return;
        }
        Message msg = handler.obtainMessage(1, name);
        Bundle bundle = new Bundle();
        bundle.putByteArray("picData", data);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private static Camera.Size nearest(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        long bestScore = Long.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size s : sizes) {
            long score = Math.abs((long) s.width * s.height - (long) width * height)
                    + Math.abs((long) s.width * height - (long) s.height * width);
            if (score < bestScore) {
                best = s;
                bestScore = score;
            }
        }
        return best;
    }
}
