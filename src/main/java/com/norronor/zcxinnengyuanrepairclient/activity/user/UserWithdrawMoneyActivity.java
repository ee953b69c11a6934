/*
 * Lets the user withdraw part of their balance to a bound Alipay account. On create it shows the
 * balance passed in the intent, then fetches the user profile and, once that request ends, the
 * available balance; both overwrite the fields that the submit check reads. onRestart repeats this
 * pair of requests. Typing in the amount field toggles the submit button, and a click checks the
 * amount against the balance and the binding state before posting the withdrawal. A successful
 * withdrawal opens the result screen and finishes this one, while a server-side failure is shown
 * as a toast with the errMsg text.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SubmitAfterActivity;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现页面
 */
public class UserWithdrawMoneyActivity extends BaseActivity implements TextWatcher {

    /**
     * Kept so the anonymous network callbacks can start activities, show toasts and finish this
     * screen.
     */
    private Activity mContext;

    @BindView(R.id.alipay_account_tv)
    TextView alipayAccountTv;
    @BindView(R.id.account_rl)
    RelativeLayout accountRl;
    @BindView(R.id.money_et)
    EditText moneyEt;
    @BindView(R.id.can_use_money_tv)
    TextView canUseMoneyTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Starts from the intent extra and is replaced by the server value in getCanUseMoneyByNet.
     * Submit refuses every request while it is 0 or below.
     */
    private double canUserAllMoney = 0;

