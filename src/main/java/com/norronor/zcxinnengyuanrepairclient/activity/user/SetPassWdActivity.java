/*
 * Lets the user type a new password twice and sends it either as a registration or as a password
 * change, chosen by a flag from the launching Intent. onCreate binds the views, reads the Intent
 * extras in initData, then initEvent disables submit and registers this activity as the text
 * watcher of both password fields. onTextChanged enables submit once both fields hold six or more
 * characters. A click then compares the trimmed entries and routes to registerByNet or
 * updatePassWdByNet, which post with OkGo and report through promptDialog and toasts.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 设置密码
 */
public class SetPassWdActivity extends BaseActivity implements TextWatcher {

    /**
     * Same object as this, set in onCreate; the network callbacks use it to start activities, show
     * toasts and finish the screen.
     */
    private Activity mContext;

    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.phone_code_et)
    EditText phoneCodeEt;
    @BindView(R.id.phone_code_tv)
    TextView phoneCodeTv;
    @BindView(R.id.passwd_first_et)
    EditText passwdFirstEt;
    @BindView(R.id.passwd_second_et)
    EditText passwdSecondEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Read from the "registerTag" extra; when that extra is absent it defaults to false, which
     * selects the password-update path.
     */
    private Boolean isRegister = false;//判断 是注册还是更新  需要参数从上个页面传入
    /**
     * Overwritten in initData by the "phoneNum" extra, so it becomes null if the launcher omitted
     * it; sent as the cell parameter.
     */
    private String phoneNum = "";//电话号码 需要参数从上个页面传入   用来注册专用
    /**
     * Overwritten in initData by the "checkCode" extra and sent unchanged as the checkCode
     * parameter of registration.
     */
    private String checkCode = "";//验证码 需要参数从上个页面传入   用来注册专用

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_passwd);
        // Binding must happen before initEvent, which uses submitBtn and both password fields.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initEvent();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("设置密码");
    }


    @Override
    public void initData() {
        super.initData();
        isRegister = getIntent().getBooleanExtra("registerTag", false);
        phoneNum = getIntent().getStringExtra("phoneNum");
        checkCode = getIntent().getStringExtra("checkCode");

    }

    @Override
    public void initEvent() {
        super.initEvent();
        //确定按钮的监听
        submitBtn.setEnabled(false);
        // Submit starts disabled with the "no" background, so nothing can be sent until
        // onTextChanged sees two long enough entries.
        submitBtn.setBackground(getResources().getDrawable(R.drawable.bg_login_btn_no));
        // One watcher serves both fields, so a change in either one re-checks the lengths of both.
        passwdFirstEt.addTextChangedListener(this);
        passwdSecondEt.addTextChangedListener(this);
    }


    @OnClick({R.id.phone_code_tv, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_code_tv:
                //获取验证码按钮的监听
                break;
            case R.id.submit_btn:
                //确定按钮的监听
                String passwd = passwdFirstEt.getText().toString().trim();
                String passwd2 = passwdSecondEt.getText().toString().trim();
                // The comparison uses trimmed text, and the trimmed value is what gets sent; for
                // example " abc123" and "abc123 " match and "abc123" is submitted.
                if (passwd.equals(passwd2)) {
                    if (isRegister)
                        registerByNet(passwd2);
                    else
                        updatePassWdByNet(passwd2);
                } else {
                    ToastUtils.showShort("两次密码不相等！");
                }
                break;
        }

    }

    /**
     * 注册
     *
     * @param registerPasswd 新密码
     */
    private void registerByNet(String registerPasswd) {
        // Posts form parameters; tagging the request with this activity lets OkGo find or cancel
        // it by that tag.
        String url = "http://203.0.113.10:80/fyapptest/repairUserRegister.do";
        OkGo.<String>post(url)
                .tag(this)
                .params("cell", phoneNum)
                .params("loginPwd", registerPasswd)
                .params("checkCode", checkCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // Success needs a bizSucc key whose value is true; a missing key or
                            // false goes to the failure branch, which reads errMsg.
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                //注册成功
                                promptDialog.showSuccess("注册成功");
                                // After a successful registration the user is sent to the login
                                // screen and this screen closes.
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                mContext.finish();
                            } else {
                                //注册失败
                                promptDialog.dismiss();
                                Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Covers a body that is not JSON and a failure reply without errMsg;
                            // the exception is printed and otherwise ignored.
                            e.printStackTrace();
                        }
                        L.d("QQQ", "登录信息:" + body);

                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog shown here is later replaced by the success dialog,
                        // dismissed on a business failure, or replaced by the error dialog.
                        promptDialog.showLoading("正在提交...", false);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Called for transport or HTTP failures reported by OkGo; no body is
                        // parsed on this path.
                        promptDialog.showError("连接失败！");
                    }
                });
    }

    /**
     * 更新密码
     *
     * @param registerPasswd 新密码
     */
    private void updatePassWdByNet(String registerPasswd) {
        String userId = PreferenceUtils.getString("USERID");
        // A password change needs a stored user id; an empty value or "0" counts as not logged in,
        // so only a toast is shown and no request is made.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            String url = "http://203.0.113.10:80/fyapptest/updateUserPsw.do";
            OkGo.<String>post(url)
                    .tag(this)
                    .params("userId", userId)
                    .params("passWord", registerPasswd)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    //更新成功
                                    promptDialog.showSuccess("更新密码成功");
                                    // Finishing 1500 ms later keeps the success dialog visible for
                                    // that long before the screen closes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mContext.finish();
                                        }
                                    }, 1500);
                                } else {
                                    //更新失败
                                    promptDialog.dismiss();
                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            L.d("QQQ", "登录信息:" + body);

                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            promptDialog.showLoading("正在提交...", false);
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


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check uses raw lengths, before trimming; for example, 6 and 5 characters keep submit
        // disabled, while 6 and 6 enable it.
        if (passwdFirstEt.getText().length() >= 6 && passwdSecondEt.getText().length() >= 6) {
            submitBtn.setEnabled(true);
            submitBtn.setBackground(getResources().getDrawable(R.drawable.bg_login_btn_yes));
        } else {
            submitBtn.setEnabled(false);
            submitBtn.setBackground(getResources().getDrawable(R.drawable.bg_login_btn_no));
        }
    }

    /**
     * These two TextWatcher callbacks do nothing; only onTextChanged drives the button state.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
