/*
 * Shows the signed-in user's profile screen, lets the user replace the avatar, and opens the
 * nickname, identity, address and Alipay screens. Profile JSON is read from the cached "USERINFO"
 * preference on first creation and fetched from the server on every restart. Either source is
 * parsed into a UserInfoBean and drawn by initUserInfo, which also fills the identity and Alipay
 * fields that onViewClicked passes on as extras. An avatar change runs as a chain: permission
 * request, Matisse picker under request code 23, UCrop crop, file upload, then a server call that
 * stores the uploaded URL and redraws the avatar from the cropped Uri kept in HeadPhotoUri.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.yalantis.ucrop.UCrop;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.UserInfoBean;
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
import main.java.com.yunmo.commonlib.utils.picture.PhotoCropUtils;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.widget.SpannableStringTextViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSetActivity extends BaseActivity {
    @BindView(R.id.info_header_hint_tv)
    TextView infoHeaderHintTv;
    @BindView(R.id.info_header_go_iv)
    ImageView infoHeaderGoIv;
    @BindView(R.id.info_header_iv)
    ImageView infoHeaderIv;
    @BindView(R.id.info_header_rl)
    RelativeLayout infoHeaderRl;
    @BindView(R.id.info_nickname_hint_tv)
    TextView infoNicknameHintTv;
    @BindView(R.id.info_nickname_go_iv)
    ImageView infoNicknameGoIv;
    @BindView(R.id.info_nickname_tv)
    TextView infoNicknameTv;
    @BindView(R.id.info_nickname_rl)
    RelativeLayout infoNicknameRl;
    @BindView(R.id.info_identity_hint_tv)
    TextView infoIdentityHintTv;
    @BindView(R.id.info_identity_tv)
    TextView infoIdentityTv;
    @BindView(R.id.info_identity_hint_gray_tv)
    TextView infoIdentityHintGrayTv;
    @BindView(R.id.info_identity_rl)
    RelativeLayout infoIdentityRl;
    @BindView(R.id.info_identity_img_one_iv)
    ImageView infoIdentityImgOneIv;
    @BindView(R.id.info_identity_img_two_iv)
    ImageView infoIdentityImgTwoIv;
    @BindView(R.id.info_identity_img_rl)
    RelativeLayout infoIdentityImgRl;
    @BindView(R.id.info_address_hint_tv)
    TextView infoAddressHintTv;
    @BindView(R.id.info_address_go_iv)
    ImageView infoAddressGoIv;
    @BindView(R.id.info_address_rl)
    RelativeLayout infoAddressRl;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.store_name_and_tel)
    TextView storeNameAndTel;

    @BindView(R.id.alipay_account_tv)
    TextView alipayAccountTv;
    @BindView(R.id.alipay_bind_rl)
    RelativeLayout alipayBindRl;
    /**
     * Holds the picker result; only its first element is read, which matches the picker's limit of
     * one selection.
     */
    private List<Uri> mSelected;
    /**
     * Passed to forResult in setHeadPhoto and matched in onActivityResult; crop results come back
     * under UCrop.REQUEST_CROP, so this code must stay different from that one.
     */
    private static final int REQUEST_CODE_PHOTOCHOOSE = 23;
    /**
     * Set when the crop finishes and read later in UpLoadHeadPhoto's success callback, which runs
     * after onActivityResult has returned, so the Uri has to be kept in a field.
     */
    private Uri HeadPhotoUri = null;
    private Activity mContext;
    /**
     * Both Alipay values stay empty until initUserInfo runs; they are forwarded unchanged to the
     * Alipay screen, and may be "0" because of the null substitution done on server bodies.
     */
    private String alipayName = "";
    private String alipayAccount = "";
    private UserInfoBean userInfoBean = null;

    /**
     * The identity values are written only for status 1, 2 or 3, so status 0 leaves whatever they
     * held before; idCardStatus is the status as text, for example status 2 gives "2".
     */
    private boolean isHavRealName = false;
    private String realName = "";
    private String cardNum = "";
    private String cardFontImgStr = "";
    private String cardBehindImgStr = "";
    private String idCardStatus = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_info);
        mContext = this;
        // Binding must come before initData, because initUserInfo writes into the bound views and
        // they would otherwise be null.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("个人中心");
    }

    @Override
    public void initData() {
        super.initData();
        // A cached profile skips the network on creation; if it fails to parse, the JSONException
        // is only printed and the screen keeps its layout defaults with no fallback fetch.
        String userJsonStr = PreferenceUtils.getString("USERINFO");
        if (StringUtil.isNotEmpty(userJsonStr)) {
            try {
                userInfoBean = new UserInfoBean(userJsonStr);
                initUserInfo(userInfoBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            getUserInfoByNet();
        }

    }

    @OnClick({R.id.info_header_rl, R.id.info_nickname_rl, R.id.info_identity_rl, R.id.info_address_rl, R.id.alipay_bind_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.info_header_rl:
                //修改头像
                setHeadPhoto();
                break;
            case R.id.info_nickname_rl:
                //修改昵称
                startActivity(new Intent(mContext, UserSetNickNameActivity.class));
                break;
            case R.id.info_identity_rl:
                //实名认证
                Intent intent = new Intent(mContext, UserSetIdentityInfoActivity.class);
                // These extras come from the most recent initUserInfo; before any profile has
                // loaded they are false, "0" and empty strings.
                intent.putExtra("isHavRealName", isHavRealName);
                intent.putExtra("idCardStatus", idCardStatus);
                intent.putExtra("realName", realName);
                intent.putExtra("cardNum", cardNum);
                intent.putExtra("fontImgStr", cardFontImgStr);
                intent.putExtra("behindImgStr", cardBehindImgStr);
                mContext.startActivity(intent);
                break;
            case R.id.info_address_rl:
                //地址管理
                mContext.startActivity(new Intent(mContext, UserSetAddressManagerActivity.class));
                break;
            case R.id.alipay_bind_rl:
                //支付宝账号 绑定解绑
                Intent alipayIntent = new Intent(mContext, UserSetAliPayActivity.class);
                alipayIntent.putExtra("alipayName", alipayName);
                alipayIntent.putExtra("alipayAccount", alipayAccount);
                mContext.startActivity(alipayIntent);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches whenever the screen comes back from another activity, so changes made on the
        // sub-screens show here; a successful fetch also overwrites the cached "USERINFO".
        getUserInfoByNet();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as a cancelled picker or crop, is ignored and the
        // chain stops there.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTOCHOOSE:

                    mSelected = Matisse.obtainResult(data);
                    //调用跳转剪裁的工具类
                    PhotoCropUtils.startUCrop(this,mSelected.get(0));
                    L.d("Matisse", "mSelected: " + mSelected.get(0));
                    break;
                case UCrop.REQUEST_CROP:
                    HeadPhotoUri = UCrop.getOutput(data);
                    // The cropped content Uri is turned into a file path because the upload helper
                    // takes a path.
                    String picPath = UploadFileUtils.getPhotoPathFromContentUri(mContext, HeadPhotoUri);
                    //获取http路径 后 在调用 http更新方法 修改头像路径
                    UploadFileUtils.uploadFile(mContext, picPath, new Consumer<String>() {
                        @Override
                        public void accept(String headPicUrl) {
                            // An empty returned URL stops the chain, so the server is never told
                            // about a failed upload.
                            if (StringUtil.isNotEmpty(headPicUrl)) {
                                UpLoadHeadPhoto(headPicUrl);
                            }
                        }
                    });
                    break;

            }
        }
    }

    /**
     * 调用相册或者拍照设置头像
     */
    @SuppressLint("CheckResult")
    private void setHeadPhoto() {
        // request emits one Boolean that is true only when all three permissions are granted; on
        // false nothing happens and no message is shown.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isOpen) throws Exception {
                        if (isOpen) {
                            Matisse.from(mContext)
                                    .choose(MimeType.ofImage())//只显示图片
                                    .countable(true)//true:选中后显示数字;false:选中后显示对号
                                    .maxSelectable(1)//可选的最大数
                                    .gridExpectedSize(400)//图片显示表格的大小
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                                    .thumbnailScale(0.85f)//缩略图的比例
                                    .theme(R.style.Matisse_Zhihu)//主题
                                    .capture(true)//选择照片时，是否显示拍照
                                    .captureStrategy(new CaptureStrategy(true, getResources().getString(R.string.authority)))
                                    .imageEngine(new GlideEngine())//图片加载方式
                                    .forResult(REQUEST_CODE_PHOTOCHOOSE);
                        }
                    }
                });
    }

    /**
     * 获取用户相关信息
     */
    private void getUserInfoByNet() {
        String userId = PreferenceUtils.getString("USERID");
        // A stored user id of "0" is treated the same as a missing one, meaning not logged in.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            String URL = "http://203.0.113.10:80/fyapptest/selectUserInfoByUserId.do";
            OkGo.<String>post(URL).tag(this)//
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Closes the loading dialog opened in onStart.
                            promptDialog.dismiss();
                            try {
                                // Every occurrence of the text null, including inside longer
                                // strings, becomes 0, which is why later checks compare values
                                // against "0" as well as empty.
                                String body = response.body().replace("null", "0");
                                L.d(body,true);
                                JSONObject jsonObject = new JSONObject(body);
                                // A missing or false bizSucc shows errMsg; if errMsg is absent
                                // too, getString throws and the catch below swallows it.
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    //数据正常 可以解析
                                    PreferenceUtils.saveString("USERINFO", body);
                                    userInfoBean = new UserInfoBean(body);
                                    initUserInfo(userInfoBean);
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            L.d("TAG", "登录信息:" + response.body());
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            promptDialog.showLoading("正在获取...", false);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            promptDialog.showError("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    /**
     * http上传用户头像
     *
     * @param picPath 上传后得到的头像地址
     */
    private void UpLoadHeadPhoto(final String picPath) {
        String userId = PreferenceUtils.getString("USERID");
        // Without a valid user id the uploaded URL is dropped silently.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            String URL = "http://203.0.113.10:80/fyapptest/updateUserHeadUrlByUserId.do";
            OkGo.<String>post(URL).tag(this)
                    .params("userId", userId)
                    .params("headPicUrl", picPath)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // replaceAll takes a regex, but "null" has no special characters,
                                // so the effect matches the literal replace used in
                                // getUserInfoByNet.
                                String body = response.body().replaceAll("null", "0");
                                JSONObject jsonObject = new JSONObject(body);
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    //数据正常 可以解析
                                    promptDialog.showSuccess("上传成功", false);
                                    // Redraws from the local cropped Uri, not the uploaded URL, so
                                    // the new avatar appears without downloading it again.
                                    LoadImageUtils.glideCircleImage(mContext, HeadPhotoUri, R.mipmap.header_default_ic, infoHeaderIv);
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 将json数据解析显示
     *
     * @param userInfoBean 数据userInfoBean
     * @throws JSONException 抛出异常
     */
    private void initUserInfo(UserInfoBean userInfoBean) throws JSONException {

        String headPicUrl = userInfoBean.headPicUrl;
        if (StringUtil.isNotEmpty(headPicUrl)) {
            LoadImageUtils.glideCircleImage(mContext, headPicUrl, R.mipmap.header_default_ic, infoHeaderIv);
        }
        String userName = userInfoBean.userName;
        // "0" stands for a null name after the body substitution, so it counts as not set.
        if (StringUtil.isNotEmpty(userName) && !userName.equals("0")) {
            infoNicknameTv.setText(userName);
        } else {
            infoNicknameTv.setText("未设置");
        }
        idCardStatus = String.valueOf(userInfoBean.status);
        // A status outside 0 to 3 leaves the identity text and its colour as they were.
        switch (userInfoBean.status) {
            case 0:
                //未认证
                infoIdentityTv.setTextColor(Color.parseColor("#5A605A"));
                infoIdentityTv.setText("未认证");
                break;
            case 1:
                //已认证
                infoIdentityTv.setTextColor(Color.parseColor("#ff3ab53c"));
                infoIdentityTv.setText("已认证");
                isHavRealName = true;
                realName = userInfoBean.realName;
                cardNum = userInfoBean.idCard;
                cardFontImgStr = userInfoBean.cardFontImgStr;
                cardBehindImgStr = userInfoBean.cardBehindImgStr;
                break;
            case 2:
                //审核中
                infoIdentityTv.setTextColor(Color.parseColor("#5A605A"));
                infoIdentityTv.setText("审核中");
                isHavRealName = true;
                realName = userInfoBean.realName;
                cardNum = userInfoBean.idCard;
                cardFontImgStr = userInfoBean.cardFontImgStr;
                cardBehindImgStr = userInfoBean.cardBehindImgStr;
                break;
            case 3:
                //认证未通过
                infoIdentityTv.setTextColor(Color.parseColor("#5A605A"));
                infoIdentityTv.setText("认证未通过");
                isHavRealName = true;
                realName = userInfoBean.realName;
                cardNum = userInfoBean.idCard;
                cardFontImgStr = userInfoBean.cardFontImgStr;
                cardBehindImgStr = userInfoBean.cardBehindImgStr;
                break;
        }
        // Any exception thrown while reading repairComBean, for example when it is null, is
        // swallowed and the address and store text keep their previous content.
        try {
            addressTv.setText(userInfoBean.repairComBean.addressAllDetail);
            storeNameAndTel.setText(String.format("%s %s", userInfoBean.repairComBean.repairName, userInfoBean.repairComBean.tel));
        } catch (Exception ignored) {
        }
        // Cleared first so that neither branch below is mixed with text left over from an earlier
        // load.
        alipayAccountTv.setText("");
        if (StringUtil.isNotEmpty(userInfoBean.alipayAccount) && !userInfoBean.alipayAccount.equals("0")) {
            alipayAccountTv.setText(String.format("当前已绑定 %s", userInfoBean.alipayAccount));
        } else {
            // The five-character text gets a colour span from index 3 to 5, which covers its last
            // two characters.
            SpannableStringTextViewUtil.addForeColorSpan(alipayAccountTv, "当前未绑定", 3, 5, "#FF9D03");
        }
        // Stored only after display; these are the values that onViewClicked passes to the Alipay
        // screen.
        alipayName = userInfoBean.alipayName;
        alipayAccount = userInfoBean.alipayAccount;
    }

}
