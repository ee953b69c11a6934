// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), not served: the scanner view over the platform camera, decoding preview frames and telling its Delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Shows the back camera's preview with the scan box over it. While spotting, each preview frame
 * (NV21) goes to {@link #decodeFrame}: the first code read ends spotting and is given to the
 * Delegate on the main thread; a change between light and dark frames is reported too.
 */
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** Frames whose mean luminance is below this count as dark. */
    private static final int DARK_LUMINANCE = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private final ScanBoxView scanBoxView;
    private Camera camera;
    private int cameraId;
    private boolean surfaceReady;
    private boolean spotting;
    private boolean dark;
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Reads the codes in the frame: the text of the first one, or null. */
    protected abstract String processData(byte[] data, int width, int height);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Opens the back camera; when it cannot be opened the Delegate hears onScanQRCodeOpenCameraError. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            cameraId = 0;
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            camera = count > 0 ? Camera.open(cameraId) : Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
        if (spotting) {
            camera.setPreviewCallback(this);
        }
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                // not previewing
            }
            camera.release();
            camera = null;
        }
    }

    /** Starts reading frames (opening the camera if needed) and shows the scan box. */
    public void startSpotAndShowRect() {
        spotting = true;
        if (camera == null) {
            startCamera();
        } else {
            camera.setPreviewCallback(this);
        }
        scanBoxView.setVisibility(View.VISIBLE);
    }

    public void stopSpotAndHiddenRect() {
        spotting = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
        }
        scanBoxView.setVisibility(View.GONE);
    }

    public void onDestroy() {
        stopCamera();
        handler.removeCallbacksAndMessages(null);
        delegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera c) {
        Camera.Size size = c == null ? null : c.getParameters().getPreviewSize();
        if (size != null) {
            decodeFrame(data, size.width, size.height);
        }
    }

    /** Decodes one NV21 frame of width x height while spotting (see the class comment). */
    public void decodeFrame(byte[] data, int width, int height) {
        if (!spotting || data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return;
        }
        checkBrightness(data, width, height);
        final String result = processData(data, width, height);
        if (result == null) {
            return;
        }
        spotting = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    private void checkBrightness(byte[] data, int width, int height) {
        long sum = 0;
        int count = 0;
        int step = Math.max(1, width * height / 4096);
        for (int i = 0; i < width * height; i += step) {
            sum += data[i] & 0xff;
            count++;
        }
        final boolean nowDark = sum / count < DARK_LUMINANCE;
        if (nowDark != dark) {
            dark = nowDark;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onCameraAmbientBrightnessChanged(nowDark);
                    }
                }
            });
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setDisplayOrientation(displayOrientation());
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private int displayOrientation() {
        int rotation = 0;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    rotation = 90;
                    break;
                case Surface.ROTATION_180:
                    rotation = 180;
                    break;
                case Surface.ROTATION_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        }
        int sensor = 90;
        if (Camera.getNumberOfCameras() > 0) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            sensor = info.orientation;
        }
        return (sensor - rotation + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // not previewing
            }
            startPreview();
            if (spotting) {
                camera.setPreviewCallback(this);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // not previewing
            }
        }
    }
}
