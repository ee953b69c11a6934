/*
 * Shows a live camera preview on a SurfaceView, lets the user photograph a plate and hands the
 * captured bytes to ARecognize. The surface callbacks drive the camera's lifetime: surfaceCreated
 * opens it and applies a supported flash mode, surfaceChanged sizes the preview and starts
 * display, and surfaceDestroyed closes it. A shutter press disables the shutter and asks
 * CameraManager to focus. CameraManager was built with mHandler, which receives the result, stores
 * the file name and bytes in imagesName and plateData, and launches ARecognize. Returning from
 * ARecognize restarts the preview, and onResume empties imagesName.
 */
package com.ym.android.plate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ym.android.base.BaseActivity;
import com.ym.android.base.Config;
import com.ym.android.other.pn.CameraManager;
import com.zhihu.matisse.R;

import java.io.IOException;
import java.util.ArrayList;

public class ACamera extends BaseActivity implements SurfaceHolder.Callback {
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private CameraManager mCameraManager;
	private ImageButton mShutter, mFlash;
	private Button  camera_recog;
	private Button  camera_shutter_a,camera_shutter_b;
	private ImageButton mFlash_true;
	/**
	 * Holds "on", "off" or "auto": it is loaded from Config in onCreate and replaced by the camera
	 * default in surfaceCreated when unsupported.
	 */
	private String flashModel = "off";
	private ArrayList<String> imagesName = new ArrayList<String>(); // 拍摄图片文件名
	/**
	 * Set only by mHandler on a successful capture and never cleared here, so later recognize
	 * presses reuse the last capture.
	 */
	private byte[]plateData = null;										// 拍摄图片缓存
	//主线程消息处理handler
	private Handler mHandler = new Handler() {
		// Runs on the main thread for each capture result. A what of 1 carries the file name in
		// obj and the image bytes under "picData"; any other value counts as failure, shows a
		// toast and restarts the preview. Either way the shutter is re-enabled here, the only
		// place that undoes the disable from a shutter press.
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				// 保存图片名称
				imagesName.add((String) msg.obj);
				plateData = msg.getData().getByteArray("picData");
				
				// Request code 113 is never checked, because onActivityResult restarts the preview
				// for any result.
				Intent pnRecoActivity = new Intent(ACamera.this,
						ARecognize.class);
				pnRecoActivity.putExtra("imagesName", imagesName);
				pnRecoActivity.putExtra("plateData", plateData);
				startActivityForResult(pnRecoActivity,
						113);								
			} else {
				Toast.makeText(ACamera.this, "拍照失败，请重试！", Toast.LENGTH_SHORT).show();
				mCameraManager.initDisplay();
			}

