/*
 * Shows a picture passed in by Uri so the user can adjust it, then reads a VIN from the visible
 * crop with the SmartVision OCR service and returns the text to the caller. Tapping the start
 * button captures the window, has the photo view turn that capture into a cropped file, and binds
 * RecogService. Recognition itself runs in the connection's onServiceConnected callback, which
 * loads the file, recognizes it with the SV_ID_VIN_MOBILE template, saves a corrected image on
 * success and finishes with a result intent. imagePath, recogBinder and IDialog are the state
 * shared by the click, the dialog and that callback.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.sweep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kernal.smartvision.ocr.Devcode;
import com.kernal.smartvision.ocr.OcrTypeHelper;
import com.kernal.smartvisionocr.RecogService;
import com.kernal.smartvisionocr.utils.Utills;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.picture.CropPhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;

import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

public class SweepPictureToVinActivity extends AppCompatActivity  {

  // 图片与屏幕尺寸
  private int herght;
  private int width;
  private int screenWidth;
  private int screenHeight;
  private int srcWidth;
  private int srcHeight;

  private static final int ScreentVertical = 1;

  private int currentType = ScreentVertical;
  Uri picUrl;
  private OcrTypeHelper ocrTypeHelper;
  private int scan_line_width;
  private Animation verticalAnimation;

  private Activity mContext;
  /**
   * Stays -1 until the service connects; the callback goes on to recognition only when the service
   * reports 0.
   */
  private int iTH_InitSmartVisionSDK = -1; // 初始化相关参数
  /**
   * Set in onServiceConnected and cleared on disconnect or in onDestroy; recogPic binds only while
   * it is null.
   */
  public RecogService.MyBinder recogBinder; // 中间类，通过中间类使Activity与Service交互
  /**
   * Holds the cropped capture's path first, and is replaced by the saved corrected image's path
   * when recognition returns text.
   */
  private String imagePath; // 图片路径
  public ProgressDialog IDialog; // 对话框
  private int[] nCharCount = new int[2]; // 记录识别到每行的文字个数

  @BindView(value = R.id.sweep_back_iv)
  ImageView sweepBackIv;
  @BindView(value = R.id.start_sweep_iv)
  ImageView startSweepIv;
  @BindView(value = R.id.i_root_view)
  RelativeLayout iRootView;
  @BindView(R.id.close_hint_iv)
  ImageView closeHintIv;
  @BindView(R.id.hint_fl)
  FrameLayout hintFl;


  @BindView(R.id.camera_scanLine_iv)
  ImageView cameraScanLineIv;
  @BindView(R.id.i_photo_view)
  CropPhotoView iPhotoView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The full-screen flags and the no-title feature are applied before setContentView, because
    // Android rejects requestWindowFeature once content has been added.
    setFullScreen();
    setContentView(R.layout.act_sweeppicture_tovin);
    ButterKnife.bind(this);
    mContext = this;
    iPhotoView.enable();
    iPhotoView.enableRotate();
    // The caller passes the picture as a Uri string in the picUrl extra; Glide loads it from the
    // media store into the crop view when that string is not empty.
    picUrl = Uri.parse(getIntent().getStringExtra("picUrl"));
    L.d("picUrl:" + picUrl);
    if(StringUtil.isNotEmpty(picUrl.toString())){
      Glide.with(mContext).fromMediaStore().load(picUrl).into(iPhotoView);
    }

    // The hint is shown by default and is hidden only after the close button has stored false
    // under SHOWTOUTHHINT.
    if (!PreferenceUtils.getBoolean("SHOWTOUTHHINT",true)) {
      hintFl.setVisibility(View.GONE);
    }
    // Records both the physical display size and the DisplayMetrics size into fields.
    layoutView();
  }

  @OnClick({R.id.sweep_back_iv, R.id.start_sweep_iv,R.id.close_hint_iv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.close_hint_iv:
        hintFl.setVisibility(View.GONE);
        // Persisting false keeps the hint hidden on every later visit, not just this one.
        PreferenceUtils.saveBoolean("SHOWTOUTHHINT",false);
      break;
      case R.id.sweep_back_iv:
        mContext.onBackPressed();
        break;

      case R.id.start_sweep_iv:
        try{
          // Any exception from capture, cropping or binding is swallowed here, so the screen stays
          // open without a result.
          printScreen();
        }catch(Exception e){
          // 截图或识别失败时忽略
        }
       break;
    }
  }


  /**
   * Captures the decor view's drawing cache, which is everything currently drawn in the window,
   * including the hint overlay if it is visible. That bitmap goes to the photo view, which
   * produces the crop file that is recognized.
   */
  public void printScreen() {
    View view = mContext.getWindow().getDecorView();
    view.setDrawingCacheEnabled(true);
    view.buildDrawingCache();
    Bitmap b = view.getDrawingCache();

    // getDrawingCache can return null; in that case nothing is recognized and the tap has no
    // effect.
    if (b != null) {
      File file = iPhotoView.getCropPictureFile(b);
      String path = file.getAbsolutePath();
      if (StringUtil.isNotEmpty(path)) {
        recogPic(path);
      }
      L.d("path:" + path);
    }
  }



  @Override
  protected void onResume() {
    super.onResume();
  }



  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The service is unbound only when a binder is held, and the dialog is dismissed so it does
    // not outlive the activity's window.
    if (recogBinder != null) {
      unbindService(recogConn);
      recogBinder = null;
    }
    if (IDialog != null) {
      IDialog.dismiss();
    }
  }


  /**
   * @method 获取屏幕尺寸
   */
  private void layoutView() {
    // setScreenSize stores the full physical size, while DisplayMetrics below gives the usable
    // area, which system bars can make smaller. For a 1080x2340 panel with a 126-pixel navigation
    // bar, srcHeight is 2340 but screenHeight is 2214.
    setScreenSize(mContext);
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
    screenHeight =  dm.heightPixels;
  }

  /**
   * @method 开始扫描动画
   */
  private void startScanViewAnim() {
    scan_line_width = (int) (ocrTypeHelper.width * screenWidth);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scan_line_width,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    // 设置扫描线的宽度为SDK扫描区域的宽度
    layoutParams.leftMargin = 0;
    cameraScanLineIv.setLayoutParams(layoutParams);
    if (screenHeight < srcHeight) {

      verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX * srcWidth,
          ocrTypeHelper.leftPointX * srcWidth, ocrTypeHelper.leftPointY * srcHeight - 10,
          (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight - 10);
    } else if (srcHeight > 1280) {
      verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX * srcWidth,
          ocrTypeHelper.leftPointX * srcWidth, ocrTypeHelper.leftPointY * srcHeight - 15,
          (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight - 15);
    } else {
      verticalAnimation = new TranslateAnimation(ocrTypeHelper.leftPointX * srcWidth,
          ocrTypeHelper.leftPointX * srcWidth, ocrTypeHelper.leftPointY * srcHeight - 25,
          (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight - 25);
    }
    verticalAnimation.setDuration(1500);
    verticalAnimation.setRepeatCount(Animation.INFINITE);
    cameraScanLineIv.startAnimation(verticalAnimation);
  }

  /**
   * @method 结束扫描动画
   */
  private void RemoveView() {
    cameraScanLineIv.clearAnimation();
  }

  /**
   * @method 设置全屏,成员方法
   */
  private void setFullScreen() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }
  /**
   * @param path :传入的图片路径
   */
  private void recogPic(String path) {
    // The path is kept in a field because recognition happens later, in the service callback,
    // which reads imagePath.
    imagePath = path;
    // The dialog is shown before binding, so it covers the wait for the service to start and to
    // recognize.
    CreateDialog(this);

    // With BIND_AUTO_CREATE the service is created if needed, and onServiceConnected runs on the
    // main thread once it is ready.
    if (recogBinder == null) {
      Intent intent = new Intent(this, RecogService.class);
      bindService(intent, recogConn, BIND_AUTO_CREATE);
    }
  }

  // 对话框与绑定服务结合方法
  @SuppressLint("NewApi")
  public void CreateDialog(Context context) {

    // Lowers the activity window's opacity to 0.7 and dims what lies behind it while the progress
    // dialog is up.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = 0.7f;
    getWindow().setAttributes(lp);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    IDialog = new ProgressDialog(context);
    IDialog.setProgressStyle(
        context.getResources().getIdentifier("dialog", "style", context.getPackageName()));
    IDialog.setMessage("识别中.....");
    IDialog.show();
  }

  /**
   * Connection callbacks run on the main thread, so the whole recognition below runs there while
   * the dialog is displayed.
   */
  public ServiceConnection recogConn = new ServiceConnection() {
    @Override
    public void onServiceDisconnected(ComponentName name) {
      // Runs when the connection to the service is lost; clearing the binder lets a later recogPic
      // bind again.
      recogBinder = null;
    }

    // 在这里识别图片，并通过savePicture()完成对图片的保存
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      recogBinder = (RecogService.MyBinder) service;
      iTH_InitSmartVisionSDK = recogBinder.getInitSmartVisionOcrSDK();
      if (iTH_InitSmartVisionSDK == 0) {
        // 添加模版并设置当前模版
        recogBinder.AddTemplateFile();
        // The same template name is passed to Recognize below, so the two strings must stay equal.
        recogBinder.SetCurrentTemplate("SV_ID_VIN_MOBILE");
        // 加载图片
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
          ContentResolver cr = getContentResolver();
          ParcelFileDescriptor pfd = null;
          try {
            pfd = cr.openFileDescriptor(Uri.parse("file://" + imagePath), "r");
          } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The picture can't be read: say so and leave without a result, as for a failed start.
            if (IDialog != null)
              IDialog.dismiss();
            Toast.makeText(SweepPictureToVinActivity.this, "图片读取失败！", Toast.LENGTH_LONG).show();
            SweepPictureToVinActivity.this.finish();
            return;
          }
          // The pixels are copied into a byte array in the bitmap's own layout. With the default
          // ARGB_8888 decode, a 1000x800 image gives 3,200,000 bytes and 4,000 row bytes. Width,
          // height and row stride are passed along so the SDK can walk the rows.
          Bitmap rgba = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
          ByteBuffer buffer = ByteBuffer.allocate(rgba.getByteCount());
          rgba.copyPixelsToBuffer(buffer);
          byte[] datas = buffer.array();
          width = rgba.getWidth();
          herght = rgba.getHeight();
          recogBinder.LoadImageFile(datas, width, herght, rgba.getRowBytes());
        } else
          recogBinder.LoadImageFile(imagePath);

        // 识别函数,前一个参数为Devcode.devcode,后一个参数为VIN识别模版名
        int iRecogRet = recogBinder.Recognize(Devcode.devcode, "SV_ID_VIN_MOBILE");
        // A null or empty string is treated as failure below, even when Recognize returned 0.
        String results_string = recogBinder.GetResults(nCharCount); // 获取识别结果,并且输出每行的个数


        // If text was found, the corrected image is saved and its path is returned, or the
        // original path if saving failed. With no text and a nonzero return code, the message
        // carries that code; otherwise a generic failure message is used.
        if (results_string != null && !"".equals(results_string))
          imagePath = savePicture(); // 保存图片
        // 识别失败返回相应的错误码
        else if (iRecogRet != 0)
          results_string = "识别失败，错误代码为:" + iRecogRet;
        else
          results_string = "识别失败";

        // 关闭对话框
        if (IDialog != null)
          IDialog.dismiss();
        L.d("导入图片识别结果：" + results_string);
        // Every completed recognition, successful or not, returns RESULT_OK, so the caller must
        // inspect RecogResult. ocrType is always 0, and resultPic is the original crop path when
        // nothing was read.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("RecogResult", results_string);
        resultIntent.putExtra("ocrType", 0);
        resultIntent.putExtra("resultPic", imagePath);
        SweepPictureToVinActivity.this.setResult(RESULT_OK, resultIntent);
        SweepPictureToVinActivity.this.finish();
      } else {
        // On an SDK initialization failure the activity finishes without calling setResult, so the
        // caller receives RESULT_CANCELED and no data; onDestroy then dismisses the dialog.
        Toast.makeText(SweepPictureToVinActivity.this,
            "核心初始化失败，错误码：" + iTH_InitSmartVisionSDK, Toast.LENGTH_LONG).show();
        SweepPictureToVinActivity.this.finish();
      }

    }
  };
  // 对导入图片中纠正的图片在此处进行保存
  public String savePicture() {

    // Corrected images go to DCIM/Camera on external storage, and the folder is created when it is
    // absent.
    String smartVisition_path = Environment.getExternalStorageDirectory().toString()
        + "/DCIM/Camera/";
    File file = new File(smartVisition_path);
    if (!file.exists())
      file.mkdirs();
    // Utills.pictureName() supplies the varying part of the file name after the smartVisition
    // prefix.
    String smartVisitionPath = smartVisition_path + "smartVisition" + Utills.pictureName() + ".jpg";
    recogBinder.svSaveImageResLine(smartVisitionPath); // 保存图片

    File pictureFile = new File(smartVisitionPath);
    // File.length() is 0 for a file that does not exist, so both a missing output and an empty one
    // fall back to the original path.
    if (pictureFile.length() <= 0)
      smartVisitionPath = imagePath; // 如果保存失败，则把原图返回
    return smartVisitionPath;
  }

  /**
   * Stores the display size including system decorations where the API allows. It uses getRealSize
   * from API 17, getSize (which excludes decorations) on API 13 to 16, and getWidth/getHeight
   * before that.
   */
  public void setScreenSize(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display dy = wm.getDefaultDisplay();

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
      Point point = new Point();
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
        dy.getRealSize(point);
        srcWidth = point.x;
        srcHeight = point.y;
      } else {
        dy.getSize(point);
        srcWidth = point.x;
        srcHeight = point.y;
      }

    } else {
      srcWidth = dy.getWidth();
      srcHeight = dy.getHeight();
    }
  }
}
