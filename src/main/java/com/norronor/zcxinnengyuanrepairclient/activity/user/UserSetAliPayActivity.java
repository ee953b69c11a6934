/*
 * Lets the user see and change the Alipay name and account tied to their profile. initData shows
 * the current binding, passed in as the alipayAccount and alipayName intent extras, as text built
 * by StringReplaceUtils; it hides those rows when the account is empty or "0". onViewClicked reads
 * the two inputs into the alipayName and alipayAccount fields, and submitInfoByNet then posts them
 * with the stored user id. On success the screen closes after 1.5 s.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.utils.StringReplaceUtils;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSetAliPayActivity extends BaseActivity {

    @BindView(R.id.now_bind_tv)
    TextView nowBindTv;
    @BindView(R.id.now_name_tv)
    TextView nowNameTv;
    @BindView(R.id.now_name_rl)
    RelativeLayout nowNameRl;
    @BindView(R.id.now_alipay_account_tv)
    TextView nowAlipayAccountTv;
    @BindView(R.id.now_alipay_account_rl)
    RelativeLayout nowAlipayAccountRl;
    @BindView(R.id.change_bind_tv)
    TextView changeBindTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.alipay_et)
    EditText alipayEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    private Activity mContext;
    /**
     * These hold the extras at first, then the typed values once submit is pressed;
     * submitInfoByNet reads them, so they must be set before it runs.
     */
    private String alipayAccount = "";
    private String alipayName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_alipay);
        ButterKnife.bind(this);
        mContext = this;
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("支付宝账号");
    }

    @Override
    public void initData() {
        super.initData();
        alipayAccount = getIntent().getStringExtra("alipayAccount");
        alipayName = getIntent().getStringExtra("alipayName");
        // An empty account or "0" means nothing is bound: the current-binding rows and the change
        // label are hidden.
        if(StringUtil.isNotEmpty(alipayAccount) && !alipayAccount.equals("0")){
            nowBindTv.setVisibility(View.VISIBLE);
            nowNameRl.setVisibility(View.VISIBLE);
            nowNameTv.setText(StringReplaceUtils.getStarString(alipayName,1,alipayName.length()));
            nowAlipayAccountRl.setVisibility(View.VISIBLE);
            nowAlipayAccountTv.setText(StringReplaceUtils.getStarString2(alipayAccount,2,4));
            changeBindTv.setVisibility(View.VISIBLE);
        }else {
            nowBindTv.setVisibility(View.GONE);
            nowNameRl.setVisibility(View.GONE);
            nowAlipayAccountRl.setVisibility(View.GONE);
            changeBindTv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // The trimmed values overwrite the fields, so an entry of only spaces counts as empty and
        // blocks the request.
        alipayName = nameEt.getText().toString().trim();
        alipayAccount = alipayEt.getText().toString().trim();
        if (StringUtil.isNotEmpty(alipayName) && StringUtil.isNotEmpty(alipayAccount)) {
            submitInfoByNet();
        } else {
            ToastUtils.showShort("请将资料填写完整再提交哦！");
        }
    }

    /**
     * 通过网络提交支付宝账号信息
     */
    private void submitInfoByNet() {
        String userId = PreferenceUtils.getString("USERID");
        // A missing id or "0" counts as not logged in: a toast is shown and nothing is posted.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {

            OkGo.<String>post("http://203.0.113.10:80/fyapptest/updateAlipay.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("alipayName", alipayName)
                    .params("alipayAccount", alipayAccount)
                    .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    promptDialog.dismiss();
                    try {
                        // Every occurrence of the text null becomes 0 before parsing, so JSON
                        // nulls arrive as 0.
                        String json = response.body().replace("null", "0");
                        L.d(json,true);
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                            // The success prompt stays up for 1500 ms before the activity
                            // finishes; when bizSucc is false, errMsg is shown and the screen
                            // stays open for another try.
                            promptDialog.showSuccess("更新成功");
                            //延迟关闭页面
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mContext.finish();
                                }
                            }, 1500);

                        } else {
                            Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Logs the raw body, before the null replacement, whether or not parsing
                    // succeeded.
                    L.d("TAG", "信息:" + response.body());

                }

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // The loading prompt cannot be cancelled; onSuccess dismisses it and onError
                    // replaces it with an error prompt.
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

}
