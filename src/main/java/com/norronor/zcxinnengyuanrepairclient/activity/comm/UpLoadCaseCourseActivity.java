/*
 * Picks one MP4 video with Matisse once camera and storage permissions are granted, uploads it at
 * once, and shows the returned URL as a rounded image in imgIv. chooseMedia launches the picker
 * under REQUEST_CODE_VIDEOCHOOSE, and onActivityResult takes the chosen Uri, resolves it to a file
 * path and passes it to UploadFileUtils.uploadFile. The upload callback stores the URL in
 * videoUrlStr. submitDataByNet posts the stored user id with a text to a feedback service and, on
 * success, asks through showDialog whether to continue.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.base.Consumer;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.UploadFileUtils;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;
import main.java.com.yunmo.commonlib.utils.system.L;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传案例视频
 */
public class UpLoadCaseCourseActivity extends BaseActivity {

    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.img_iv)
    ImageView imgIv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    private Activity mContext;
    /**
     * Holds the Uris from the latest pick; with maxSelectable(1), index 0 is the only entry.
     */
    private List<Uri> mSelected;
    /**
     * Links the Matisse launch in chooseMedia to the check in onActivityResult, so both places
     * must use this same value.
     */
    private static final int REQUEST_CODE_VIDEOCHOOSE = 24;
    private Uri videoUri = null;
    /**
     * Set only when an upload returns a non-empty URL, and otherwise keeps its earlier value,
     * starting from null.
     */
    private String videoUrlStr = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_upload_case_video);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        baseToolbar.setTitle("上传案例");
    }

    @OnClick({R.id.img_iv, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_iv:
                chooseMedia();
                break;
            case R.id.submit_btn:
                break;
        }
    }

    //选择视频的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a non-OK result and leaves videoUri and videoUrlStr as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_VIDEOCHOOSE) {
                this.mSelected = Matisse.obtainResult(data);
                L.d("Matisse", "mSelected: " + mSelected.get(0));
                //视频不经裁剪，选中后直接上传
                videoUri = mSelected.get(0);
                // The picker returns a content Uri, and uploadFile is given the file path resolved
                // from it.
                String photoPathFromContentUri = UploadFileUtils.getPhotoPathFromContentUri(mContext, videoUri);
                // runOnUiThread below moves the image load onto the main thread, whichever thread
                // this callback uses.
                UploadFileUtils.uploadFile(mContext, photoPathFromContentUri, new Consumer<String>() {
                    @Override
                    public void accept(final String url) {
                        if (StringUtil.isNotEmpty(url)) {
                            videoUrlStr = url;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadImageUtils.glideLoadCornerAllImage(mContext, url, imgIv);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @SuppressLint("CheckResult")
    private void chooseMedia() {
        // RxPermissions asks for all three permissions together and emits a single Boolean, which
        // is true only when every one of them is granted.
        RxPermissions rxPermission = new RxPermissions(mContext);
        rxPermission.setLogging(true);
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // Limits the picker to one MP4 in portrait, with camera capture through the
                    // R.string.authority provider; the result comes back to onActivityResult.
                    Matisse.from(mContext)
                            .choose(MimeType.of(MimeType.MP4))
                            .countable(true)
                            .maxSelectable(1)
                            .gridExpectedSize(400)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Zhihu)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, getResources().getString(R.string.authority)))
                            .imageEngine(new GlideEngine())
                            .forResult(REQUEST_CODE_VIDEOCHOOSE);
                } else {
                    ToastUtils.showShort("需要权限才能上传视频哦！");
                }
            }
        });
    }

    /**
     * 提交文本
     */
    private void submitDataByNet(String content) {
        // A missing user id, or the value "0", counts as not signed in, and no request is sent.
        String userId = PreferenceUtils.getString("USERID");
        if (!StringUtil.isNotEmpty(userId) || userId.equals("0")) {
            ToastUtils.showShort("你还未登录！");
            return;
        }
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/addPlantOption.do").tag(this)
                .params("userId", userId)
                .params("content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        promptDialog.showLoading("正在提交...", false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        try {
                            // Every "null" substring is replaced, not only JSON values, e.g. a
                            // body containing "nullable" becomes "0able" before parsing.
                            String strRssult = response.body().replace("null", "0");
                            L.d(strRssult, true);
                            JSONObject result = new JSONObject(strRssult);
                            if (result.has("bizSucc") && result.getBoolean("bizSucc")) {
                                promptDialog.showSuccess("提交成功！", false);
                                // The success prompt stays up for 1000 ms before the continue
                                // question appears.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog();
                                    }
                                }, 1000);
                            } else {
                                // If errMsg is absent, getString throws and the catch below only
                                // prints the stack trace.
                                Toast.makeText(mContext, result.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        promptDialog.showError("连接失败！");
                    }
                });
    }

    private void showDialog() {
        // "否" closes the dialog and finishes this screen; "是" only closes the dialog, leaving the
        // screen open for another entry.
        promptDialog.showWarnAlert("继续反馈？", new PromptButton("否", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                promptDialog.dismiss();
                mContext.finish();
            }
        }), new PromptButton("是", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                promptDialog.dismiss();
            }
        }), false);
    }
}
