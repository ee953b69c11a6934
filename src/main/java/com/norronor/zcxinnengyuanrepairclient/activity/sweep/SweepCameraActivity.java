/*
 * Hosts a live camera preview that reads a VIN code through the RecogInterface callbacks, then
 * shows the text in an editable dialog that either opens a web query page or goes to
 * DialogListUtils. Startup runs onCreate, then requestPermissions, then initView (builds the
 * preview and picks the recognition type), then layoutView (measures the screen, draws the frame
 * overlay and animated scan line, places the buttons). initView must run before layoutView,
 * because currentType and the preview it sets up feed the overlay. setScreenSize must fill
 * srcWidth and srcHeight before any layout pass. A picture chosen through PictureRecogActivity
 * comes back in onActivityResult and reaches the same dialog.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.sweep;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.kernal.smartvision.activity.PictureRecogActivity;
import com.kernal.smartvision.base.RecogInterface;
import com.kernal.smartvision.ocr.OCRConfigParams;
import com.kernal.smartvision.ocr.OcrTypeHelper;
import com.kernal.smartvision.utils.Utills;
import com.kernal.smartvision.view.RectFindView;
import com.kernal.smartvisionocr.utils.SharedPreferencesHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CarSerialNumSearchQueryActivity;
import com.norronor.zcxinnengyuanrepairclient.config.NetApiConfig;
import com.norronor.zcxinnengyuanrepairclient.dialog.DialogListUtils;

import io.reactivex.functions.Consumer;

import main.java.com.yunmo.commonlib.base.BaseWebActivity;
import main.java.com.yunmo.commonlib.dialog.BaseDialog;
import main.java.com.yunmo.commonlib.dialog.CommonDialog;
import main.java.com.yunmo.commonlib.dialog.ViewConvertListener;
import main.java.com.yunmo.commonlib.dialog.ViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.StatusBarUtil;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt opts this screen out of AutoSize scaling, which suits the raw pixel sizes computed
 * below; RecogInterface is how the preview reports a success or a failure.
 */
public class SweepCameraActivity extends AppCompatActivity implements CancelAdapt, RecogInterface {

    @BindView(R.id.iv_camera_back)
    ImageView ivCameraBack;
    @BindView(R.id.iv_camera_flash)
    ImageView ivCameraFlash;
    @BindView(R.id.camera_container)
    FrameLayout cameraContainer;
    @BindView(R.id.camera_root_view)
    RelativeLayout cameraRootView;
    @BindView(R.id.sweep_car_back_iv)
    ImageView sweepCarBackIv;
    @BindView(R.id.camera_scanHorizontalLineImageView)
    ImageView scanHorizontalLineImageView;
    @BindView(R.id.sweep_open_album_iv)
    ImageView sweepOpenAlbumIv;
    @BindView(R.id.sweep_input_iv)
    ImageView sweepInputIv;
    /**
     * Moves the scan line up and down inside the frame; it is rebuilt on each layout pass and
     * cleared when a result arrives or the overlay is removed.
     */
    private Animation verticalAnimation;
    private OcrTypeHelper ocrTypeHelper;

    /**
     * Recognition type read from OCRConfigParams; zero means none is configured, and the saved
     * preference is used instead.
     */
    private int OcrType;
    /**
     * Type actually used, stored in SharedPreferences under "currentType" with a default of 1, and
     * passed to both the preview and OcrTypeHelper.
     */
    private int currentType;
    /**
     * Orientation codes passed to OcrTypeHelper together with currentType to get frame geometry
     * for portrait or landscape.
     */
    private static final int ScreentVertical = 1;
    private static final int ScreenHorizontal = 2;
    private boolean isScreenPortrait = true;

    private static final int IMPORT_REQUSET_CODE = 102;

