/*
 * Wraps the legacy Camera API for a scan screen. It opens the back camera, sizes and orients the
 * preview, focuses on request and hands single preview frames to a Handler. Callers open the
 * camera, choose a preview size, attach the surface, then call initDisplay to start preview. Focus
 * and frame requests are ignored until preview is running, and getViewfinder needs the chosen
 * preview size. Methods that touch the camera share the instance lock, so opening, closing and
 * requests from different threads do not interleave.
 */
package com.norronor.zcxinnengyuanrepairclient.utils;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

import main.java.com.yunmo.commonlib.utils.system.L;

/**
 * 扫描页面用的相机管理：打开、预览、对焦和取帧。
 * 取到的预览帧（NV21）以 what = 200 的消息发给构造时传入的 Handler，obj 为帧数据。
 */
public class MCameraManager {

    /**
     * 预览帧到达的消息，与 CarSerialNumQueryActivity 的 RECOBC_SCAN_BEGIN 相同
     */
    private static final int MSG_PREVIEW_FRAME = 200;
    /**
     * 预览尺寸的上限
     */
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    private Context mContext;
    private Handler mHandler;
    private Camera mCamera;
    /**
     * Stays at its previous value, 0 at first, when no camera reports facing back.
     */
    private int cameraId = 0;
    private int previewWidth;
    private int previewHeight;
    /**
     * The rotation last given to the camera. getViewfinder uses it to map screen rectangles into
     * the frame.
     */
    private int displayOrientation = 90;
    /**
     * Records whether startPreview succeeded, so focus and frame requests are skipped otherwise
     * and initDisplay knows to stop the preview first.
     */
    private boolean previewing = false;

