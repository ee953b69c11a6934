/*
 * Reads a vehicle VIN from the live camera preview with OcrManager and runs the whole scan cycle
 * through one Handler. initView opens the camera on a worker thread and waits for it.
 * setParameters then registers the activity as the preview surface's callback, and surfaceChanged
 * attaches the preview and posts the first scan and camera messages. Frames come back as
 * RECOBC_SCAN_BEGIN messages and are recognised, and RECOBC_SCAN_SUCCESS shows the decoded code in
 * a dialog. cameraManager, ocrManager, rect and autoFoucs are shared between the handler and the
 * surface callbacks. getNetData posts a VIN lookup and opens a result screen when the lookup
 * succeeds.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.ym.cc.vin.controler.OcrManager;
import com.ym.cc.vin.vo.ResultInfo;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.dialog.DialogListUtils;
import com.norronor.zcxinnengyuanrepairclient.utils.MCameraManager;
import com.norronor.zcxinnengyuanrepairclient.utils.NoFastClickUtils;

import java.nio.charset.StandardCharsets;

import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.system.StatusBarUtil;

import me.jessyan.autosize.internal.CancelAdapt;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing CancelAdapt keeps AutoSize from rescaling this screen. SurfaceHolder.Callback lets
 * the preview surface drive opening, attaching and closing the camera.
 */
public class CarSerialNumQueryActivity extends AppCompatActivity implements CancelAdapt,SurfaceHolder.Callback {

    @BindView(R.id.car_back_iv)
    ImageView carBackIv;
    /**
     * Despite the name, this view's on-screen bounds become the viewfinder area handed to
     * recognition on the first frame.
     */
    @BindView(R.id.qr_iv)
    ImageView mRectangle;
    @BindView(R.id.album_iv)
    ImageView albumIv;
    @BindView(R.id.album_rl)
    RelativeLayout albumRl;
    @BindView(R.id.pencil_iv)
    ImageView pencilIv;
    @BindView(R.id.pencil_rl)
    RelativeLayout pencilRl;
    @BindView(R.id.camera_sv)
    SurfaceView sv_preview;
    private Activity mContext;


    private final String TAG = "cc_smart";

    private SurfaceHolder surfaceHolder;
    private OcrManager ocrManager;
    private Rect rect;
    private MCameraManager cameraManager;
    /**
     * True until the first RECOBC_SCAN_CONTINUE, which spends it on a single autofocus and starts
     * the repeating focus loop; later CONTINUE messages request frames instead.
     */
    private boolean autoFoucs = true;
    /**
     * Set either by the open thread or by an interrupted join; initView ends the activity when it
     * is true.
     */
    private boolean cameraError = false;
    /**
     * Placeholder sizes that setParameters overwrites with the display's width and height.
     */
    private int wHeight = 50;
    private int wWidth = 100;

    public boolean isHavNextPage = false;
    public Boolean isLoadMore = false;
    public int pageNo = 1;

