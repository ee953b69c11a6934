/*
 * Camera preview view that feeds frames to a bound recognition service and reports VIN results.
 * The constructor adds the SurfaceView, starts the vin-recog HandlerThread, binds RecogService and
 * opens the back camera. Preview begins once the camera is open and the surface exists, in
 * whichever order those arrive. Each accepted frame is copied and posted to the recognition
 * thread, one at a time, where it is cropped to the scan area, converted to RGBA and recognised.
 * Results and errors are posted back to the main thread. finishRecognize, which also runs on
 * detach, ends all of this for good.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.sweep;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kernal.smartvision.base.RecogInterface;
import com.kernal.smartvision.ocr.Devcode;
import com.kernal.smartvision.ocr.OcrTypeHelper;
import com.kernal.smartvisionocr.RecogService;
import com.norronor.zcxinnengyuanrepairclient.utils.MCameraManager;

import java.io.IOException;
import java.util.List;

import main.java.com.yunmo.commonlib.utils.system.L;

/**
 * VIN 扫描预览：显示后置摄像头的预览，把扫描框内的画面交给识别服务（RecogService）识别，
 * 识别到的车架号通过 RecogInterface 回调（在主线程）。
 * <p>
 * 连续扫描时只回调识别成功的结果，之后暂停识别，直到 cameraOnResume；
 * setTakePicture 取下一帧识别一次，结果为空也回调。
 */
