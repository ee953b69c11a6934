/*
 * Shows the logged-in user's invite code as spaced text and as a QR image, and lets the user copy
 * it to the clipboard or open a share dialog with it. initData sends one POST with the stored
 * USERID. A successful reply is cached under USERINFO and passed to initUserInfo, which sets
 * userInviteCode and draws the QR. Until then userInviteCode holds the 0 placeholder, which the
 * copy action treats as not loaded. The share SDK is given activity results and released when the
 * screen is destroyed.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.dialog.DialogListUtils;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.QRCodeUtil;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.ClipDataUtils;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.widget.textview.ShangshabanChangeTextSpaceView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVisiteCodeActivity extends BaseActivity {

    @BindView(R.id.qr_iv)
    ImageView qrIv;
    @BindView(R.id.visitcode_tv)
    ShangshabanChangeTextSpaceView visitcodeTv;
    @BindView(R.id.visitcode_copy_tv)
    TextView visitcodeCopyTv;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.copy_download_url_tv)
    TextView copyDownloadUrlTv;

    private Activity mContext;

    /**
     * 0 serves as the not-loaded marker, matching how null response values are rewritten to 0; the
     * copy action refuses to copy it.
     */
    private String userInviteCode = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_visite_code);
        ButterKnife.bind(this);
        // mContext is set before initData, whose request callbacks use it for toasts.
        mContext = this;
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();

        showBackbtn();
        baseToolbar.setTitle("邀请码");
        baseToolbar.addRightImage(R.mipmap.share_btn_ic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog receives whatever userInviteCode holds when the button is
                // tapped, which is still 0 if the user info has not loaded.
                DialogListUtils.showShareDialog(((AppCompatActivity) mContext),userInviteCode);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        getUserInfoByNet();

        visitcodeTv.setSpacing(5);

    }

    @OnClick({R.id.visitcode_copy_tv, R.id.copy_download_url_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.visitcode_copy_tv:
                if (!userInviteCode.equals("0")) {

                    // After writing to the clipboard, the text is read back and compared, and
                    // success is reported only when the clipboard holds exactly the code.
                    ClipDataUtils.putTextIntoClip(mContext, "", userInviteCode);

                    if (ClipDataUtils.getTextFromClip(mContext).equals(userInviteCode)) {
                        promptDialog.showSuccess("复制邀请码成功");
                    } else {
                        ToastUtils.showShort("复制邀请码失败！");
                    }
                } else {
                    // Reached while the code is still 0, e.g. before the request returns or after
                    // it failed.
                    ToastUtils.showShort("邀请码错误，请刷新后再试！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the share SDK so that it can handle results of the shares it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the share SDK release what it holds for this activity.
        UMShareAPI.get(this).release();
    }

    //获取个人信息
    private void getUserInfoByNet() {

        String userId = PreferenceUtils.getString("USERID");

        // A missing USERID or one equal to 0 counts as not logged in: only a toast is shown and no
        // request is sent, so the code stays 0.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            String mUrl = "http://203.0.113.10:80/fyapptest/selectUserInfoByUserId.do";

            PostRequest<String> request = OkGo.<String>post(mUrl)
                    .tag(this)
                    .params("userId", userId);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                    // Closes the loading prompt opened in onStart before the body is parsed, so
                    // the prompt closes even when parsing fails.
                    promptDialog.dismiss();

                    try {
                        String body = response.body().replace("null", "0");
                        L.d(body, true);
                        JSONObject object = new JSONObject(body);
                        if (object.has("bizSucc") && object.getBoolean("bizSucc")) {
                            // The rewritten body, with nulls replaced by 0, is what gets cached
                            // under USERINFO; the log line below prints the raw response instead.
                            PreferenceUtils.saveString("USERINFO", body);
                            initUserInfo(object);
                        } else {
                            Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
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

    private void initUserInfo(JSONObject resultObject) throws JSONException {

        // optString returns a string for any JSON type, so a code that was null arrives as the
        // string 0 and is filtered out below.
        userInviteCode = resultObject.optString("userCode");

        if (StringUtil.isNotEmpty(userInviteCode) && !userInviteCode.equals("0")) {
            visitcodeTv.setText(userInviteCode);
            // 242 is passed as both width and height, which gives a square QR bitmap encoding the
            // code text.
            Bitmap qrBitmap = QRCodeUtil.createQRCodeBitmap(userInviteCode, 242, 242);
            qrIv.setImageBitmap(qrBitmap);
        }


    }


    //友盟第三方分享类
    public UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext,"成功了",Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext,"取消了",Toast.LENGTH_LONG).show();
        }
    };

}