    public PromptDialog promptDialog;

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_car_serialnum_query);
        //沉浸式状态栏
        StatusBarUtil.immersive(this, getResources().getColor(R.color.colorWhite), 0f);
        ButterKnife.bind(this);
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().withAnim(false);
        mContext = this;
        // Must come after ButterKnife.bind, because setParameters reads sv_preview's holder.
        initView();
    }

    @OnClick({R.id.car_back_iv, R.id.qr_iv, R.id.album_rl, R.id.pencil_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            //返回
            case R.id.car_back_iv: {
                this.onBackPressed();
                break;
            }

            //相册
            case R.id.album_rl: {

                break;
            }

            //手动输入车架查询
            case R.id.pencil_rl: {
                mContext.startActivity(new Intent(mContext, CarSerialNumSearchQueryActivity.class));
                break;
            }
        }
    }

    public void initView() {
        // mHandler is handed to the camera manager, and the manager is created before the open
        // thread runs, because that thread dereferences it.
        cameraManager = new MCameraManager(getBaseContext(), mHandler);
        mCameraOpenThread.start();
        // join blocks onCreate until openCamera returns, so cameraError holds its final value
        // before it is checked below. Nulling the thread afterwards means initView can run only
        // once.
        try {
            mCameraOpenThread.join();
            mCameraOpenThread = null;
        } catch (Exception e) {
            e.printStackTrace();
            cameraError = true;
        }
        if (cameraError) {
            finish();
        }
        setParameters();
    }

    /**
     * Runs from initView and again from surfaceCreated after a reopen, so flash-off and preview
     * size are reapplied to each newly opened camera.
     */
    private void setParameters() {
        cameraManager.setCameraFlashModel("off");
        cameraManager.setPreviewSize();

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wWidth = display.getWidth();
        wHeight = display.getHeight();

        surfaceHolder = sv_preview.getHolder();
        surfaceHolder.addCallback(this);
        // Needed for camera preview only on very old Android versions; newer ones ignore this
        // setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Returns the qr_iv view's bounds in its parent's coordinates. For example, left 40, top 300,
     * right 680 and bottom 500 give Rect(40, 300, 680, 500). The values are all zero before
     * layout, and the method is read only on the first RECOBC_SCAN_BEGIN.
     */
    private Rect getRectangleRect() {
        int left = mRectangle.getLeft();
        int top = mRectangle.getTop();
        int right = mRectangle.getRight();
        int bottom = mRectangle.getBottom();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Built with the activity instance, so cameraManager must be assigned before start() runs; a
     * Thread can be started only once.
     */
    private Thread mCameraOpenThread = new Thread(new Runnable() {
        public void run() {
            try {
                cameraManager.openCamera();
            } catch (Exception e) {
                e.printStackTrace();
                cameraError = true;
            }
        }
    });

    private final int CAMERA_OPEN_STATUS = 100;
    private final int CAMERA_OPEN_SUCCESS = 101;
    private final int RECOBC_SCAN_BEGIN = 200;
    private final int RECOBC_SCAN_SUCCESS = 201;
    private final int RECOBC_SCAN_AUTHOR_FAILED = 204;
    private final int RECOBC_SCAN_AUTHOR_EXPIRE = 203;
    private final int RECOBC_SCAN_INIT_FAILED = 205;
    private final int RECOBC_SCAN_FOCUS = 202;
    private final int RECOBC_SCAN_CONTINUE = 206;
    private final int RECOBC_MONITOR_AU_EXPIRE = 207;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case CAMERA_OPEN_SUCCESS:
                    cameraManager.autoFocusAndPreviewCallback();
                    break;

                case CAMERA_OPEN_STATUS:
                    // Reposts itself every 8 ms, so once one arrives the loop keeps running for as
                    // long as nothing removes it.
                    mHandler.sendEmptyMessageDelayed(CAMERA_OPEN_STATUS, 8);
                    break;

                case RECOBC_SCAN_AUTHOR_EXPIRE:

                    Toast.makeText(getBaseContext(), "引擎过期，请尽快更新！", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case RECOBC_SCAN_AUTHOR_FAILED:
                    // The status arrives boxed in obj when present; a missing obj is shown as 0.
                    int status = msg.obj != null ? (int) msg.obj : 0;
                    Toast.makeText(getBaseContext(), "授权失败！" + status, Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case RECOBC_SCAN_INIT_FAILED:
                    Toast.makeText(getBaseContext(), "引擎初始化失败！", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case RECOBC_SCAN_SUCCESS:
                    //关闭异步扫描线程的消息
                    mHandler.removeMessages(RECOBC_SCAN_BEGIN);
                    //关闭扫描线程的持续自动扫描消息
                    mHandler.removeMessages(RECOBC_SCAN_CONTINUE);
                    String tmp = Environment.getExternalStorageDirectory()
                            .getPath() + "/" + "abctemp.jpg";
                    ResultInfo result = ocrManager.getResult(tmp);
                    // The recognised characters are decoded as UTF-8, and trim drops surrounding
                    // whitespace and control bytes such as NUL padding.
                    String code = new String(result.getCharInfo(), StandardCharsets.UTF_8).trim();
                    L.d("Vin扫码结果：" + code);
                    // No CONTINUE message is posted in this case, so scanning stays stopped after
                    // a result unless another message restarts it.
                    if (!NoFastClickUtils.isFastClick()) {
                        DialogListUtils.showVinCodeResultDialog((AppCompatActivity) mContext, code);
                    }

                    break;
                case RECOBC_SCAN_FOCUS:
                    cameraManager.autoFoucs();
                    //利用handler延迟发送的特性，完成autofocus的持续聚焦
                    mHandler.sendEmptyMessageDelayed(RECOBC_SCAN_FOCUS, 2000);
                    break;
                //autoFocus执行完之后的callback，之后从camera取数据进行识别
                case RECOBC_SCAN_BEGIN:
                    // OcrManager and the viewfinder rect are created on the first frame only.
                    // Every later frame reuses the same rect, so later layout changes do not move
                    // the scan area.
                    if (ocrManager == null) {
                        ocrManager = new OcrManager(mHandler, mContext);
                        //获取取景框的位置信息
                        rect = cameraManager.getViewfinder(getRectangleRect());
                    }
                    byte[] data = (byte[]) msg.obj;
                    // A non-empty frame is recognised and the next CONTINUE follows in 100 ms. An
                    // empty frame shows a toast and retries after 500 ms, so the loop never
                    // stalls.
                    if (data != null && data.length > 0) {
                        //扫完二维码之后再发持续扫描的消息
                        Log.d("TAGG", cameraManager.getPreviewWidth() + ">>>" + cameraManager.getPreviewHeight());
                        ocrManager.recognBC(data, cameraManager.getPreviewWidth(), cameraManager.getPreviewHeight(), rect);
                        mHandler.sendEmptyMessageDelayed(RECOBC_SCAN_CONTINUE, 100);
                    } else {
                        Toast.makeText(getBaseContext(), "相机出现问题，请重启手机！", Toast.LENGTH_SHORT).show();
                        //出现异常必须fcontinue
                        mHandler.sendEmptyMessageDelayed(RECOBC_SCAN_CONTINUE, 500);
                    }
                    break;

                case RECOBC_SCAN_CONTINUE:
                    // Trace: the first CONTINUE focuses, clears the flag, and posts CONTINUE at
                    // +500 ms and FOCUS at +2000 ms. The second CONTINUE takes the else branch and
                    // asks for focus plus a preview callback. A frame arriving as
                    // RECOBC_SCAN_BEGIN then posts the next CONTINUE, which closes the loop.
                    if (autoFoucs) {
                        cameraManager.autoFoucs();
                        autoFoucs = false;
                        mHandler.sendEmptyMessageDelayed(RECOBC_SCAN_CONTINUE, 500);
                        mHandler.sendEmptyMessageDelayed(RECOBC_SCAN_FOCUS, 2000); //持续autofocus
                    } else {
                        cameraManager.autoFocusAndPreviewCallback();
                    }
                    break;

                case RECOBC_MONITOR_AU_EXPIRE:
                    // Consumed without action so that it does not fall into the default branch.
                    break;
                default:
                    // Any unlisted code re-initialises the display, restarts scanning after 500 ms
                    // and shows the raw code, for example "<>208" for what = 208.
                    cameraManager.initDisplay();
                    mHandler.sendEmptyMessageDelayed(RECOBC_SCAN_CONTINUE, 500);

                    Toast.makeText(getBaseContext(), "<>" + msg.what, Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

    private void finishAll() {
        // Guards against finishing before initView has created the manager.
        if(cameraManager!=null) {
            cameraManager.closeCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending scan and focus messages are dropped before the camera is closed, so the handler
        // neither requests frames nor focuses afterwards.
        mHandler.removeMessages(RECOBC_SCAN_BEGIN);
        mHandler.removeMessages(RECOBC_SCAN_CONTINUE);
        mHandler.removeMessages(RECOBC_SCAN_FOCUS);
        finishAll();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");

        // 如果之前已经打开相机，就没有会走surfacecreated
        // 如果之前切换到后台，再切到前台，会走surfacecreated
        if (!cameraManager.cameraOpened()) {
            cameraManager.openCamera();
            setParameters();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Returns before the preview is attached, so no scan or focus messages are posted for this
        // change.
        if (holder.getSurface() == null) {
            Log.d(TAG, "holder.getSurface() == null");
            return;
        }
        Log.v(TAG, "surfaceChanged. w=" + width + ". h=" + height);

        // 传递surfaceHolder到相机
        surfaceHolder = holder;
        // The preview is attached and the display initialised first. CAMERA_OPEN_SUCCESS, due in 5
        // ms, then starts focus and preview ahead of the CONTINUE due in 100 ms.
        cameraManager.setPreviewDisplay(surfaceHolder);
        cameraManager.initDisplay();
        //唤醒自动扫描
        mHandler.sendEmptyMessageDelayed(RECOBC_SCAN_CONTINUE, 100);
        mHandler.sendEmptyMessageDelayed(CAMERA_OPEN_SUCCESS, 5);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        // Closing here is what makes cameraOpened() report false on the next surfaceCreated.
        cameraManager.closeCamera();
        surfaceHolder = null;
    }

    /**
     * Posts page 1 and the VIN as form parameters, tagged with the activity so OkGo can cancel the
     * request by that tag. onStart shows the loading dialog, and either onSuccess dismisses it or
     * onError replaces it with a failure message.
     */
    private void getNetData(String searchName) {
        PostRequest<String> request = OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectGoodLstByVin.do")//
                .tag(mContext)//
                .params("pageNo", 1)
                .params("vin", searchName);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                promptDialog.dismiss();
                try {
                    // Every "null" substring in the body, including inside strings, becomes "0"
                    // before parsing. The replaced text is also what gets passed on as
                    // infoStr.
                    String beans = response.body().replace("null", "0");
                    L.d(beans, true);
                    JSONObject jsonObject = new JSONObject(beans);
                    // For example, {"bizSucc":true,"vehicleType":{...}} opens the result screen.
                    // {"bizSucc":false,"errMsg":"x"} shows x in a toast. A body without errMsg
                    // makes getString throw, and that is only logged below.
                    if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                        // optJSONObject is null when vehicleType is absent or is not an object.
                        // After the replacement above, "vehicleType":null becomes "vehicleType":0,
                        // so it is reported as no data.
                        if (jsonObject.optJSONObject("vehicleType") != null) {
                            Intent intent = new Intent(mContext, CarSerialNumQueryResultActivity.class);
                            intent.putExtra("infoStr", beans);
                            intent.putExtra("searchName", searchName);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.showShort("暂无数据！");
                        }
                    } else {
                        Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Runs before the request is sent and logs the final URL and parameters.
                L.d("请求参数>>"+request.getUrl()+">>"+request.getParams());
                promptDialog.showLoading("查询中...");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // onSuccess is not called on failure, so only this message replaces the loading
                // dialog.
                promptDialog.showError("连接失败！");
            }
        });
    }

}