    private RectFindView rectFindView;
    /**
     * Scan line width in pixels, ocrTypeHelper.width times screenWidth; for example 0.8 × 1080
     * gives 864.
     */
    private int scan_line_width;
    /**
     * Size from DisplayMetrics, which can leave out system bars, so it may be smaller than the
     * real size in srcWidth/srcHeight; the animation offsets compare the two.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Full display size from setScreenSize; every frame position and button size is a fraction of
     * these values.
     */
    private int srcWidth;
    private int srcHeight;
    MainVinCameraPreView vinCameraPreView;
    /**
     * Mirrors the torch state so each tap on the flash icon flips it and swaps the icon to match.
     */
    private boolean isOpenFlash = false;
    boolean isResmue = false;

    private boolean isThereToOther = false;
    /**
     * Comes from the launching intent and decides where the dialog's submit button sends the VIN.
     */
    private boolean isEpcSelect = false;// 是否是epc查询入口
    private Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_sweep_camera);
        ButterKnife.bind(this);
        StatusBarUtil.immersive(this, getResources().getColor(R.color.colorWhite), 0);
        mContext = this;
        isEpcSelect = getIntent().getBooleanExtra("isEpcSelect", false);
        Utills.initImageLoader(getApplicationContext());
        // Camera views are built only after the permission callback reports every permission
        // granted. If any is denied, nothing is added and vinCameraPreView stays null, which is
        // why the lifecycle, back and flash handlers check for null.
        requestPermissions();
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // Below Android M, permissions are granted at install time, so the views are built at once
        // without a prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(mContext).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // One combined result for all three permissions; a single denial skips
                            // both initView and layoutView, leaving only a toast.
                            if (granted) {
                                initView();
                                layoutView();
                            } else {
                                ToastUtils.showShort("需要此功能需要授予相机权限！");
                            }
                        }
                    });
        } else {
            initView();
            layoutView();
        }
    }

    private void initView() {
        // The preview goes into cameraContainer, while the overlay added later goes into
        // cameraRootView.
        vinCameraPreView = new MainVinCameraPreView(this);
        cameraContainer.addView(vinCameraPreView);
        vinCameraPreView.setRecogInterface(this);
        OcrType = OCRConfigParams.getOcrType(this);
        currentType = SharedPreferencesHelper.getInt(this, "currentType", 1);
        // A configured type overrides and overwrites the saved one; otherwise the last saved
        // value, or 1, is kept.
        if (OcrType != 0) {
            currentType = OcrType;
            SharedPreferencesHelper.putInt(this, "currentType", currentType);
        } else {
            currentType = SharedPreferencesHelper.getInt(this, "currentType", 1);
        }
        // Must come after the choice above so the preview and the overlay drawn by
        // layoutRectAndScanLineView use the same type.
        vinCameraPreView.setCurrentType(currentType);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks whether the activity is in the foreground.
        isResmue = true;
        if (vinCameraPreView != null)
            vinCameraPreView.cameraOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResmue = false;
        if (vinCameraPreView != null)
            vinCameraPreView.cameraOnPause();
    }


    @OnClick({R.id.iv_camera_back, R.id.iv_camera_flash, R.id.sweep_car_back_iv, R.id.sweep_open_album_iv,R.id.sweep_input_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both back icons end recognition on the preview before the activity closes.
            case R.id.iv_camera_back:
            case R.id.sweep_car_back_iv:
                if (vinCameraPreView != null) {
                    vinCameraPreView.finishRecognize();
                }
                finish();
                break;
            case R.id.iv_camera_flash:
                // Without the camera and storage permissions no preview was made: no flash to switch.
                if (vinCameraPreView == null) break;
                if (isOpenFlash) {
                    isOpenFlash = false;
                    vinCameraPreView.operateFlash(isOpenFlash);
                    ivCameraFlash.setImageResource(R.drawable.flash_off);
                } else {
                    isOpenFlash = true;
                    vinCameraPreView.operateFlash(isOpenFlash);
                    ivCameraFlash.setImageResource(R.drawable.flash_on);
                }
                break;
            case R.id.sweep_input_iv:
                // Manual VIN entry opens on top of this screen without finishing it.
                mContext.startActivity(new Intent(mContext,CarSerialNumSearchQueryActivity.class));
                isThereToOther = true;
                break;
            case R.id.sweep_open_album_iv:
                // The result of picture recognition comes back to onActivityResult under
                // IMPORT_REQUSET_CODE.
                startActivityForResult(new Intent(mContext, PictureRecogActivity.class), IMPORT_REQUSET_CODE);
                isThereToOther = true;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored; only RESULT_OK reads the "RecogResult"
        // extra, and an empty string gives a toast instead of the dialog.
        if (requestCode == IMPORT_REQUSET_CODE) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("RecogResult");
                if (StringUtil.isNotEmpty(result))
                    showVinCodeResultDialog(this, result);
                else
                    ToastUtils.showShort("未扫描到数据！");
            }
        }
    }

    /**
     * Runs after initView and again on every configuration change, so the overlay and buttons
     * follow rotation.
     */
    private void layoutView() {
        setScreenSize(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        statusHeight = getStatusBarHeight();
        int orientation;
        orientation = getWindowManager().getDefaultDisplay().getRotation();
        // Rotation 0 or 180 counts as portrait and 90 or 270 as landscape, which selects the frame
        // geometry and button layout.
        if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) {
            isScreenPortrait = true;
        } else {
            isScreenPortrait = false;
        }
        layoutRectAndScanLineView();
        layoutNormalView();
    }

    /**
     * The two branches differ only in the orientation code passed to OcrTypeHelper and in which
     * dimension picks the line offset.
     */
    private void layoutRectAndScanLineView() {
        if (isScreenPortrait) {//android屏幕垂直
            // Removes the previous overlay first; otherwise each rotation would stack another
            // RectFindView in cameraRootView.
            if (rectFindView != null)
                RemoveView();
            ocrTypeHelper = new OcrTypeHelper(currentType, ScreentVertical).getOcr();
            rectFindView = new RectFindView(this, ocrTypeHelper);
            cameraRootView.addView(rectFindView);

            // The line takes the frame's width fraction of the screen and starts at leftMargin 0;
            // the animation then shifts it into the frame.
            scan_line_width = (int) (ocrTypeHelper.width * screenWidth);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scan_line_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 0;
            scanHorizontalLineImageView.setLayoutParams(lp);

            // X stays fixed at leftPointX × srcWidth, and Y runs from the frame's top edge to its
            // bottom edge, less a pixel offset. Example: leftPointY 0.2, height 0.3, srcHeight
            // 1920 and a metrics height of 1794 choose offset 10, so Y goes from 374 to 950. When
            // both heights match, an offset of 15 applies above 1280 and 25 otherwise.
            if (screenHeight < srcHeight) {
                verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX * srcWidth, ocrTypeHelper.leftPointX * srcWidth,
                        ocrTypeHelper.leftPointY * srcHeight - 10, (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight - 10);
            } else if (srcHeight > 1280) {
                verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX * srcWidth, ocrTypeHelper.leftPointX * srcWidth,
                        ocrTypeHelper.leftPointY * srcHeight - 15, (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight - 15);
            } else {
                verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX * srcWidth, ocrTypeHelper.leftPointX * srcWidth,
                        ocrTypeHelper.leftPointY * srcHeight - 25, (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight - 25);
            }
            // One sweep takes 1.5 seconds and repeats until clearAnimation is called.
            verticalAnimation.setDuration(1500);
            verticalAnimation.setRepeatCount(Animation.INFINITE);
            scanHorizontalLineImageView.startAnimation(verticalAnimation);
        } else {//android屏幕水平放置
            if (rectFindView != null)
                RemoveView();
            ocrTypeHelper = new OcrTypeHelper(currentType, ScreenHorizontal).getOcr();
            rectFindView = new RectFindView(this, ocrTypeHelper);
            cameraRootView.addView(rectFindView);
            scan_line_width = (int) (ocrTypeHelper.width * screenWidth);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scan_line_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 0;
            scanHorizontalLineImageView.setLayoutParams(lp);

            // In landscape, widths are compared to pick the offset; Y is still computed from
            // srcHeight.
            if (screenWidth < srcWidth) {
                verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX * srcWidth, ocrTypeHelper.leftPointX * srcWidth,
                        ocrTypeHelper.leftPointY * srcHeight - 10, (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight - 10);
            } else if (srcHeight > 1280) {
                verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX * srcWidth, ocrTypeHelper.leftPointX * srcWidth,
                        ocrTypeHelper.leftPointY * srcHeight - 15, (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight - 15);
            } else {
                verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX * srcWidth, ocrTypeHelper.leftPointX * srcWidth,
                        ocrTypeHelper.leftPointY * srcHeight - 25, (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight - 25);
            }
            verticalAnimation.setDuration(1500);
            verticalAnimation.setRepeatCount(Animation.INFINITE);
            scanHorizontalLineImageView.startAnimation(verticalAnimation);
        }
    }

    /**
     * Stops the line's animation along with removing the frame, and nulls the field so the next
     * layout pass builds a new overlay.
     */
    private void RemoveView() {
        if (rectFindView != null) {
            rectFindView.destroyDrawingCache();
            cameraRootView.removeView(rectFindView);
            scanHorizontalLineImageView.clearAnimation();
            rectFindView = null;
        }
    }

    /**
     * Icon sizes follow srcHeight and side margins follow srcWidth; for example with 1080 × 1920,
     * the back and flash icons are 96 px squares 108 px in from the sides and 96 px from the top.
     */
    private void layoutNormalView() {
        if (isScreenPortrait) {
            RelativeLayout.LayoutParams cameraBackLayoutParams = new RelativeLayout.LayoutParams((int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
            cameraBackLayoutParams.leftMargin = (int) (srcWidth * 0.1);
            cameraBackLayoutParams.topMargin = (int) (srcHeight * 0.05);
            cameraBackLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ivCameraBack.setLayoutParams(cameraBackLayoutParams);

            RelativeLayout.LayoutParams cameraFlashlightLayoutParams = new RelativeLayout.LayoutParams((int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
            cameraFlashlightLayoutParams.rightMargin = (int) (srcWidth * 0.1);
            cameraFlashlightLayoutParams.topMargin = (int) (srcHeight * 0.05);
            cameraFlashlightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivCameraFlash.setLayoutParams(cameraFlashlightLayoutParams);

            // On the same 1920 px screen, the album and input icons are 288 px squares sitting 576
            // px above the bottom.
            RelativeLayout.LayoutParams openAlbumLayoutParams = new RelativeLayout.LayoutParams((int) (srcHeight * 0.15), (int) (srcHeight * 0.15));
            openAlbumLayoutParams.leftMargin = (int) (srcWidth * 0.1);
            openAlbumLayoutParams.bottomMargin = (int) (srcHeight * 0.3);
            openAlbumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            openAlbumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            sweepOpenAlbumIv.setLayoutParams(openAlbumLayoutParams);

            RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams((int) (srcHeight * 0.15), (int) (srcHeight * 0.15));
            inputLayoutParams.rightMargin = (int) (srcWidth * 0.1);
            inputLayoutParams.bottomMargin = (int) (srcHeight * 0.3);
            inputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            inputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            sweepInputIv.setLayoutParams(inputLayoutParams);
        } else {
            // In landscape only the album and input icons are placed, at 20% of srcHeight with a
            // bottom margin of 10%; the back and flash icons keep their current layout parameters.
            RelativeLayout.LayoutParams openAlbumLayoutParams = new RelativeLayout.LayoutParams((int) (srcHeight * 0.2), (int) (srcHeight * 0.2));
            openAlbumLayoutParams.leftMargin = (int) (srcWidth * 0.1);
            openAlbumLayoutParams.bottomMargin = (int) (srcHeight * 0.1);
            openAlbumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            openAlbumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            sweepOpenAlbumIv.setLayoutParams(openAlbumLayoutParams);

            RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams((int) (srcHeight * 0.2), (int) (srcHeight * 0.2));
            inputLayoutParams.rightMargin = (int) (srcWidth * 0.1);
            inputLayoutParams.bottomMargin = (int) (srcHeight * 0.1);
            inputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            inputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            sweepInputIv.setLayoutParams(inputLayoutParams);
        }
    }

    @SuppressLint("NewApi")
    public void setScreenSize(Context act) {
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        int width;
        int height;
        // API 17 and later use getRealSize, which includes the system bars; API 13–16 use getSize;
        // older versions use the deprecated getWidth/getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                d.getRealSize(size);
                width = size.x;
                height = size.y;
            } else {
                d.getSize(size);
                width = size.x;
                height = size.y;
            }
        } else {
            width = d.getWidth();
            height = d.getHeight();
        }
        srcWidth = width;
        srcHeight = height;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without this call the overlay would keep the old orientation's frame after a rotation
        // handled by the activity.
        layoutView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back press finishes the activity; repeats from a held key are
                // ignored. Every key returns true, so none reaches the default handling.
                if (event.getRepeatCount() == 0) {
                    if (vinCameraPreView != null) {
                        vinCameraPreView.finishRecognize();
                    }
                    finish();
                }
                break;
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    int statusHeight;

    /**
     * Reads the resource id of status_bar_height from the internal dimen class by reflection, then
     * converts it to pixels; any exception leaves 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * 识别成功模板回调信息
     */
    @Override
    public void recogSuccListener(String result) {
        // Stops the scan line while the dialog is showing; an empty result only shows a toast.
        if (StringUtil.isNotEmpty(result)) {
            showVinCodeResultDialog(this, result);
            scanHorizontalLineImageView.clearAnimation();
        } else {
            ToastUtils.showShort("未扫描到数据！");
        }
    }

    /**
     * 识别失败模板回调信息
     */
    @Override
    public void recogErrListener(String result) {

        // Shows the failure text from the preview wrapped as "错误：…!".
        ToastUtils.showShort("错误：" + result + "!");
    }

    /**
     * Used for both live and picture results; the VIN sits in an editable field, so the user can
     * correct it before submitting.
     */
    public void showVinCodeResultDialog(final AppCompatActivity mContext, final String vinCode) {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_vin_code_result)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        final EditText resultEt = holder.getView(R.id.result_et);
                        resultEt.setText(vinCode);
                        holder.setOnClickListener(R.id.submit_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The edited text is trimmed before use, so stray spaces never
                                // reach the query.
                                String vin = resultEt.getText().toString().trim();
                                // The EPC entry opens a web page built from the VIN; any other
                                // entry hands it to DialogListUtils.getVinInfoData.
                                if (isEpcSelect) {
                                    epcQuery(vin);
                                } else {
                                    DialogListUtils.getVinInfoData(mContext, vin);
                                }
                            }
                        });
                        holder.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Cancelling calls cameraOnResume on the preview if one exists.
                                if (vinCameraPreView != null) {
                                    vinCameraPreView.cameraOnResume();
                                }
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setMargin(50)
                .setDimAmout(0.5f)
                .setShowBottom(false)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(mContext.getSupportFragmentManager());
    }

    /**
     * Opens BaseWebActivity with a fixed title and the query URL that NetApiConfig.selectInfoByVin
     * builds from the VIN.
     */
    private void epcQuery(String vin){
        Intent intent = new Intent(mContext, BaseWebActivity.class);
        intent.putExtra("title", "查询结果");
        intent.putExtra("url", NetApiConfig.selectInfoByVin(vin));
        mContext.startActivity(intent);
    }

}
