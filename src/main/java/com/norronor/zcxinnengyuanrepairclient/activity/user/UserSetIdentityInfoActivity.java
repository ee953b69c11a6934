/*
 * Shows and edits the user's real-name verification details: name, an 18-character ID number, and
 * front and back ID card photos. onCreate binds the views and calls initData, which reads the
 * status and any saved details from the launching Intent, locks every input, and sets the toolbar
 * and submit button according to the status. The submit button works in two steps that share
 * isCanReSet: a click while it is true unlocks the inputs, and because every click clears it, the
 * next click validates the form and posts it. Tapping a photo sets isLoadCardImgOne, requests
 * permissions and opens the photo chooser; onActivityResult then uploads the chosen file, and
 * uploadPhoto stores the returned URL in the slot the flag selects.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SubmitAfterActivity;
import com.zhihu.matisse.Matisse;

import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.base.Consumer;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.UploadFileUtils;
import main.java.com.yunmo.commonlib.utils.picture.ChoosePhotoUtils;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证信息的录入和查看
 * idCardStatus：
 * 0-未认证，1-已认证，2-审核中，3-认证失败
 */
public class UserSetIdentityInfoActivity extends BaseActivity {

    @BindView(R.id.img_view_ll)
    LinearLayout imgViewLl;
    @BindView(R.id.name_hint_tv)
    TextView nameHintTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.name_ll)
    LinearLayout nameLl;
    @BindView(R.id.line_one_v)
    View lineOneV;
    @BindView(R.id.ID_card_hint_tv)
    TextView IDCardHintTv;
    @BindView(R.id.ID_card_et)
    EditText IDCardEt;
    @BindView(R.id.ID_card_ll)
    LinearLayout IDCardLl;
    @BindView(R.id.line_two_v)
    View lineTwoV;
    @BindView(R.id.img_one_iv)
    ImageView imgOneIv;
    @BindView(R.id.img_two_iv)
    ImageView imgTwoIv;
    @BindView(R.id.img_upload_hint_ll)
    LinearLayout imgUploadHintLl;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.submit_ll)
    LinearLayout submitLl;

    private Activity mContext;
    /**
     * Holds the gallery picker's result; only its first Uri is uploaded.
     */
    private List<Uri> mSelected;
    /**
     * Stays empty until a photo is uploaded or saved URLs arrive from the Intent; submitting
     * requires both this and cardImgTwoUrl to be non-empty.
     */
    private String cardImgOneUrl = "";//正面
    private String cardImgTwoUrl = "";//背面
    /**
     * Chooses which slot uploadPhoto fills: true for the front image, false for the back. It
     * resets to false after each upload completes.
     */
    private Boolean isLoadCardImgOne = false;//是否是身份证正面
    private String realName;//真实姓名
    private String cardNum;//身份证号

    /**
     * Only when this is true does initStatus load the saved name, number and images from the
     * Intent.
     */
    private Boolean isHavRealName = false;
    /**
     * Read and then cleared on every submit click, so only the click right after it was set
     * unlocks editing instead of submitting.
     */
    private Boolean isCanReSet = false; //是否可以点击重新认证，是，则显示提交按钮
    /**
     * Saved image URLs from the Intent, copied into the upload slots so an unchanged resubmit
     * reuses them.
     */
    private String cardFontImgStr = "";
    private String cardBehindImgStr = "";

    /**
     * Replaced in initData by the Intent's value; a status outside "0" to "3" matches no case and
     * leaves the defaults.
     */
    private String idCardStatus = "0";//认证状态：0，1，2，3

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_set_identity_info);
        mContext = this;

        // Binding must happen before initData, which touches the bound views.
        ButterKnife.bind(this);

        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("认证信息");
    }

    @Override
    public void initData() {
        super.initData();

        isHavRealName = getIntent().getBooleanExtra("isHavRealName", false);
        idCardStatus = getIntent().getStringExtra("idCardStatus");

        // Everything starts read-only; only a submit click in the editable state enables the
        // inputs.
        nameEt.clearFocus();
        IDCardEt.clearFocus();
        nameEt.setEnabled(false);
        IDCardEt.setEnabled(false);
        imgOneIv.setEnabled(false);
        imgTwoIv.setEnabled(false);

        // The caller must pass idCardStatus, because switching on a null String throws
        // NullPointerException.
        switch (idCardStatus){
            // Unverified: the first click unlocks the blank form.
            case "0":
                baseToolbar.setTitle("认证信息");
                isCanReSet = true;
                break;
            // Verified or failed: the saved data is shown read-only and the button offers
            // re-verification; editing opens only if initStatus saw isHavRealName.
            case "1":
                initStatus("已认证");
                submitBtn.setText("重新认证");
                break;
            // Under review: the button is disabled and its row hidden, so nothing can be
            // submitted.
            case "2":
                initStatus("审核中");
                submitBtn.setText("审核中");
                submitBtn.setEnabled(false);
                submitLl.setVisibility(View.GONE);
                break;
            case "3":
                initStatus("认证失败");
                submitBtn.setText("重新认证");
                break;
        }
    }


    /**
     * Sets the title and fills the form from the extras realName, cardNum, fontImgStr and
     * behindImgStr, shows the image row without the upload hint, and arms isCanReSet. If
     * isHavRealName is false, the method changes nothing, not even the title.
     */
    private void initStatus(String title){
        if(isHavRealName){
            baseToolbar.setTitle(title);
            realName = getIntent().getStringExtra("realName");
            cardNum = getIntent().getStringExtra("cardNum");
            isCanReSet = true;
            imgViewLl.setVisibility(View.VISIBLE);
            imgUploadHintLl.setVisibility(View.GONE);
            nameEt.setText(realName);
            IDCardEt.setText(cardNum);
            cardFontImgStr = getIntent().getStringExtra("fontImgStr");
            cardBehindImgStr = getIntent().getStringExtra("behindImgStr");
            cardImgOneUrl = cardFontImgStr;
            cardImgTwoUrl = cardBehindImgStr;
            // Images load only for non-empty URLs; an empty one leaves the ImageView as it is and
            // keeps the slot empty, so validation fails until a new photo is uploaded.
            if(StringUtil.isNotEmpty(cardFontImgStr)){
                LoadImageUtils.glideLoadCornerAllImage(mContext,cardFontImgStr,imgOneIv);
            }
            if(StringUtil.isNotEmpty(cardBehindImgStr)){
                LoadImageUtils.glideLoadCornerAllImage(mContext,cardBehindImgStr,imgTwoIv);
            }
        }
    }

    ///////////////////提交

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // Edit step: unlocks the inputs and shows the upload hint; no data is checked or sent.
        if(isCanReSet){
            submitBtn.setText("提交信息");
            imgViewLl.setVisibility(View.VISIBLE);
            imgUploadHintLl.setVisibility(View.VISIBLE);
            nameEt.setEnabled(true);
            IDCardEt.setEnabled(true);
            imgOneIv.setEnabled(true);
            imgTwoIv.setEnabled(true);

        }else{
            //提交信息
            realName = nameEt.getText().toString().trim();
            cardNum = IDCardEt.getText().toString().trim();

            // The ID number must be exactly 18 characters, so a 15-character entry shows the ID
            // error toast before the name and photos are checked. With 18 characters, an empty
            // name or either missing photo URL shows the fill-in toast instead.
            if(StringUtil.isNotEmpty(cardNum) && cardNum.length() == 18){
                if(StringUtil.isNotEmpty(realName) && StringUtil.isNotEmpty(cardImgOneUrl) && StringUtil.isNotEmpty(cardImgTwoUrl)){

                    submitDataByNet();

                }else{
                    ToastUtils.showShort("请完善填写信息！");
                }
            }else{
                ToastUtils.showShort("身份证号码输入错误！");
            }

        }

        // Cleared after either branch, so the click that follows an edit click submits, and a
        // failed validation leaves the form in submit mode.
        isCanReSet = false;
    }


    //////////////////////////上传照片

    @OnClick({R.id.img_one_iv, R.id.img_two_iv})
    public void onViewClicked(View view) {
        // Records which side is being picked before the chooser opens, because the upload callback
        // reads the flag later to choose the slot.
        switch (view.getId()) {
            case R.id.img_one_iv:
                //正面
                isLoadCardImgOne = true;
                chooseCardPhoto();
                break;
            case R.id.img_two_iv:
                isLoadCardImgOne = false;
                //背面
                chooseCardPhoto();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing and leaves the flag as it was set.
        if (resultCode == RESULT_OK) {
            String photoPath;
            switch (requestCode) {
                // Case 23 takes the first Uri from the Matisse result and converts it to a file
                // path before uploading.
                case 23:
                    //本地图库返回
                    mSelected = Matisse.obtainResult(data);
                    uploadPhoto(UploadFileUtils.getPhotoPathFromContentUri(mContext, mSelected.get(0)));
                    break;
                case 24:
                    // Case 24 reads the path ChoosePhotoUtils recorded when the camera opened: on
                    // Android N and above the saved path object, and below that the encoded path
                    // of the camera Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoPath = String.valueOf(ChoosePhotoUtils.cameraSavePath);
                    } else {
                        photoPath = ChoosePhotoUtils.cameraUri.getEncodedPath();
                    }
                    L.d("拍照返回图片路径:" + photoPath);
                    uploadPhoto(photoPath);
                    break;
            }
        }
    }


    /**
     * 上传图片
     */
    private void uploadPhoto(String file) {
        // Shows a loading dialog and uploads the file. On the UI thread it then stores the
        // returned URL and shows the image in the slot chosen by isLoadCardImgOne.
        promptDialog.showLoading("请稍后...");
        UploadFileUtils.uploadFile(mContext, file, new Consumer<String>() {
            @Override
            public void accept(final String url) {
                // The upload callback is moved onto the UI thread before any views or fields are
                // touched.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // An empty URL changes neither slot, but the dialog is still dismissed and
                        // the flag reset.
                        if (StringUtil.isNotEmpty(url)) {

                            if(isLoadCardImgOne){
                                cardImgOneUrl = url;
                                LoadImageUtils.glideLoadCornerAllImage(mContext, url, imgOneIv);

                            }else{
                                cardImgTwoUrl = url;
                                LoadImageUtils.glideLoadCornerAllImage(mContext, url, imgTwoIv);

                            }

                        }

                        promptDialog.dismissImmediately();
                        // Because the flag resets to false, a later result that arrives without a
                        // fresh tap fills the back slot.
                        isLoadCardImgOne = false;
                    }
                });
            }
        });
    }


    /**
     * Requests camera and storage permissions together. The single Boolean is true only when all
     * three are granted, and only then does the photo source dialog open; its result returns in
     * onActivityResult.
     */
    @SuppressLint("CheckResult")
    private void chooseCardPhoto() {

        final RxPermissions permissions = new RxPermissions(mContext);
        permissions.setLogging(true);
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new io.reactivex.functions.Consumer<Boolean>() {

            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    ChoosePhotoUtils.choosePhotoDialog(mContext);
                } else {
                    ToastUtils.showShort("使用本功能需要允许权限！");
                }
            }
        });
    }


    //////////////////////////提交认证信息到云端
    /**
     * 提交真实姓名、身份证号和身份证正反面图片
     */
    public void submitDataByNet() {
        // Posts userId, name, ID number and both image URLs. A stored USERID that is empty or "0"
        // counts as logged out and only shows the toast.
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {

            OkGo.<String>post("http://203.0.113.10:80/fyapptest/updateUserRealInfoByUserId.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("userRealName", realName)
                    .params("idCard", cardNum)
                    .params("cardImgOne", cardImgOneUrl)
                    .params("cardImgTwo", cardImgTwoUrl)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // onStart showed the loading dialog, so it is closed before parsing.
                            promptDialog.dismiss();

                            try {
                                // Every "null" substring becomes "0", so
                                // {"bizSucc":true,"errMsg":null} parses with errMsg 0, and
                                // getString then returns "0" as the message.
                                String jsonStr = response.body().replace("null","0");
                                L.d(jsonStr, true);
                                JSONObject jsonObject = new JSONObject(jsonStr);

                                // A missing or false bizSucc shows errMsg. A missing errMsg or a
                                // non-boolean bizSucc throws JSONException, which is only printed,
                                // leaving the screen as it was.
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    // On success the confirmation screen starts and this one
                                    // finishes, so going back does not return here.
                                    mContext.startActivity(new Intent(mContext, SubmitAfterActivity.class));
                                    mContext.finish();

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
                            promptDialog.showLoading("正在提交...", false);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A failure replaces the loading dialog with an error message; the
                            // inputs keep their values for another try.
                            promptDialog.showError("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

}
