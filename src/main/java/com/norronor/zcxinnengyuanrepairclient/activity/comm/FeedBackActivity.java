/*
 * Collects a feedback text and up to three photos and posts them to the server. Tapping a photo
 * slot records that slot in photoChooseTag, asks for camera and storage permissions, then opens a
 * single-image picker. onActivityResult uploads the chosen file, and once a URL comes back it
 * stores the URL in that slot's field and shows it in the slot's image view. Submitting, from the
 * button or from the keyboard's done or Enter action, joins the stored URLs into allImgUrl and
 * sends them with the text and the saved user id. After a successful post, a dialog lets the user
 * either stay for another feedback or close the screen.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.img_first_iv)
    ImageView imgFirstIv;
    @BindView(R.id.img_second_iv)
    ImageView imgSecondIv;
    @BindView(R.id.img_third_iv)
    ImageView imgThirdIv;
    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * The activity itself, used as the Context for toasts, image loading, the picker and starting
     * other screens, and as the Activity that showDialog finishes.
     */
    private Activity mContext;
    private Uri HeadPhotoUri = null;
    private static final int REQUEST_CODE_PHOTOCHOOSE = 23; // 照片选择
    /**
     * Holds the picker's last result; only the first entry is read, since the picker allows one
     * selection.
     */
    private List<Uri> mSelected; // 选择的照片uri
    /**
     * Set just before choosePhoto and read when the upload finishes, so the result lands in the
     * slot that was tapped; reset to 0 after a successful upload, an empty upload URL or a refused
     * permission.
     */
    private int photoChooseTag = 0; //0空 1选择第一张图片 2选择第二张图片  3选择第三张图片
    /**
     * Each URL field stays null until its slot's upload returns a non-empty URL; a later upload to
     * the same slot overwrites the earlier one.
     */
    private String photoOneUrl = null;
    private String photoTwoUrl = null;
    private String photoThreeUrl = null;
    /**
     * Rebuilt on every submit from the three URL fields and sent as the imgUrl parameter; empty
     * when no photo has been uploaded.
     */
    private String allImgUrl = "";

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);
        // Binding must come before initEvent, which uses inputEt.
        ButterKnife.bind(this);
        mContext = this;
        initEvent();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("意见反馈");
        // The right-hand toolbar text opens the list of the user's earlier feedback.
        baseToolbar.addRightText("我的反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, FeedBackListActivity.class));
            }
        });
    }

    @OnClick({R.id.img_first_iv, R.id.img_second_iv, R.id.img_third_iv,R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_first_iv:
                // The slot number is stored before choosePhoto because the picked image only
                // arrives later in onActivityResult, which has no other way to know which image
                // view was tapped.
                photoChooseTag = 1;
                choosePhoto();
                break;
            case R.id.img_second_iv:
                photoChooseTag = 2;
                choosePhoto();
                break;
            case R.id.img_third_iv:
                photoChooseTag = 3;
                choosePhoto();
                break;
            case R.id.submit_btn:
                // Input made only of whitespace trims to empty and is rejected with a toast, so
                // nothing is sent.
                String inputcontent = inputEt.getText().toString().trim();
                if (!TextUtils.isEmpty(inputcontent)){
                    // The first and second URLs are each followed by a comma, the third is not.
                    // For example, all three set gives "a,b,c", only the first and third gives
                    // "a,c", and only the first gives "a,".
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(photoOneUrl)){
                        stringBuilder.append(photoOneUrl).append(",");
                    }
                    if (!TextUtils.isEmpty(photoTwoUrl)){
                        stringBuilder.append(photoTwoUrl).append(",");
                    }
                    if (!TextUtils.isEmpty(photoThreeUrl)){
                        stringBuilder.append(photoThreeUrl);
                    }
                    allImgUrl = stringBuilder.toString();
                    // allImgUrl must be assigned before submitDataByNet, which reads the field
                    // instead of taking it as an argument.
                    submitDataByNet(inputcontent);
                }else {
                    ToastUtils.showShort("反馈内容不能为空哦！");
                }
                break;
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // 匹配键盘的回车
        inputEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME done action or the release of a hardware Enter key; event
                // can be null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String inputcontent = inputEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputcontent)){
                        StringBuilder stringBuilder = new StringBuilder();
                        if (!TextUtils.isEmpty(photoOneUrl)){
                            stringBuilder.append(photoOneUrl).append(",");
                        }
                        if (!TextUtils.isEmpty(photoTwoUrl)){
                            stringBuilder.append(photoTwoUrl).append(",");
                        }
                        if (!TextUtils.isEmpty(photoThreeUrl)){
                            stringBuilder.append(photoThreeUrl);
                        }
                        allImgUrl = stringBuilder.toString();
                        submitDataByNet(inputcontent);
                    }else {
                        ToastUtils.showShort("反馈内容不能为空哦！");
                    }
                }
                // Returning false leaves the action unconsumed, so the default handling for the
                // done action still runs.
                return false;
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks come back with another result code and are ignored here, leaving
        // photoChooseTag as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHOTOCHOOSE) {
                mSelected = Matisse.obtainResult(data);
                // The content Uri is turned into a file path because the upload helper takes a
                // path.
                String photoPath = UploadFileUtils.getPhotoPathFromContentUri(mContext, mSelected.get(0));
                //上传
                UploadFileUtils.uploadFile(mContext, photoPath, new Consumer<String>() {
                    @Override
                    public void accept(final String url) {
                        if (StringUtil.isNotEmpty(url)) {
                            L.d("图片地址》》" + url);
                            // Field and view updates are posted through runOnUiThread, so they
                            // happen on the main thread whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    L.d("图片地址11》》" + url);
                                    // With tag 0 no case matches, so the URL is dropped and no
                                    // view changes.
                                    switch (photoChooseTag){
                                        case 1:
                                            photoOneUrl = url;
                                            LoadImageUtils.glideLoadCornerAllImage(mContext,url,imgFirstIv);
                                            break;
                                        case 2:
                                            photoTwoUrl = url;
                                            LoadImageUtils.glideLoadCornerAllImage(mContext,url,imgSecondIv);
                                            break;
                                        case 3:
                                            photoThreeUrl = url;
                                            LoadImageUtils.glideLoadCornerAllImage(mContext,url,imgThirdIv);
                                            break;
                                    }
                                    // Reset so that a later result cannot be written to this slot
                                    // without a new tap.
                                    photoChooseTag = 0;
                                }
                            });
                        }else {
                            photoChooseTag = 0;
                        }
                    }
                });
            }
        }
    }

    /**
     * 选择反馈图片
     * */
    @SuppressLint("CheckResult")
    private void choosePhoto() {
        // request emits a single Boolean, which is true only if all three permissions are granted.
        RxPermissions rxPermissions = new RxPermissions(mContext);

        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {

                            /*
                             * 访问相册：
                             * */
                            Matisse.from(mContext)
                                    .choose(MimeType.ofImage()) // 选择 mime 的类型为图片
                                    .countable(true) // true:选中后显示数字;false:选中后显示对号
                                    .maxSelectable(1) // 可选的最大数
                                    .gridExpectedSize(400) // 图片显示表格的大小
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 图像选择和预览活动所需的方向
                                    .thumbnailScale(0.85f) // 缩放比例
                                    .theme(R.style.Matisse_Zhihu) // 主题
                                    .capture(true) // 是否提供拍照功能---true 就会有拍照按钮 false就会没有拍照按钮
                                    .captureStrategy(new CaptureStrategy(true, getResources().getString(R.string.authority))) // 存储到哪里--true对应的就是FileProvider中的内容provider  false就是在一个你指定的文件夹
                                    .imageEngine(new GlideEngine()) // 加载方式
                                    .forResult(REQUEST_CODE_PHOTOCHOOSE); // 请求码
                        } else {
                            // A denied permission clears the slot tag so that no later result is
                            // applied to that slot.
                            photoChooseTag = 0;
                            ToastUtils.showShort("需要权限才能上传图片哦！");
                        }
                    }
                });
    }
    /**
     * 提交反馈内容
     */
    private void submitDataByNet(String content ) {
        // Submitting needs a saved user id that is non-empty and not "0"; otherwise a
        // not-logged-in toast is shown and nothing is sent.
        String userid = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userid)&&!userid.equals("0")) {
            // Posts userId, content and imgUrl as form parameters; tag(this) marks the request
            // with this activity so it can be cancelled by tag.
            OkGo.<String>post("http://203.0.113.10:80/fyapptest/addPlantOption.do")
                    .tag(this)
                    .params("userId",userid)
                    .params("content",content)
                    .params("imgUrl",allImgUrl)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // The loading prompt cannot be cancelled and stays up until onSuccess
                            // dismisses it or onError replaces it.
                            promptDialog.showLoading("正在提交...",false);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            promptDialog.dismiss();
                            try {
                                // Every "null" substring in the body is replaced by "0" before
                                // parsing, so JSON nulls reach the parser as 0.
                                String data = response.body().replace("null", "0");
                                L.d(data, true);
                                JSONObject jsonObject = new JSONObject(data);
                                // Success needs a bizSucc key whose value is true; otherwise
                                // errMsg is shown as a toast, and if errMsg is absent the
                                // JSONException is only printed.
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    promptDialog.showSuccess("提交成功！",false);
                                    // The success prompt stays for one second before the
                                    // continue-or-close dialog replaces it.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog();
                                        }
                                    },1000);
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a network or server failure the loading prompt is replaced with
                            // an error message, and no retry follows.
                            promptDialog.showError("连接失败！");
                        }
                    });
        }else {
            ToastUtils.showShort("你还未登录！");
        }
    }
    /**
     * 显示对话框，看是否结束操作
     */
    private void showDialog() {
        // "否" dismisses the dialog and finishes the activity; "是" only dismisses it, leaving the
        // typed text and stored photo URLs as they were.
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