    public MCameraManager(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    /**
     * 打开后置摄像头，失败时抛出 RuntimeException
     */
    public synchronized void openCamera() {
        // If a camera is already open, a second call keeps the current one.
        if (mCamera != null) {
            return;
        }
        int number = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < number; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        // With no reported cameras, the no-argument open is used, which returns null when there is
        // no back camera. open(id) itself throws RuntimeException on failure.
        mCamera = number > 0 ? Camera.open(cameraId) : Camera.open();
        if (mCamera == null) {
            throw new RuntimeException("相机打开失败");
        }
    }

    public synchronized boolean cameraOpened() {
        return mCamera != null;
    }

    public synchronized void closeCamera() {
        if (mCamera != null) {
            try {
                // The pending frame callback is cleared and preview stopped before release.
                // Failures there are only printed, so release and the state reset still run.
                mCamera.setOneShotPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
        }
        previewing = false;
    }

    /**
     * @param flashMode Camera.Parameters 的闪光灯模式，如 "off"、"torch"；相机不支持时不设置
     */
    public synchronized void setCameraFlashModel(String flashMode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // A null mode list or an unsupported mode leaves the settings unchanged, so asking for
            // torch on a device without flash does nothing.
            if (modes != null && modes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                mCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在相机支持的预览尺寸中选宽高比最接近屏幕、且不超过 1920x1080 的最大尺寸
     */
    public synchronized void setPreviewSize() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // The ratio is long side over short side, so it matches the landscape preview sizes in
            // either screen orientation; for example, 1080x2340 gives about 2.17.
            float screenRatio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
            Camera.Size best = null;
            float bestRatioDiff = Float.MAX_VALUE;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    if (size.width > MAX_PREVIEW_WIDTH || size.height > MAX_PREVIEW_HEIGHT) {
                        continue;
                    }
                    float ratioDiff = Math.abs((float) size.width / size.height - screenRatio);
                    // Ratios within 0.01 of each other count as equal, and then the larger area
                    // wins. With a 2.17 screen, 1280x720 and 1920x1080 both differ by about 0.39,
                    // so 1920x1080 is chosen.
                    if (best == null || ratioDiff < bestRatioDiff - 0.01f
                            || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                        best = size;
                        bestRatioDiff = ratioDiff;
                    }
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
                mCamera.setParameters(parameters);
            }
            // The size is read back from the camera, so the stored size is the one in effect,
            // including the camera's default when no size qualified.
            Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public synchronized void setPreviewDisplay(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按屏幕方向设置预览方向并开始预览
     */
    public synchronized void initDisplay() {
        if (mCamera == null) {
            return;
        }
        try {
            // A running preview is stopped before the orientation is set, so calling this again
            // after the screen turns restarts the preview at the new angle.
            if (previewing) {
                mCamera.stopPreview();
                previewing = false;
            }
            displayOrientation = displayOrientation(mContext, cameraId);
            mCamera.setDisplayOrientation(displayOrientation);
            mCamera.startPreview();
            previewing = true;
        } catch (RuntimeException e) {
            L.d("预览启动失败:" + e.getMessage());
        }
    }

    public synchronized void autoFoucs() {
        // Autofocus is only requested while previewing.
        if (mCamera == null || !previewing) {
            return;
        }
        try {
            mCamera.autoFocus(autoFocusCallback);
        } catch (RuntimeException e) {
            L.d("对焦失败:" + e.getMessage());
        }
    }

    /**
     * 对焦，并取下一帧预览交给 Handler
     */
    public synchronized void autoFocusAndPreviewCallback() {
        if (mCamera == null || !previewing) {
            return;
        }
        autoFoucs();
        // A one-shot callback delivers only the next frame, so each frame wanted for recognition
        // needs another call. Focus runs asynchronously and may not finish before that frame
        // arrives.
        mCamera.setOneShotPreviewCallback(previewCallback);
    }

    /**
     * 把界面上的取景框（相对于全屏预览的像素坐标）换算成预览帧中的矩形
     */
    public Rect getViewfinder(Rect viewRect) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Guards the divisions below against zero-size metrics.
        float screenWidth = Math.max(1, dm.widthPixels);
        float screenHeight = Math.max(1, dm.heightPixels);
        int pw = previewWidth;
        int ph = previewHeight;
        Rect rect;
        switch (displayOrientation) {
            case 90:
                // At 90 degrees, the screen's vertical axis becomes the frame's x axis and the
                // horizontal axis is mirrored into y. For example, with a 1080x1920 screen and a
                // 1920x1080 preview, the box 140,660,940,1260 maps to 660,140,1260,940.
                rect = new Rect((int) (viewRect.top * pw / screenHeight), (int) ((screenWidth - viewRect.right) * ph / screenWidth),
                        (int) (viewRect.bottom * pw / screenHeight), (int) ((screenWidth - viewRect.left) * ph / screenWidth));
                break;
            case 180:
                rect = new Rect((int) ((screenWidth - viewRect.right) * pw / screenWidth), (int) ((screenHeight - viewRect.bottom) * ph / screenHeight),
                        (int) ((screenWidth - viewRect.left) * pw / screenWidth), (int) ((screenHeight - viewRect.top) * ph / screenHeight));
                break;
            case 270:
                rect = new Rect((int) ((screenHeight - viewRect.bottom) * pw / screenHeight), (int) (viewRect.left * ph / screenWidth),
                        (int) ((screenHeight - viewRect.top) * pw / screenHeight), (int) (viewRect.right * ph / screenWidth));
                break;
            default:
                rect = new Rect((int) (viewRect.left * pw / screenWidth), (int) (viewRect.top * ph / screenHeight),
                        (int) (viewRect.right * pw / screenWidth), (int) (viewRect.bottom * ph / screenHeight));
                break;
        }
        // The result is clipped to the frame. A box lying entirely outside falls back to the whole
        // frame.
        if (!rect.intersect(0, 0, pw, ph)) {
            rect.set(0, 0, pw, ph);
        }
        return rect;
    }

    /**
     * 屏幕的旋转角度（0、90、180、270）
     */
    public static int displayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 该摄像头的预览在当前屏幕方向下应转的角度
     */
    public static int displayOrientation(Context context, int cameraId) {
        // Defaults to 90 when no camera is reported.
        int sensorOrientation = 90;
        if (Camera.getNumberOfCameras() > 0) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            sensorOrientation = info.orientation;
        }
        // For example, sensor 90 with screen rotation 0 gives 90; with rotation 270 it gives
        // (90-270+360)%360 = 180.
        return (sensorOrientation - displayRotation(context) + 360) % 360;
    }

    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            L.d("对焦结果:" + success);
        }
    };

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (mHandler != null) {
                // The frame buffer travels as the message object and is handled on the Handler's
                // thread.
                mHandler.obtainMessage(MSG_PREVIEW_FRAME, data).sendToTarget();
            }
        }
    };
}
