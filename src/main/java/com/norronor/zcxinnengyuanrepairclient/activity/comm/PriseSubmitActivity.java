/*
 * Collects a plate number, name and phone number, and posts them with the logged-in user's id and
 * the product serial from the launching intent as a prize-record request. onCreate binds the views
 * and then runs initData, which must fill serialNum before the submit button can send it. A click
 * reaches submitByNet only when all three trimmed fields have text. The request callback shows a
 * loading prompt, then either opens SubmitAfterActivity and closes this screen, or shows the
 * server's error message.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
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

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:有奖提交页
 */
public class PriseSubmitActivity extends BaseActivity {

    @BindView(R.id.car_num_et)
    EditText carNumEt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.tel_et)
    EditText telEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    private Activity mContext;
    /**
     * Product serial sent as prodSn. It starts empty, but initData replaces it with the intent
     * extra, which is null if the launcher passed no serialNum.
     */
    private String serialNum = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_prise_submit);
        ButterKnife.bind(this);
        mContext = this;
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("扫码有奖");
    }

    @Override
    public void initData() {
        super.initData();
        serialNum = getIntent().getStringExtra("serialNum");
    }

    @OnClick({R.id.submit_btn})
    public void onViewClicked() {
        String carNum = carNumEt.getText().toString().trim();
        String name = nameEt.getText().toString().trim();
        String tel = telEt.getText().toString().trim();
        // Submission happens only when plate, name and phone are all non-empty after trimming. If
        // any of them is blank, the click does nothing and shows no message.
        if (StringUtil.isNotEmpty(carNum)) {
            if (StringUtil.isNotEmpty(name)) {
                if (StringUtil.isNotEmpty(tel)) {
                    submitByNet(carNum, name, tel);
                }
            }
        }
    }

    private void submitByNet(String carNum, String name, String tel) {
        String userId = PreferenceUtils.getString("USERID");
        // A missing user id or the value "0" counts as not logged in, so no request is sent and
        // only a toast appears.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // Tagging with the activity lets OkGo requests be cancelled by this tag.
            OkGo.<String>post("http://203.0.113.10:80/fyapptest/addPrizeRecord.do")//
                    .tag(this)//
                    .params("userId", userId)//
                    .params("prodSn", serialNum)//
                    .params("licensePlate", carNum)//
                    .params("name", name)//
                    .params("cell", tel)//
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
                                String result = response.body().replace("null", "0");
                                L.d(result, true);
                                JSONObject jsonObject = new JSONObject(result);
                                // Success needs bizSucc to be present and true; a missing key goes
                                // to the else branch rather than throwing.
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    Intent intent = new Intent(mContext, SubmitAfterActivity.class);
                                    intent.putExtra("result_ok", true);
                                    mContext.startActivity(intent);
                                    // Finishing here removes the form from the back stack, so
                                    // leaving the result page does not return to it.
                                    mContext.finish();
                                } else {
                                    // getString throws when errMsg is absent. The catch below then
                                    // only prints the stack trace, and the user sees no message.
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
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }
}
