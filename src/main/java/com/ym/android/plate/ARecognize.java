/*
 * Runs plate recognition off the main thread and shows the outcome. onCreate sets the layout and
 * starts a worker thread on run(). That thread passes the "plateData" bytes from the launching
 * intent to OcrEngine and posts the returned status to mOcrHandler. Status 1 displays the
 * recognized fields, while the other handled statuses show a message where one applies, set result
 * 104 and close the screen.
 */
package com.ym.android.plate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.android.base.BaseActivity;
import com.ym.android.engine.pn.OcrEngine;
import com.ym.android.vo.VinInfo;
import com.zhihu.matisse.R;

public class ARecognize extends BaseActivity implements Runnable {
	private TextView mRecoResult; // 识别信息输出文本
	private VinInfo plate = new VinInfo();
	
	/**
	 * Any status not listed falls to default, leaving the screen open with nothing displayed.
	 */
	private Handler mOcrHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				Toast.makeText(ARecognize.this, "识别失败，请重试！", Toast.LENGTH_SHORT)
						.show();

				setResult(104);
				ARecognize.this.finish();
				break;
			case 0:
				setResult(104);
				ARecognize.this.finish();
				break;
			case 1:
				mRecoResult.setVisibility(View.VISIBLE);
				mRecoResult.setText(plate.toString());
				break;
			case 7:
				Toast.makeText(getBaseContext(), "引擎过期", Toast.LENGTH_LONG)
						.show();
				setResult(104);
				ARecognize.this.finish();
				break;
			case 8:
				Toast.makeText(getBaseContext(), "授权失败", Toast.LENGTH_LONG)
						.show();
				setResult(104);
				ARecognize.this.finish();
				break;
			case 9:
				Toast.makeText(getBaseContext(), "引擎初始化失败", Toast.LENGTH_LONG)
						.show();
				setResult(104);
				ARecognize.this.finish();
				break;
			case -2:
				Toast.makeText(ARecognize.this, "识别失败，请重试！", Toast.LENGTH_SHORT)
						.show();
				setResult(104);
				ARecognize.this.finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apn_recognize);

		mRecoResult = (TextView) findViewById(R.id.recognize_result);

		// run OCR
		new Thread(this).start();
	}

	@Override
	public void run() {
		OcrEngine mOcrEngine = new OcrEngine();
		try {
			// plate is replaced on the worker thread and read by the handler only after the status
			// message is posted.
			plate = mOcrEngine.recognize(ARecognize.this,
					getIntent().getByteArrayExtra("plateData"));
			if (plate.getRecogStatus() == 1) {
				mOcrHandler.sendEmptyMessage(1);
			} else {
				mOcrHandler.sendEmptyMessage(plate.getRecogStatus());
			}
		} catch (OutOfMemoryError e) {
			mOcrHandler.sendEmptyMessage(-2);
		}
	}
}
