/*
 * Login screen that signs a user in either with a password or with an SMS code typed into the same
 * second field. onCreate runs initView, initData and initEvent in that order, because initData and
 * initEvent use the views that initView looks up. The flags isPasswdLogin, showPassword and
 * chooseRule, plus nowPhone, carry the screen state between the click handlers and the network
 * callbacks. Both OkGo requests are tagged with this activity, so onDestroy can cancel them. A
 * successful login by a user whose isAgentFlg is 2 stores USERID and ISAGENT in preferences, opens
 * MainActivity and closes this screen.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.dialog.DialogListUtils;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.system.TimeCounter;
import main.java.com.yunmo.commonlib.utils.widget.textview.CustomCheckBox;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements TextWatcher {


    private EditText login_phone_et;
    private EditText login_passwd_et;
    private TextView get_code_btn;
    private ImageView display_passwd_btn;
    private TextView login_way_change_tv;
    private TextView login_forget_passwd_tv;
    private Button login_submit_btn;
    private TextView login_register_tv;
    /**
     * Only the login_way_change_tv click flips this. The submit handler reads it to send the
     * second field as loginPwd when true and as checkCode when false.
     */
    private boolean isPasswdLogin = true;  //是否是密码登录
    private Activity mContext;
    private PromptDialog promptDialog;
    //获取时间计时器
    private TimeCounter mTimeCounter;
    /**
     * Starts empty and is replaced by the "phone" extra in initParam, then shown by initData. The
     * code request and login clicks overwrite it with the trimmed phone field text.
     */
    private String nowPhone = "";
    /**
     * Flipped on every click of display_passwd_btn after that branch has set the icon and
     * transformation. The value it had before the click chooses which icon and transformation are
     * applied.
     */
    private boolean showPassword = false; //是否显示密码
    /**
     * Starts true and then mirrors the rule checkbox. Login is refused with a toast while it is
     * false.
     */
    private boolean chooseRule = true;  //勾选规则
    private TextView passwd_hint;
    private CustomCheckBox ruleCb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);

        // Kept as an Activity reference so the anonymous callbacks can show toasts, start
        // activities and call finish.
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        hiddenActionbar();
    }

    @Override
    protected void initParam(Bundle extras) {
        super.initParam(extras);
        nowPhone = extras.getString("phone");
    }

    @Override
    public void initView() {
        super.initView();

        //注册
        login_register_tv = findView(R.id.login_register_tv);
        //电话

        login_phone_et = findView(R.id.login_phone_et);


        //密码

        login_passwd_et = findView(R.id.login_passwd_et);

        //获取验证码按钮
        get_code_btn = findView(R.id.get_code_btn);
        //显示密码按钮
        display_passwd_btn = findView(R.id.display_passwd_btn);

        //登录方式切换
        login_way_change_tv = findView(R.id.login_way_change_tv);


        //忘记密码
        login_forget_passwd_tv = findView(R.id.login_forget_passwd_tv);

        //登录
        login_submit_btn = findView(R.id.login_submit_btn);


        // A single dialog is shared by both requests, so loading, success, error and info states
        // replace each other in the same widget.
        promptDialog = new PromptDialog(this);

        passwd_hint = findView(R.id.passwd_hint);

        ruleCb = findView(R.id.login_rule_cb);

    }

    @Override
    public void initData() {
        super.initData();
        login_phone_et.setText(nowPhone);
        // Matches the initial isPasswdLogin = true: the code button is hidden and the
        // show-password button is visible.
        get_code_btn.setVisibility(View.GONE);
        display_passwd_btn.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The counter gets the code button, a 60 * 1000 = 60000 ms total and a 1000 ms step. The
        // code button's handler checks its isFinish flag, which blocks a new request while a count
        // is running.
        mTimeCounter = new TimeCounter(get_code_btn, 60 * 1000, 1 * 1000);

        display_passwd_btn.setOnClickListener(this);
        login_way_change_tv.setOnClickListener(this);
        login_forget_passwd_tv.setOnClickListener(this);
        login_submit_btn.setOnClickListener(this);
        login_register_tv.setOnClickListener(this);
        // Both fields share this watcher, so an edit to either one re-runs the enable check in
        // onTextChanged.
        login_phone_et.addTextChangedListener(this);
        login_passwd_et.addTextChangedListener(this);
        get_code_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read at click time. An empty number or a running counter
                // only logs and sends nothing.
                nowPhone = login_phone_et.getText().toString().trim();

                if (StringUtil.isNotEmpty(nowPhone) && mTimeCounter.isFinish) {

                    getCodeByNet(nowPhone);
                } else {

                    L.i("QQQ", "不能点击:" + nowPhone);
                }
            }
        });
        //同意协议选择
        ruleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chooseRule = isChecked;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.display_passwd_btn:   //显示密码按钮点击

                // The branch picks the icon and transformation from the current showPassword
                // value, then flips it, so consecutive clicks alternate.
                if (showPassword) {
                    display_passwd_btn.setImageDrawable(getResources().getDrawable(R.drawable.display_passwd));
                    //明文显示密码
                    login_passwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor after the last character once the transformation changes.
                    login_passwd_et.setSelection(login_passwd_et.getText().toString().length());
                    showPassword = !showPassword;  //反向
                } else {
                    display_passwd_btn.setImageDrawable(getResources().getDrawable(R.drawable.undisplay_passwd));
                    //隐藏密码
                    login_passwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    login_passwd_et.setSelection(login_passwd_et.getText().toString().length());
                    showPassword = !showPassword;  //反向
                }
                break;

            case R.id.login_way_change_tv:

                if (isPasswdLogin) {  //密码登录切换到验证码

                    // Switching to code mode shows the code button, hides the eye button and shows
                    // the text plainly. Clearing the field keeps a typed password from being sent
                    // as a code. Through the TextWatcher, the clear also disables submit, because
                    // the field is now empty.
                    get_code_btn.setVisibility(View.VISIBLE);
                    display_passwd_btn.setVisibility(View.GONE);
                    login_passwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    login_passwd_et.setText("");
                    login_passwd_et.setHint("请输入验证码");

                    passwd_hint.setText("验证码");
                    login_way_change_tv.setText("密码登录");


                    isPasswdLogin = !isPasswdLogin;
                } else {  //验证码登录,切换到密码

                    // Switching back to password mode reverses every change above and clears any
                    // code already typed.
                    get_code_btn.setVisibility(View.GONE);
                    display_passwd_btn.setVisibility(View.VISIBLE);
                    login_passwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    login_passwd_et.setText("");
                    login_passwd_et.setHint("请输入密码");


                    passwd_hint.setText("密码");
                    login_way_change_tv.setText("验证码登录");

                    isPasswdLogin = !isPasswdLogin;
                }
                break;
            case R.id.login_forget_passwd_tv:

                mContext.startActivity(new Intent(mContext, SetPassWdActivity.class));

                break;
            case R.id.login_submit_btn: //登录按钮


                // Checks run in order: rule agreement first, then non-empty phone and second
                // field. Because both are trimmed, a field holding only spaces counts as empty and
                // gets the "输入错误！" toast.
                if (chooseRule) {
                    nowPhone = login_phone_et.getText().toString().trim();
                    String password = login_passwd_et.getText().toString().trim();

                    if (StringUtil.isNotEmpty(nowPhone) && StringUtil.isNotEmpty(password)) {

                        HttpParams httpParams = new HttpParams();
                        // "cell" is always sent. Only one of loginPwd or checkCode is added,
                        // depending on the current mode.
                        httpParams.put("cell", nowPhone);
                        if (isPasswdLogin)
                            httpParams.put("loginPwd", password);
                        else httpParams.put("checkCode", password);
                        loginByNet(httpParams);
                    } else {

                        ToastUtils.showShort("输入错误！");
                    }
                } else {

                    ToastUtils.showShort("请先同意使用规则哦！");
                }


                break;
            case R.id.login_register_tv:  //注册

                DialogListUtils.showRegisterChoose((AppCompatActivity) mContext);

                break;

        }
    }

    //获取验证码
    private void getCodeByNet(final String nowPhone) {
        // POSTs only the phone as "cell". The tag(this) lets onDestroy cancel the request if the
        // screen closes first.
        PostRequest<String> stringPostRequest = OkGo.<String>post("http://203.0.113.10:80/fyapptest/smsSend.do").tag(this).params("cell", nowPhone);


        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Success needs bizSucc to be present and true. Otherwise the loading dialog
                    // is dismissed and errMsg is toasted. If errMsg is missing, getString throws a
                    // JSONException, which the catch block prints.
                    if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {

                        promptDialog.showSuccess("获取成功");

                        // The countdown starts only after the server confirms, so a failed send
                        // leaves the button usable. The outer field is qualified with
                        // LoginActivity.this because the parameter shares its name.
                        mTimeCounter.startCount();
                        LoginActivity.this.nowPhone = nowPhone;


                    } else {
                        promptDialog.dismiss();

                        Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The body is logged after the try block, whether or not parsing succeeded.
                L.d("QQQ", "获取验证码:" + response.body());
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                L.d("TAG", "获取验证码请求参数:" + request.getUrl() + ">>>" + request.getParams());


                // Shown in onStart, before the response arrives. Success, failure and error later
                // replace or dismiss it.
                promptDialog.showLoading("正在获取...", false);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                promptDialog.showError("连接失败！");
            }
        });
    }

    //登录
    private void loginByNet(HttpParams httpParams) {
        // The params were built in onClick and already hold cell plus either loginPwd or
        // checkCode.
        PostRequest<String> stringPostRequest = OkGo.<String>post("http://203.0.113.10:80/fyapptest/userLogin.do").tag(this).params(httpParams);

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // The loading dialog is dismissed first, so the success or info dialog that
                // follows is not stacked on it.
                promptDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {

                        promptDialog.showSuccess("登录成功");

                        //isAgentFlg 维修工:2 代理商:0,1
                        int agentFlg = jsonObject.optInt("isAgentFlg");
                        switch (agentFlg) {
                            case 0:
                            case 1:

                                promptDialog.showWarn("抱歉，您是代理商用户，暂不能登录本平台哦！");


                                break;
                            case 2:  //维修工

                                //用户id
                                PreferenceUtils.saveString("USERID", jsonObject.optString("userId"));
                                //代理商标识
                                PreferenceUtils.saveString("ISAGENT", jsonObject.optString("isAgentFlg"));
                                Intent intent = new Intent(LoginActivity.this.mContext, MainActivity.class);
                                mContext.startActivity(intent);
                                // Finishing removes the login screen, so pressing back from
                                // MainActivity does not return here.
                                mContext.finish();
                                break;

                        }


                    } else {
                        // A bizSucc that is false or missing shows the server's errMsg. A missing
                        // errMsg throws and lands in the catch block.
                        promptDialog.showInfo(jsonObject.getString("errMsg"), false);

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
    }


    @Override
    public void onDestroy() {
        // The counter is cancelled and nulled before super.onDestroy. Cancelling pending requests
        // by tag keeps their callbacks from touching this destroyed screen.
        if (mTimeCounter != null) {
            mTimeCounter.cancelCounter();
            mTimeCounter = null;
        }
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Submit is enabled only when the phone text is longer than 10 characters and the second
        // field is not empty. For example, 11 digits plus a one-character password enables it,
        // while 10 digits keeps it disabled. The background drawable is switched to match.
        if (login_phone_et.getText().length() > 10) { //手机号大于10

            if (login_passwd_et.getText().length() > 0) {  //密码大于0
                login_submit_btn.setEnabled(true);
                login_submit_btn.setBackground(getResources().getDrawable(R.drawable.bg_login_btn_yes));
            } else {
                login_submit_btn.setEnabled(false);
                login_submit_btn.setBackground(getResources().getDrawable(R.drawable.bg_login_btn_no));

            }


        } else {
            login_submit_btn.setEnabled(false);
            login_submit_btn.setBackground(getResources().getDrawable(R.drawable.bg_login_btn_no));

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is turned off for this screen.
        return false;
    }

}