public class MainVinCameraPreView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * VIN 识别模版
     */
    private static final String VIN_TEMPLATE = "SV_ID_VIN_MOBILE";
    private static final int SCREEN_VERTICAL = 1;
    private static final int SCREEN_HORIZONTAL = 2;
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    private Context mContext;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera mCamera;
    /**
     * Index of the camera to open: the first back-facing camera found, otherwise left at its
     * previous value.
     */
    private int cameraId = 0;
    private int previewWidth;
    private int previewHeight;
    /**
     * Degrees the preview is rotated on screen; frames are also turned upright by this amount
     * before cropping.
     */
    private int displayOrientation = 90;
    private boolean surfaceReady = false;
    private boolean previewing = false;
    /**
     * 被 cameraOnPause 暂停（或已结束）时为 true
     */
    private boolean isPaused = false;
    /**
     * Set once by finishRecognize; after that openCamera refuses to run and cameraOnResume returns
     * at once.
     */
    private boolean isFinished = false;
    private boolean isFlashOn = false;

    private RecogInterface recogInterface;
    /**
     * Scan type handed to OcrTypeHelper; it is read for every accepted frame, so a change applies
     * from the next frame.
     */
    private int currentType = 1;

    private RecogService.MyBinder recogBinder;
    private boolean serviceBound = false;
    /**
     * Volatile because the recognition thread sets it after SDK init while the preview and service
     * callbacks read it.
     */
    private volatile boolean sdkReady = false;
    /**
     * 正在识别一帧
     */
    private volatile boolean recognizing = false;
    /**
     * 已识别成功，等待 cameraOnResume 再继续
     */
    private volatile boolean recogPaused = false;
    /**
     * 下一帧识别一次并回调结果
     */
    private volatile boolean takePicture = false;
    /**
     * Output buffer for GetResults, reused for every frame; only the recognition thread touches
     * it.
     */
    private final int[] nCharCount = new int[2];

    private HandlerThread recogThread;
    private Handler recogHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainVinCameraPreView(Context context) {
        super(context);
        mContext = context;
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        recogThread = new HandlerThread("vin-recog");
        recogThread.start();
        // The Handler is built on the new thread's looper, so everything posted to recogHandler
        // runs off the main thread, in order.
        recogHandler = new Handler(recogThread.getLooper());
        // serviceBound records bindService's result, so finishRecognize unbinds only a binding
        // that succeeded, on the same application context.
        serviceBound = mContext.getApplicationContext()
                .bindService(new Intent(mContext, RecogService.class), recogConn, Context.BIND_AUTO_CREATE);
        // openCamera also starts the preview; if the surface is not ready yet, the preview waits
        // for surfaceCreated.
        openCamera();
    }

    public void setRecogInterface(RecogInterface recogInterface) {
        this.recogInterface = recogInterface;
    }

    /**
     * 设置扫描类型（决定扫描框的位置和大小）
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    /**
     * 恢复预览和连续识别
     */
    public void cameraOnResume() {
        if (isFinished) {
            return;
        }
        isPaused = false;
        recogPaused = false;
        // openCamera reopens a released camera and starts the preview itself; the extra
        // startPreview covers a camera that was never released.
        openCamera();
        startPreview();
    }

    /**
     * 停止预览并释放相机
     */
    public void cameraOnPause() {
        // isPaused is set first so a surfaceCreated arriving while paused does not reopen the
        // camera, and deliverResult drops results still in flight.
        isPaused = true;
        releaseCamera();
    }

    /**
     * 取下一帧识别一次，结果（可能为空）通过 recogSuccListener 回调
     */
    public void setTakePicture() {
        // Consumed by the next accepted frame in onPreviewFrame, which then ignores recogPaused
        // and delivers even an empty result.
        takePicture = true;
    }

    /**
     * 打开或关闭闪光灯
     */
    public void operateFlash(boolean open) {
        // The flag is kept so a camera opened later gets the same flash mode through
        // setParameters.
        isFlashOn = open;
        applyFlash();
    }

    /**
     * 结束识别：释放相机和识别服务
     */
    public void finishRecognize() {
        if (isFinished) {
            return;
        }
        // Both flags are set before the release so no later callback reopens the camera or
        // delivers results.
        isFinished = true;
        isPaused = true;
        releaseCamera();
        if (serviceBound) {
            try {
                mContext.getApplicationContext().unbindService(recogConn);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            serviceBound = false;
        }
        recogBinder = null;
        sdkReady = false;
        if (recogThread != null) {
            // quit drops tasks still queued on the recognition thread, so a frame posted just
            // before this point is not recognised.
            recogThread.quit();
            recogThread = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        finishRecognize();
    }

    /* ********************** 相机 ********************** */

    private void openCamera() {
        // Does nothing when a camera is already open, while paused, or after finishing, so
        // repeated calls from the constructor, surfaceCreated and cameraOnResume cannot open a
        // second camera.
        if (mCamera != null || isPaused || isFinished) {
            return;
        }
        try {
            int number = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < number; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            // Camera.open() with no argument is used only when no camera is reported. It returns
            // null when there is no back camera, and the null check below reports that as an
            // error.
            mCamera = number > 0 ? Camera.open(cameraId) : Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
            reportError("相机打开失败");
            return;
        }
        if (mCamera == null) {
            reportError("相机打开失败");
            return;
        }
        setParameters();
        mCamera.setPreviewCallback(this);
        startPreview();
    }

    private void setParameters() {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    // Picks the largest area that fits within 1920 x 1080: from 2560x1440,
                    // 1920x1080 and 1280x720 it picks 1920x1080.
                    if (size.width <= MAX_PREVIEW_WIDTH && size.height <= MAX_PREVIEW_HEIGHT
                            && (best == null || size.width * size.height > best.width * best.height)) {
                        best = size;
                    }
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            // The size is read back from the camera rather than assumed, so the frame sizes
            // checked in onPreviewFrame match what was actually applied.
            Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            displayOrientation = MCameraManager.displayOrientation(mContext, cameraId);
            mCamera.setDisplayOrientation(displayOrientation);
        } catch (RuntimeException e) {
            L.d("相机参数设置失败:" + e.getMessage());
        }
        applyFlash();
    }

    private void applyFlash() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            String mode = isFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            L.d("闪光灯设置失败:" + e.getMessage());
        }
    }

    private void startPreview() {
        if (mCamera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            // The surface must be attached before startPreview; a failure leaves previewing false,
            // so a later call tries again.
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            L.d("预览启动失败:" + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                // The preview callback is removed before stopping so no frame arrives for a camera
                // about to be released; release still runs if stopPreview throws.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
        }
        previewing = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped, the display orientation is recomputed for the new surface, and
        // then startPreview restarts it.
        if (mCamera != null && previewing) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            previewing = false;
        }
        if (mCamera != null) {
            displayOrientation = MCameraManager.displayOrientation(mContext, cameraId);
            mCamera.setDisplayOrientation(displayOrientation);
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released along with the surface; surfaceCreated opens it again unless the
        // view is paused or finished.
        surfaceReady = false;
        releaseCamera();
    }

    /* ********************** 识别 ********************** */

    private ServiceConnection recogConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the service's own binder type is accepted; any other binder is reported as a
            // connection failure.
            if (!(service instanceof RecogService.MyBinder)) {
                reportError("识别服务连接失败");
                return;
            }
            final RecogService.MyBinder binder = (RecogService.MyBinder) service;
            recogBinder = binder;
            Handler handler = recogHandler;
            if (handler == null) {
                return;
            }
            // 识别核心的调用都在识别线程上进行
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only an init code of 0 goes on to load the templates, select the VIN
                    // template and open the gate for frames by setting sdkReady.
                    int initCode = binder.getInitSmartVisionOcrSDK();
                    if (initCode == 0) {
                        binder.AddTemplateFile();
                        binder.SetCurrentTemplate(VIN_TEMPLATE);
                        sdkReady = true;
                    } else {
                        reportError("核心初始化失败，错误码：" + initCode);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sdkReady = false;
            recogBinder = null;
        }
    };

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are skipped unless the SDK is ready, no frame is being recognised, and the view
        // is neither paused nor finished, so at most one frame is in flight.
        if (data == null || !sdkReady || recognizing || isPaused || isFinished) {
            return;
        }
        // takePicture is read once, so the same value decides both the gate below and whether an
        // empty result is delivered.
        final boolean single = takePicture;
        if (recogPaused && !single) {
            return;
        }
        // An NV21 frame holds width*height luma bytes plus half as many chroma bytes, so 1920x1080
        // needs 3,110,400 bytes; shorter buffers are skipped.
        if (previewWidth <= 0 || previewHeight <= 0 || data.length < previewWidth * previewHeight * 3 / 2) {
            return;
        }
        // The single-shot request is cleared only once a frame is actually taken, so a request
        // made while busy waits for the next free frame.
        takePicture = false;
        recognizing = true;
        // The frame is copied, and its size, orientation and scan area are captured now, so later
        // callbacks or setting changes cannot affect the queued job.
        final byte[] frame = data.clone();
        final int width = previewWidth;
        final int height = previewHeight;
        final int orientation = displayOrientation;
        final float[] area = getScanArea();
        Handler handler = recogHandler;
        if (handler == null) {
            recognizing = false;
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                String result = recognizeFrame(frame, width, height, orientation, area);
                recognizing = false;
                // A non-empty result pauses continuous scanning until cameraOnResume; an empty one
                // is delivered only for a single-shot request.
                if (result != null && result.length() > 0) {
                    recogPaused = true;
                    deliverResult(result);
                } else if (single) {
                    deliverResult("");
                }
            }
        });
    }

    /**
     * 扫描框在屏幕上的位置，依次为左、上、宽、高（占屏幕宽高的比例）
     */
    private float[] getScanArea() {
        try {
            int rotation = MCameraManager.displayRotation(mContext);
            // Rotation 0 or 180 counts as SCREEN_VERTICAL, and any other rotation as
            // SCREEN_HORIZONTAL.
            int screenType = (rotation == 0 || rotation == 180) ? SCREEN_VERTICAL : SCREEN_HORIZONTAL;
            OcrTypeHelper helper = new OcrTypeHelper(currentType, screenType).getOcr();
            float left = helper.leftPointX;
            float top = helper.leftPointY;
            float width = helper.width;
            float height = helper.height;
            // The helper's values are used only if they form a non-empty box inside the unit
            // square; otherwise, or if the helper throws, the whole frame is scanned.
            if (width > 0 && height > 0 && left >= 0 && top >= 0 && left + width <= 1 && top + height <= 1) {
                return new float[]{left, top, width, height};
            }
        } catch (RuntimeException e) {
            L.d("扫描框配置无效:" + e.getMessage());
        }
        return new float[]{0, 0, 1, 1};
    }

    /**
     * 在识别线程上识别一帧
     *
     * @return 识别结果，未识别到时为空串
     */
    private String recognizeFrame(byte[] nv21, int width, int height, int orientation, float[] area) {
        RecogService.MyBinder binder = recogBinder;
        if (binder == null || !sdkReady) {
            return "";
        }
        // At 90 and 270 degrees the upright image swaps width and height. Example: a 1920x1080
        // frame at 90 degrees is 1080x1920 upright, and area {0.1, 0.4, 0.8, 0.2} gives left 108,
        // top 768, width min(972, 864) = 864 and height min(1152, 384) = 384.
        boolean rotated = orientation == 90 || orientation == 270;
        int uprightWidth = rotated ? height : width;
        int uprightHeight = rotated ? width : height;
        int cropLeft = (int) (area[0] * uprightWidth);
        int cropTop = (int) (area[1] * uprightHeight);
        int cropWidth = Math.max(1, Math.min(uprightWidth - cropLeft, (int) (area[2] * uprightWidth)));
        int cropHeight = Math.max(1, Math.min(uprightHeight - cropTop, (int) (area[3] * uprightHeight)));
        byte[] rgba = nv21ToRgba(nv21, width, height, orientation, cropLeft, cropTop, cropWidth, cropHeight);
        // The last argument is the row stride in bytes, at 4 bytes per RGBA pixel.
        binder.LoadImageFile(rgba, cropWidth, cropHeight, cropWidth * 4);
        int recogCode = binder.Recognize(Devcode.devcode, VIN_TEMPLATE);
        String result = binder.GetResults(nCharCount);
        // A non-zero code is only logged; the result text is still read and returned.
        if (recogCode != 0) {
            L.d("VIN识别返回:" + recogCode);
        }
        return result == null ? "" : result.trim();
    }

    /**
     * 把 NV21 帧按显示方向转正，取出 (left, top, w, h) 区域，转成 RGBA 字节（每像素 4 字节）
     */
    private static byte[] nv21ToRgba(byte[] nv21, int width, int height, int orientation,
                                     int left, int top, int w, int h) {
        byte[] out = new byte[w * h * 4];
        int frameSize = width * height;
        int index = 0;
        for (int y = 0; y < h; y++) {
            int uy = top + y;
            for (int x = 0; x < w; x++) {
                int ux = left + x;
                int fx;
                int fy;
                // Maps each upright crop pixel back to frame coordinates. At 90 degrees, upright
                // (ux, uy) is frame (uy, height - 1 - ux), so the upright top-left pixel comes
                // from the frame's bottom-left.
                switch (orientation) {
                    case 90:
                        fx = uy;
                        fy = height - 1 - ux;
                        break;
                    case 180:
                        fx = width - 1 - ux;
                        fy = height - 1 - uy;
                        break;
                    case 270:
                        fx = width - 1 - uy;
                        fy = ux;
                        break;
                    default:
                        fx = ux;
                        fy = uy;
                        break;
                }
                int yValue = (nv21[fy * width + fx] & 0xff) - 16;
                // Chroma follows the luma plane, with one V,U byte pair per 2x2 block: row fy/2 of
                // the chroma plane, even column fx & ~1, V first and then U.
                int uvIndex = frameSize + (fy >> 1) * width + (fx & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                if (yValue < 0) {
                    yValue = 0;
                }
                // The conversion uses integer fixed-point math: products are shifted right by 10
                // bits and each channel is clamped to 0..255, while alpha is always opaque.
                int y1192 = 1192 * yValue;
                int r = clamp((y1192 + 1634 * v) >> 10);
                int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1192 + 2066 * u) >> 10);
                out[index++] = (byte) r;
                out[index++] = (byte) g;
                out[index++] = (byte) b;
                out[index++] = (byte) 0xff;
            }
        }
        return out;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    private void deliverResult(final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Results that arrive after a pause or finish are dropped.
                if (recogInterface != null && !isFinished && !isPaused) {
                    recogInterface.recogSuccListener(result);
                }
            }
        });
    }

    private void reportError(final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Errors are still delivered while paused, but not after finishing.
                if (recogInterface != null && !isFinished) {
                    recogInterface.recogErrListener(error);
                }
            }
        });
    }
}