    /**
     * Both are filled by initUserInfo and passed to the Alipay settings screen so it can show the
     * current values.
     */
    private String alipayAccount = "";
    private String alipayName = "";
    /**
     * Set only by initUserInfo: true when the profile holds a non-empty account other than "0".
     * Submit is refused while it is false.
     */
    private boolean bindAliPay = false;//是否绑定过支付宝

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw_money);
        // Binding has to come before initData and initEvent, because both use the bound views.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initEvent();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        baseToolbar.setTitle("提现");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Starts disabled; afterTextChanged enables it once the amount field has text.
        submitBtn.setEnabled(false);

        moneyEt.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the caller's balance at once, or 0.0 if the extra is absent, until the network
        // value replaces it.
        canUserAllMoney = getIntent().getDoubleExtra("canUserAllMoney", 0.0);
        canUseMoneyTv.setText("可用余额：" + String.valueOf(canUserAllMoney));

        // Starts the profile request, whose onFinish then starts the balance request.
        getUserInfoByNet();
    }

    @OnClick({R.id.account_rl, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_rl:
                Intent intent = new Intent(mContext, UserSetAliPayActivity.class);
                intent.putExtra("alipayName", alipayName);
                intent.putExtra("alipayAccount", alipayAccount);
                mContext.startActivity(intent);
                break;
            case R.id.submit_btn:
                String withdrawAmount = moneyEt.getText().toString().trim();
                // The account state is checked first: with a balance of 0 or no bound account, the
                // amount is never parsed.
                if ((canUserAllMoney > 0) && bindAliPay) {
                    Boolean result;
                    try {
                        // The amount must parse, be above 0 and not exceed the balance. With a
                        // balance of 50.0, "30" passes, while "0" and "60" both lead to the error
                        // toast.
                        result = StringUtil.isNotEmpty(withdrawAmount) && Double.valueOf(withdrawAmount) > 0
                                && Double.valueOf(withdrawAmount) <= canUserAllMoney;
                    } catch (NumberFormatException e) {//如单独的小数点
                        result = false;
                    }
                    if (result){//提现
                        // The trimmed text is sent as typed, not the parsed double.
                        withdrawMoneyByNet(withdrawAmount);
                    }else {
                        ToastUtils.showShort("输入金额错误!");
                    }
                }else {
                    ToastUtils.showShort("无可用余额或未绑定支付宝！");
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the profile and balance each time the screen comes back into view, for example
        // after the Alipay settings screen has changed the binding.
        getUserInfoByNet();
    }

    /*------------------------------------ 网络数据 ----------------------------------------*/

    //提现
    private void withdrawMoneyByNet(String withdrawAmount){
        String userId = PreferenceUtils.getString("USERID");
        // An empty or "0" user id is treated as not logged in, and no request is sent.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            PostRequest<String> request = OkGo.<String>post("http://203.0.113.10:80/fyapptest/cashToAlipay.do")
                    .tag(this)
                    .params("userId",userId)
                    .params("withdrawAmount",withdrawAmount);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Closes the loading dialog opened in onStart before the response is examined.
                    promptDialog.dismiss();
                    try {
                        // Every "null" substring in the body, JSON null values included, becomes 0
                        // before parsing, so null fields read back as 0 or "0".
                        String data = response.body().replace("null","0");
                        L.d(data,true);
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing bizSucc counts as failure. errMsg is then shown; if errMsg is
                        // absent, a JSONException is thrown and only printed.
                        if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")){
                            Intent intent = new Intent(mContext, SubmitAfterActivity.class);
                            intent.putExtra("submitResult_Ok", true);
                            mContext.startActivity(intent);
                            // Finishing removes the withdraw screen, so going back from the result
                            // screen skips it.
                            mContext.finish();
                        }else {
                            Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    L.d("TAG","信息:" + response.body());
                }

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    promptDialog.showLoading("正在提交...", false);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The dialog is switched to an error state instead of being dismissed.
                    promptDialog.showError("连接失败！");
                }
            });
        }else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    //获取用户信息
    private void getUserInfoByNet(){
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            PostRequest<String> request = OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectUserInfoByUserId.do")
                    .tag(this)
                    .params("userId",userId);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    promptDialog.dismiss();
                    try {
                        String data = response.body().replace("null","0");
                        L.d(data,true);
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                            // The raw profile JSON is cached under USERINFO before its fields are
                            // applied to this screen.
                            PreferenceUtils.saveString("USERINFO",data);
                            initUserInfo(jsonObject);
                        }else {
                            Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    L.d("TAG","登录信息:" + response.body());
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

                @Override
                public void onFinish() {
                    super.onFinish();
                    // OkGo calls onFinish after either success or error, so the balance is fetched
                    // even when the profile request fails.
                    getCanUseMoneyByNet();
                }
            });
        }else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    //获取可用金额
    private void getCanUseMoneyByNet(){
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            PostRequest<String> request = OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectPagePrize.do")
                    .tag(this)
                    .params("userId",userId)
                    .params("pageNo",pageNo);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        String data = response.body().replace("null","0");
                        L.d(data,true);
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                            // Without an accountDO object, the balance keeps its previous value.
                            if (jsonObject.has("accountDO") && !jsonObject.isNull("accountDO")){
                                JSONObject accountDO = jsonObject.getJSONObject("accountDO");
                                // availableAmount is read as text and parsed. A null amount has
                                // already been turned into 0 by the replace, which gives a balance
                                // of 0.0.
                                canUserAllMoney = Double.valueOf(accountDO.optString("availableAmount"));
                                canUseMoneyTv.setText("可用余额：" + String.valueOf(canUserAllMoney) );
                            }
                        }else {
                            Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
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
        }else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    /**
     * An empty or "0" account, which is what a JSON null becomes after the replace, marks the user
     * as unbound and shows 未设置. alipayAccount keeps its earlier value in that case, while
     * alipayName is always overwritten.
     */
    private void initUserInfo(JSONObject jsonObject){
        try {
            alipayName = jsonObject.optString("alipayName");
            String account = jsonObject.optString("alipayAccount");
            if (StringUtil.isNotEmpty(account) && !account.equals("0")){
                alipayAccount = account;
                bindAliPay = true;
                alipayAccountTv.setText(String.format("当前账号 %s",account));
            }else {
                bindAliPay = false;
                alipayAccountTv.setText(String.format("当前账号 %s","未设置"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable edi) {
        // Only emptiness is checked here; the amount's value is checked on click.
        if (edi != null && edi.length() > 0){
            submitBtn.setEnabled(true);
            // Each enabled state is paired with its own background drawable so the button's look
            // matches whether it can be pressed.
            submitBtn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_comm_btn));
        }else {
            submitBtn.setEnabled(false);
            submitBtn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_comm_green50_btn));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
