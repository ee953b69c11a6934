/*
 * Scans a product code with a ZBar camera view, posts the decoded text as a product serial to a
 * lookup service, and opens either the result screen or a warning dialog. The camera opens and
 * spotting starts in onStart, and the camera closes in onStop. A decode arrives through the
 * QRCodeView.Delegate callback onScanQRCodeSuccess, which hands the text to getNetData. The reply
 * is read as JSON with a bizSucc flag, a productDO object and an errMsg text, and the dialog's
 * retry button resumes spotting.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CheckTruthResultActivity;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.system.L;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SweepCodePrizeActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.qr_zbv)
    ZBarView qrZbv;
    /**
     * Holds this activity so the anonymous callbacks below can start screens and finish it.
     */
    private Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_truth);
        ButterKnife.bind(this);
        mContext = this;
        initEvent();
    }

    @Override
    public Boolean isBlack() {
        return false;
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        setToolBarColor(R.color.black, false);
        showBackbtn(false);
        baseToolbar.setTitle("真伪验证");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Without this delegate, decode results and brightness changes would never reach this
        // activity.
        qrZbv.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        qrZbv.startCamera();
        // Begins decoding frames and draws the scan box; the retry buttons in getNetData call this
        // again to read another code after a result.
        qrZbv.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is released whenever the screen leaves view, and onStart reopens it on
        // return.
        qrZbv.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrZbv.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Buzzes for 200 ms through the system vibrator service.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        L.d("扫描结果为：" + result);
        // Each decoded code triggers one lookup request.
        getNetData(result);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = qrZbv.getScanBoxView().getTipText();
        String ambientBrightnessTip = "环境过暗，请打开闪光灯";
        // The hint is appended to the scan box tip at most once and removed when light returns;
        // for a tip "T", a dark callback gives "T" plus the hint, a second dark callback changes
        // nothing, and a bright one restores "T".
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                qrZbv.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts from the first occurrence of the hint to the end, so any text after the
                // hint is dropped as well.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                qrZbv.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        L.d("打开相机出错");
    }

    /**
     * 扫码查询
     */
    protected void getNetData(final String sweepResult) {
        // Sends the scanned text as prodSn, and the request is tagged with this activity so OkGo
        // can cancel it by that tag.
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectPriductByProdSn.do")
                .tag(this)
                .params("prodSn", sweepResult)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        L.d(request.getUrl() + ">>>" + request.getParams());
                        promptDialog.showLoading("正在查询...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        try {
                            // Turns JSON null values into 0 before parsing, e.g.
                            // {"productDO":null} becomes {"productDO":0}; only a colon followed
                            // directly by null changes, so ": null" with a space is left as it is.
                            String body = response.body().replace(":null", ":0");
                            L.d(body, true);
                            JSONObject result = new JSONObject(body);
                            // A reply without bizSucc counts as a failure.
                            if (result.has("bizSucc") && result.getBoolean("bizSucc")) {
                                // optJSONObject gives null when productDO is absent or not an
                                // object, which includes the 0 produced by the replacement above.
                                if (result.optJSONObject("productDO") != null) {
                                    final String strRssult = result.getJSONObject("productDO").toString();
                                    // Opens the result screen 1500 ms later with the product JSON,
                                    // havPrise set to true and the scanned serial; this activity
                                    // stays open.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(mContext, CheckTruthResultActivity.class);
                                            intent.putExtra("goodsStr", strRssult);
                                            intent.putExtra("havPrise", true);
                                            intent.putExtra("serialNum", sweepResult);
                                            mContext.startActivity(intent);
                                        }
                                    }, 1500);
                                } else {
                                    // Cancel finishes this screen, and retry closes the dialog and
                                    // resumes spotting.
                                    promptDialog.showWarnAlert("未找到该产品信息！", new PromptButton("取消",
                                            new PromptButtonListener() {
                                                @Override
                                                public void onClick(PromptButton button) {
                                                    mContext.finish();
                                                }
                                            }), new PromptButton("重新扫码", new PromptButtonListener() {
                                        @Override
                                        public void onClick(PromptButton button) {
                                            promptDialog.dismissImmediately();
                                            qrZbv.startSpotAndShowRect();
                                        }
                                    }), false);
                                }
                            } else {
                                // getString throws if errMsg is missing, and then the catch below
                                // runs instead of showing this dialog.
                                promptDialog.showWarnAlert(result.getString("errMsg"), new PromptButton("取消",
                                        new PromptButtonListener() {
                                            @Override
                                            public void onClick(PromptButton button) {
                                                mContext.finish();
                                            }
                                        }), new PromptButton("重新扫码", new PromptButtonListener() {
                                    @Override
                                    public void onClick(PromptButton button) {
                                        promptDialog.dismissImmediately();
                                        qrZbv.startSpotAndShowRect();
                                    }
                                }), false);
                            }
                        } catch (JSONException e) {
                            // On a parse failure only the stack trace is printed, and no dialog
                            // follows the dismissed loading prompt.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport and HTTP failures end here with an error prompt.
                        promptDialog.showError("连接失败！");
                    }
                });
    }
}