			mShutter.setEnabled(true);
		}
	};

	//视图点击事件监听器
	private View.OnClickListener mLsnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.camera_shutter_a:
			case R.id.camera_shutter_b:
			case R.id.camera_shutter:
				// Only mShutter is disabled; camera_shutter_a and camera_shutter_b stay clickable
				// while a capture is pending.
				mShutter.setEnabled(false);
				mCameraManager.requestFocuse();
				break;
			case R.id.camera_flash_true:
				setFlashModel();
				break;
			case R.id.camera_recog:
				// Recognition needs a prior successful capture, since plateData stays null until
				// mHandler stores one.
				if (plateData == null) {
					Toast.makeText(ACamera.this, "请拍摄车牌", Toast.LENGTH_LONG)
							.show();
					return;
				}
				System.out.println("-------------recognize-------------");
				Intent pnRecoActivity = new Intent(ACamera.this,
						ARecognize.class);
				pnRecoActivity.putExtra("imagesName", imagesName);
				pnRecoActivity.putExtra("plateData", plateData);
				startActivityForResult(pnRecoActivity,
						113);
				break;
			case R.id.camera_flash:
				Intent pnRecoActivity1 = new Intent(ACamera.this,
						ARecognize.class);
				// Adds the fixed name "001.jpg" and sends no "plateData" extra, so ARecognize
				// receives null bytes on this path; each click appends another entry until
				// onResume clears the list.
				imagesName.add("001.jpg");
				pnRecoActivity1.putExtra("imagesName", imagesName);
				startActivityForResult(pnRecoActivity1,
						113);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apn_camera_view);

		// CameraManager gets mHandler so its capture results are delivered to the main thread.
		mCameraManager = new CameraManager(this, mHandler);
		flashModel = Config.getFlashMode(this);

		initViews();
	}

	@Override
	protected void onResume() {
		// Each return to this screen, including from ARecognize, starts with no image names;
		// plateData is not reset.
		imagesName.clear();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		safeRelease();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Restarts the preview regardless of requestCode, resultCode or data.
		mCameraManager.initDisplay();
	}

	private void initViews() {
		mShutter = (ImageButton) findViewById(R.id.camera_shutter);
		mFlash = (ImageButton) findViewById(R.id.camera_flash);
		mFlash_true = (ImageButton) findViewById(R.id.camera_flash_true);
		camera_shutter_a = (Button) findViewById(R.id.camera_shutter_a);		
		camera_shutter_b = (Button) findViewById(R.id.camera_shutter_b);
		camera_recog = (Button) findViewById(R.id.camera_recog);

		
		mShutter.setOnClickListener(mLsnClick);
		mFlash.setOnClickListener(mLsnClick);
		mFlash_true.setOnClickListener(mLsnClick);
		camera_shutter_a.setOnClickListener(mLsnClick);
		camera_shutter_b.setOnClickListener(mLsnClick);
		camera_recog.setOnClickListener(mLsnClick);
		mSurfaceView = (SurfaceView) findViewById(R.id.camera_preview);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	// 切换闪光灯模式
	private void setFlashModel() {
		Log.d("test", "-------->>" + flashModel);
		// Cycles on → off → auto → on, skipping a mode the camera rejects: from "on" without "off"
		// support it moves to "auto". If neither candidate is supported, or flashModel holds any
		// other value, the mode and icon stay unchanged.
		if ("on".equals(flashModel)) {
			if (mCameraManager.isSupportFlash("off")) {
				flashModel = "off";
				mFlash_true.setImageResource(R.drawable.camera_flash_off);
			} else if (mCameraManager.isSupportFlash("auto")) {
				flashModel = "auto";
				mFlash_true.setImageResource(R.drawable.flash_auto);
			}
		} else if ("off".equals(flashModel)) {
			if (mCameraManager.isSupportFlash("auto")) {
				flashModel = "auto";
				mFlash_true.setImageResource(R.drawable.flash_auto);
			} else if (mCameraManager.isSupportFlash("on")) {
				flashModel = "on";
				mFlash_true.setImageResource(R.drawable.flash_on);
			}
		} else if ("auto".equals(flashModel)) {
			if (mCameraManager.isSupportFlash("on")) {
				flashModel = "on";
				mFlash_true.setImageResource(R.drawable.flash_on);
			} else if (mCameraManager.isSupportFlash("off")) {
				flashModel = "off";
				mFlash_true.setImageResource(R.drawable.camera_flash_off);
			}
		}

		try {
			// Any exception here is ignored; flashModel and the icon keep the new value either
			// way.
			mCameraManager.setCameraFlashMode(flashModel);
		} catch (Exception e) {

		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCameraManager.openCamera(holder);
			// A null mode, or a saved mode that isSupportFlash rejects, is replaced by the camera
			// default before it is applied.
			if (flashModel == null || !mCameraManager.isSupportFlash(flashModel)) {
				flashModel = mCameraManager.getDefaultFlashMode();
			}

			// There is no branch for "auto", so in that case mFlash keeps its layout image.
			if ("on".equals(flashModel)) {
				mFlash.setImageResource(R.drawable.flash_on);
			} else if ("off".equals(flashModel)) {
				mFlash.setImageResource(R.drawable.camera_flash_off);
			}

			mCameraManager.setCameraFlashMode(flashModel);
		} catch (RuntimeException e) {
			Toast.makeText(this, "打开相机失败！", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, "打开相机失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Passes the larger side first so the size is always landscape: a 1080x1920 surface gives
		// setPreviewSize(1920, 1080).
		if (width > height) {
			mCameraManager.setPreviewSize(width, height);
		} else {
			mCameraManager.setPreviewSize(height, width);
		}
		mCameraManager.initDisplay();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pairs with openCamera in surfaceCreated, so the camera is released each time the surface
		// is destroyed.
		mCameraManager.closeCamera();
	}

	private void safeRelease() {
		// Leaves imagesName null, so this must run only at the end of the lifetime, as in
		// onDestroy; the null check makes a second call harmless.
		if (imagesName != null) {
			imagesName.clear();
			imagesName = null;
		}
	}

}
