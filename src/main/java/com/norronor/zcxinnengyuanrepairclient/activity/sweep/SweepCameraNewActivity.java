/*
 * Full-screen camera screen that reads a VIN code. Once permissions are granted, it stacks a
 * recognition preview and a scan-frame overlay inside cameraContainer, sweeps a scan line over the
 * frame and lays out the controls for portrait or landscape. A code comes either from the live
 * preview through recogSuccListener or from an album image, which is picked with Matisse and read
 * by SweepPictureToVinActivity. Both paths end in showVinCodeResultDialog, which pauses the
 * preview and lets the user edit the code, then submit or cancel. initView must run before
 * layoutView, because the overlay is chosen from currentType, and startLineAnim needs the sizes
 * and ocrTypeHelper that layoutView sets.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.sweep;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.kernal.smartvision.base.RecogInterface;
import com.kernal.smartvision.ocr.OCRConfigParams;
import com.kernal.smartvision.ocr.OcrTypeHelper;
import com.kernal.smartvision.utils.Utills;
import com.kernal.smartvision.view.RectFindView;
import com.kernal.smartvisionocr.utils.SharedPreferencesHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.config.NetApiConfig;
import com.norronor.zcxinnengyuanrepairclient.dialog.DialogListUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseWebActivity;
import main.java.com.yunmo.commonlib.dialog.BaseDialog;
import main.java.com.yunmo.commonlib.dialog.CommonDialog;
import main.java.com.yunmo.commonlib.dialog.ViewConvertListener;
import main.java.com.yunmo.commonlib.dialog.ViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.DisplayUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import me.jessyan.autosize.internal.CancelAdapt;

public class SweepCameraNewActivity extends AppCompatActivity implements CancelAdapt, RecogInterface {

  @BindView(R.id.camera_container) FrameLayout cameraContainer;
  @BindView(R.id.sweep_back_iv) ImageView sweepBackIv;
  @BindView(R.id.camera_flash_iv) ImageView cameraFlashIv;
  @BindView(R.id.sweep_open_album_iv) ImageView sweepOpenAlbumIv;
  @BindView(R.id.sweep_start_photo_iv) ImageView sweepStartPhotoIv;
  @BindView(R.id.sweep_screen_change_iv) ImageView sweepScreenChangeIv;
  @BindView(R.id.sweep_open_album_h_iv) ImageView sweepOpenAlbumHIv;
  @BindView(R.id.sweep_start_photo_h_iv) ImageView sweepStartPhotoHIv;
  @BindView(R.id.sweep_screen_change_h_iv) ImageView sweepScreenChangeHIv;
  @BindView(R.id.bottom_rl) RelativeLayout bottomRl;
  @BindView(R.id.bottom_h_rl) RelativeLayout bottomHRl;
  @BindView(R.id.camera_scanLine_iv) ImageView cameraScanLineIv;
  /**
   * Request code for the album picker; 102 below is the request code for
   * SweepPictureToVinActivity, and onActivityResult tells the two apart by these codes.
   */
  private static final int REQUEST_CODE_PHOTOCHOOSE = 23;
  private static final int IMPORT_REQUSET_CODE = 102;
  private List<Uri> mSelected;
  private Activity mContext;
  private Animation verticalAnimation;
  int statusHeight;
  /**
   * Set in layoutView from the display rotation; it picks the overlay configuration and which
   * bottom bar is visible.
   */
  private boolean isScreenPortrait = true;
  /**
   * Tracks the torch state; while false, the button shows camera_flash_open_ic.
   */
  private boolean isOpenFlash = false;
  /**
   * Read from the launching intent, default false; on submit, true routes the code to epcQuery and
   * false routes it to DialogListUtils.getVinInfoData.
   */
  private boolean isEpcSelect = false;
  /**
   * These two constants go to both OcrTypeHelper and RectFindView to choose the frame layout for
   * each orientation.
   */
  private static final int ScreentVertical = 1;
  private static final int ScreenHorizontal = 2;
  private RectFindView rectFindView;
  /**
   * screenHeight is the display area and srcHeight the real screen height; startLineAnim compares
   * them to pick the scan-line offset.
   */
  private int screenHeight;
  private int srcHeight;	// 屏幕真实高度
  private int screenWidth; // 显示区域宽度
  private int srcWidth; // 屏幕真实宽度
  /**
   * Holds the frame as fractions of the screen (width, leftPointX, leftPointY, height), which are
   * multiplied by pixel sizes.
   */
  private OcrTypeHelper ocrTypeHelper;// 扫描框配置
  private int OcrType;	// 从配置文件取出OcrType
  private int scan_line_width; // 扫描线的宽度
  private int currentType;// 当前扫描类型
  private Bitmap sweepFrameBgBitmap = null;
  /**
   * Stays null until permissions are granted, which is why every use of it is null-checked.
   */
  MainVinCameraPreView vinCameraPreView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, because Android rejects requestWindowFeature once the
    // content has been set.
    setFullScreen();
    setContentView(R.layout.act_main_sweep_camera_new);
    ButterKnife.bind(this);
    mContext = this;
    isEpcSelect = getIntent().getBooleanExtra("isEpcSelect", false);
    Utills.initImageLoader(getApplicationContext());
    // Nothing is built here; the preview and layout are created only after the permission result.
    requestPermissions();
  }

  // 申请相机与存储权限，授予后初始化界面
  @SuppressLint("CheckResult")
  private void requestPermissions() {
    // Below API 23 permissions are granted at install, so the views are built at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      RxPermissions rxPermissions = new RxPermissions(mContext);
      // RxPermissions emits a single true only if all three permissions are granted; one denial
      // yields false, and then no preview is created.
      rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
        @Override
        public void accept(Boolean granted) throws Exception {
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
    /**
     * 此处为创建VinView的过程
     */
    vinCameraPreView = new MainVinCameraPreView(this);
    // The preview is added first, so the RectFindView added later in layoutRectAndScanLineView
    // draws above it.
    cameraContainer.addView(vinCameraPreView);
    //设置识别成功之后的回调，摄像头预览时识别成功即会回调
    //相册图片识别回调见onActivityResult中requestCode == IMPORT_REQUSET_CODE
    vinCameraPreView.setRecogInterface(this);
    // A non-zero configured type overrides the stored one and is saved; zero keeps the stored
    // value, which defaults to 1. For example, a configured type of 3 makes currentType 3 and
    // stores it.
    OcrType = OCRConfigParams.getOcrType(this);
    currentType = SharedPreferencesHelper.getInt(this, "currentType", 1);
    if (OcrType != 0) {
      currentType = OcrType;
      SharedPreferencesHelper.putInt(this, "currentType", currentType);
    } else {
      currentType = SharedPreferencesHelper.getInt(this, "currentType", 1);
    }
    vinCameraPreView.setCurrentType(currentType);
  }

  boolean isResmue = false;

  /**
   * Resumes and pauses the camera together with the activity, once the preview exists.
   */
  @Override
  protected void onResume() {
    super.onResume();
    isResmue = true;
    if (vinCameraPreView != null) {
      vinCameraPreView.cameraOnResume();
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
    isResmue = false;
    if (vinCameraPreView != null) {
      vinCameraPreView.cameraOnPause();
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Set after a submit in the result dialog; on return, the scan line cleared by the dialog is
    // restarted once and the flag reset.
    if (skipToActivity) {
      startLineAnim();
      skipToActivity = false;
    }
  }

  /**
   * The portrait and landscape versions of each button share one case, so both bars behave the
   * same.
   */
  @OnClick({R.id.sweep_back_iv, R.id.camera_flash_iv, R.id.sweep_open_album_iv, R.id.sweep_start_photo_iv,
          R.id.sweep_screen_change_iv, R.id.sweep_open_album_h_iv, R.id.sweep_start_photo_h_iv, R.id.sweep_screen_change_h_iv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.sweep_back_iv:
        if (vinCameraPreView != null) {
          // Recognition is ended before finish, so no result callback reaches a closing activity.
          vinCameraPreView.finishRecognize();
        }
        finish();
        break;
      case R.id.camera_flash_iv:
        // Without the camera and storage permissions there is no preview: no flash to switch.
        if (vinCameraPreView == null) break;
        if (isOpenFlash) {
          isOpenFlash = false;
          vinCameraPreView.operateFlash(false);
          cameraFlashIv.setImageResource(R.mipmap.camera_flash_open_ic);
        } else {
          isOpenFlash = true;
          vinCameraPreView.operateFlash(true);
          cameraFlashIv.setImageResource(R.mipmap.camera_flash_close_ic);
        }
        break;
      case R.id.sweep_open_album_h_iv:
      case R.id.sweep_open_album_iv:
        choosePicture();
        break;
      case R.id.sweep_start_photo_h_iv:
      case R.id.sweep_start_photo_iv:
        if (vinCameraPreView != null) {
          vinCameraPreView.setTakePicture();
        }
        break;
      case R.id.sweep_screen_change_h_iv:
      case R.id.sweep_screen_change_iv:
        changeScreen();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks and cancelled recognitions are ignored.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_PHOTOCHOOSE:
          // The picker allows one image, so index 0 is the chosen one; its URI string is passed on
          // as "picUrl".
          mSelected = Matisse.obtainResult(data);
          Intent intent = new Intent(mContext, SweepPictureToVinActivity.class);
          intent.putExtra("picUrl", mSelected.get(0).toString());
          mContext.startActivityForResult(intent, IMPORT_REQUSET_CODE);
          L.d("Matisse", "mSelected: " + mSelected.get(0));
          break;
        //相册扫描回调
        case IMPORT_REQUSET_CODE:
          // An empty result shows a toast and restarts the scan line, leaving the user on the
          // scanning screen.
          String recogResult = data.getStringExtra("RecogResult");
          if (StringUtil.isNotEmpty(recogResult)) {
            showVinCodeResultDialog(this, recogResult);
          } else {
            ToastUtils.showShort("未扫描到数据！");
            if (vinCameraPreView != null) {
              startLineAnim();
            }
          }
          break;
      }
    }
  }

  /**
   * 横竖屏切换
   */
  private void changeScreen() {
    // Any orientation other than landscape, including the unspecified default, switches to
    // landscape, so the first tap from portrait turns the screen sideways.
    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
  }

  /**
   * 设置全屏
   */
  private void setFullScreen() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  /**
   * layout view, 需要的是当前界面屏幕真实尺寸，而不是设计界面的尺寸
   */
  private void layoutView() {
    //重置原来宽高值
    setScreenSize(SweepCameraNewActivity.this);
    // setScreenSize runs first, so srcWidth and srcHeight are current before startLineAnim reads
    // them.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    //获取屏幕显示区域的分辨率
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    screenWidth = displayMetrics.widthPixels;
    screenHeight = displayMetrics.heightPixels;
    statusHeight = getStatusBarHeight();
    //返回值0代表正对屏幕,方向角竖直性没有改变
    // 1为翻转90度
    // 2为翻转180度
    // 3为翻转270度
    int rotation = getWindowManager().getDefaultDisplay().getRotation();
    //方向角竖直没有改变是竖向屏幕否则是横向的
    if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
      isScreenPortrait = true;
    } else {
      isScreenPortrait = false;
    }
    layoutRectAndScanLineView();
    layoutNormalView();
  }

  /**
   * layout RectFindView And ScanLineView
   * 切换横竖屏的扫描框
   */
  private void layoutRectAndScanLineView() {
    //为了重新适应屏幕用的
    if (rectFindView != null) {
      //移除原来的View
      RemoveView();
    }
    // The overlay is rebuilt on each layout, and the old one is removed above so overlays don't
    // pile up after rotations.
    if (isScreenPortrait) {//是否是竖屏状态
      ocrTypeHelper = new OcrTypeHelper(currentType, ScreentVertical).getOcr();
      rectFindView = new RectFindView(this, ocrTypeHelper);
      rectFindView.setScreenType(ScreentVertical);
    } else {
      ocrTypeHelper = new OcrTypeHelper(currentType, ScreenHorizontal).getOcr();
      rectFindView = new RectFindView(this, ocrTypeHelper);
      rectFindView.setScreenType(ScreenHorizontal);
    }
    cameraContainer.addView(rectFindView);
    startLineAnim();
  }


  /**
   * 移除View
   */
  private void RemoveView() {
    // The animation is cleared along with the overlay; startLineAnim installs a new one right
    // after.
    if (rectFindView != null) {
      //清理view的cache
      rectFindView.destroyDrawingCache();
      cameraContainer.removeView(rectFindView);
      cameraScanLineIv.clearAnimation();
      rectFindView = null;
    }

  }

  /**
   * 开始扫描线动画
   */
  private void startLineAnim() {
    //计算扫描线的宽度
    scan_line_width = (int) (ocrTypeHelper.width * screenWidth);
    // The line width is the frame's width fraction times the display width; 0.8 × 1080 gives 864
    // px.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scan_line_width, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.leftMargin = 0;
    //设置扫描线的宽度
    cameraScanLineIv.setLayoutParams(layoutParams);
    cameraScanLineIv.setVisibility(View.VISIBLE);
    //跟据屏幕的真实高度，进行扫描线的上下移动的距离的不同设定
    if (screenHeight < srcHeight) {// 存在虚拟键
      verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX
              * srcWidth, ocrTypeHelper.leftPointX * srcWidth,
              (ocrTypeHelper.leftPointY) * srcHeight - 10,
              (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight
                      - 10);
    } else {// 不存在虚拟键
      if (srcHeight > 1280) {
        verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX
                * srcWidth, ocrTypeHelper.leftPointX * srcWidth,
                (ocrTypeHelper.leftPointY) * srcHeight - 15,
                (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight
                        - 15);
      } else {
        verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX
                * srcWidth, ocrTypeHelper.leftPointX * srcWidth,
                (ocrTypeHelper.leftPointY) * srcHeight - 25,
                (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight
                        - 25);
      }
    }
    verticalAnimation.setDuration(1500);
    // Each pass takes 1.5 s and restarts from the top, with no end.
    verticalAnimation.setRepeatCount(Animation.INFINITE);          //动画无限循环
    cameraScanLineIv.startAnimation(verticalAnimation);
  }

  private void stopLineAnim() {
    cameraScanLineIv.clearAnimation();
    cameraScanLineIv.setVisibility(View.GONE);
  }

  // 根据横竖屏切换布局
  private void layoutNormalView() {
    // Fresh LayoutParams keep the flash button's size but drop the rules of the other orientation.
    // Portrait centers it 200 dp above the bottom; landscape puts it at the end edge, 29 dp down
    // and 147 dp in.
    if (isScreenPortrait) {
      bottomRl.setVisibility(View.VISIBLE);
      bottomHRl.setVisibility(View.GONE);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cameraFlashIv.getLayoutParams().width, cameraFlashIv.getLayoutParams().height);
      layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 200);
      layoutParams.topMargin = 0;
      layoutParams.rightMargin = 0;
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      cameraFlashIv.setLayoutParams(layoutParams);
    } else {
      bottomRl.setVisibility(View.GONE);
      bottomHRl.setVisibility(View.VISIBLE);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cameraFlashIv.getLayoutParams().width, cameraFlashIv.getLayoutParams().height);
      layoutParams.bottomMargin = 0;
      layoutParams.topMargin = DisplayUtil.dip2px(mContext, 29);
      layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 147);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
      cameraFlashIv.setLayoutParams(layoutParams);
    }
  }

  /**
   * 选择图片
   */
  private void choosePicture() {
    // Only one image can be chosen, and camera capture is off; the result returns through
    // REQUEST_CODE_PHOTOCHOOSE.
    Matisse.from(mContext).choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(1)
            .gridExpectedSize(400)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .theme(R.style.Matisse_Zhihu)
            .capture(false)
            .captureStrategy(new CaptureStrategy(true, getResources().getString(R.string.authority)))
            .imageEngine(new GlideEngine())
            .forResult(REQUEST_CODE_PHOTOCHOOSE);
  }


  /**
   * On API 17 and above, getRealSize includes areas such as a navigation bar. Older versions fall
   * back to the display area, so screenHeight then equals srcHeight and startLineAnim never takes
   * its first branch.
   */
  @SuppressWarnings("deprecation")
  public void setScreenSize(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display defaultDisplay = windowManager.getDefaultDisplay();
    int tempRealwidth = 0, tempRealheight = 0;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      Point point = new Point();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        defaultDisplay.getRealSize(point);
        tempRealwidth = point.x;
        tempRealheight = point.y;
      } else {
        defaultDisplay.getSize(point);
        tempRealwidth = point.x;
        tempRealheight = point.y;
      }
    } else {
      tempRealwidth = defaultDisplay.getWidth();
      tempRealheight = defaultDisplay.getHeight();
    }
    srcWidth = tempRealwidth;
    srcHeight = tempRealheight;
  }

  /**
   * Rotation ends up here, and the overlay, scan line and buttons are rebuilt for the new
   * dimensions.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    //监控屏幕，如果屏幕发生了改变即重新适应屏幕的大小显示按钮的位置，层级不变等
    layoutView();
  }

  /**
   * Only a first back press finishes the screen; a repeated back event, or any other key, is
   * reported as handled without doing anything.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) {
      if (vinCameraPreView != null) {
        vinCameraPreView.finishRecognize();
      }
      finish();
      return true;
    }
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  /**
   * 获取状态栏高度
   */
  private int getStatusBarHeight() {
    // Reads the system status-bar dimension by reflection; any exception leaves the result at 0.
    int temp = 0;
    try {
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object obj = c.newInstance();
      Field field = c.getField("status_bar_height");
      int x = Integer.parseInt(field.get(obj).toString());
      temp = getResources().getDimensionPixelSize(x);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return temp;
  }

  /**
   * RecogInterface异步识别结果的监听回调
   * @param result 识别的结果
   */
  @Override
  public void recogSuccListener(String result) {
    // With an empty result only the camera is resumed, and the scan line keeps its current state.
    if (StringUtil.isNotEmpty(result)) {
      showVinCodeResultDialog(this, result);
    } else {
      ToastUtils.showShort("未扫描到数据！");
      if (vinCameraPreView != null) {
        vinCameraPreView.cameraOnResume();
      }
    }
  }

  /**
   * 识别失败的监听回调
   * @param error 错误信息
   */
  @Override
  public void recogErrListener(String error) {
    // Shows the error text only; the preview state is left as it is.
    ToastUtils.showShort("错误：" + error + "!");
  }

  /***
   * @param mContext 上下文对象
   * @param vinCode 扫描到的vin码
   * 弹窗
   */
  public void showVinCodeResultDialog(AppCompatActivity mContext, String vinCode) {
    // The pause is posted to the UI thread because it touches views; called on the UI thread, it
    // runs at once. The dialog cannot be dismissed by tapping outside. Submit leaves the preview
    // paused until onResume after return; cancel resumes it and restarts the line.
    mContext.runOnUiThread((new Runnable() {
      @Override
      public void run() {
        if (vinCameraPreView != null) {
          vinCameraPreView.cameraOnPause();
          cameraScanLineIv.clearAnimation();
          cameraScanLineIv.setVisibility(View.GONE);
        }
      }
    }));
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
                    String vin = resultEt.getText().toString().trim();
                    if (isEpcSelect) {
                      epcQuery(vin);
                    } else {
                      DialogListUtils.getVinInfoData(mContext, vin);
                    }
                    skipToActivity = true;
                  }
                });
                holder.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    dialog.dismiss();
                    if (vinCameraPreView != null) {
                      vinCameraPreView.cameraOnResume();
                      startLineAnim();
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
   * Set on every submit, whichever route the code takes, and consumed by onRestart.
   */
  private boolean skipToActivity = false;

  /**
   * Opens a web page whose URL NetApiConfig builds from the edited VIN.
   */
  private void epcQuery(String vin) {
    Intent intent = new Intent(mContext, BaseWebActivity.class);
    intent.putExtra("title", "查询结果");
    intent.putExtra("url", NetApiConfig.selectInfoByVin(vin));
    mContext.startActivity(intent);
  }

}
