/*
 * Collects a product feedback form (vehicle model, product number, optional OEM and a problem
 * type) and posts it to the server. onCreate binds the views with ButterKnife, then initData fills
 * the vehicle model from the carTypeNum intent extra. The problem type is picked in a bottom
 * dialog, which stores a code from 1 to 4 in feedbackType. The submit button checks the required
 * fields and calls submitFeedBackByNet, which closes the screen one second after a successful
 * reply. carTypeNum and feedbackType are the state these steps share.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.dialog.BaseDialog;
import main.java.com.yunmo.commonlib.dialog.CommonDialog;
import main.java.com.yunmo.commonlib.dialog.ViewConvertListener;
import main.java.com.yunmo.commonlib.dialog.ViewHolder;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品反馈
 *
 */
public class FeedBackProductActivity extends BaseActivity {


    @BindView(R.id.car_type_hint_tv)
    TextView carTypeHintTv;
    @BindView(R.id.car_type_et)
    EditText carTypeEt;
    @BindView(R.id.product_num_hint_tv)
    TextView productNumHintTv;
    @BindView(R.id.product_num_et)
    EditText productNumEt;
    @BindView(R.id.product_oem_hint_tv)
    TextView productOemHintTv;
    @BindView(R.id.product_oem_et)
    EditText productOemEt;
    @BindView(R.id.problem_type_hint_tv)
    TextView problemTypeHintTv;
    @BindView(R.id.problem_type_tv)
    TextView problemTypeTv;
    @BindView(R.id.open_problem_select_iv)
    ImageView openProblemSelectIv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.submit_rl)
    RelativeLayout submitRl;
    /**
     * Holds this activity so that anonymous callbacks can call finish, show toasts and reach the
     * fragment manager.
     */
    private AppCompatActivity mContext;

    /**
     * This holds the intent extra after initData and is re-read from the edit text on every
     * submit.
     */
    private String carTypeNum = "";
    /**
     * Stays empty until a problem type is chosen in the dialog, and while it is empty the submit
     * check refuses to send.
     */
    private String feedbackType="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback_product);
        // Binding must come before initData, because initData writes into carTypeEt.
        ButterKnife.bind(this);
        mContext=this;
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("产品反馈");
    }

    @OnClick({R.id.problem_type_tv, R.id.open_problem_select_iv, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.problem_type_tv:
            // The problem-type label and the arrow icon both open the same selection dialog.
            case R.id.open_problem_select_iv:
                showProblemSelectDialog();
                break;
            case R.id.submit_btn:
                carTypeNum = carTypeEt.getText().toString().trim();
                String productNum = productNumEt.getText().toString().trim();
                String oem = productOemEt.getText().toString().trim();
                // OEM is the only field not checked, so it may be sent as an empty string.
                if(StringUtil.isEmpty(carTypeNum)||StringUtil.isEmpty(productNum)
                    ||StringUtil.isEmpty(feedbackType)){
                    ToastUtils.showShort("资料未填完整哦！");
                }else {
                    submitFeedBackByNet(carTypeNum, productNum, oem, feedbackType);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // getStringExtra returns null when the extra is missing, so carTypeNum can become null
        // here; submit reads it again from the edit text before use.
        carTypeNum = getIntent().getStringExtra("carTypeNum");
        if(StringUtil.isNotEmpty(carTypeNum)){
            carTypeEt.setText(carTypeNum);
        }
    }

    /**
     * 联网提交反馈
     */
    private void submitFeedBackByNet(String vehicleModel,String articleCode,String oem,String type){
        String userId = PreferenceUtils.getString("USERID");
        // An empty user id or "0" is treated as not logged in, and nothing is posted.
        if(StringUtil.isNotEmpty(userId)&&!userId.equals("0")){
            // The form maps to request parameters as follows: vehicle model to vehicleModel,
            // product number to articleCode, OEM to oem, and the dialog code to type.
            PostRequest<String> postRequest = OkGo.<String>post("http://203.0.113.10:80/fyapptest/insertProductFeedback.do")
                    .tag(this)
                    .params("userId",userId)
                    .params("vehicleModel",vehicleModel)
                    .params("articleCode",articleCode)
                    .params("oem",oem)
                    .params("type",type);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The loading dialog opened in onStart is closed first, and the result is then
                    // shown in its place.
                    promptDialog.dismiss();
                    try {
                        // Every occurrence of the text null is rewritten to 0 before parsing.
                        String result = response.body().replace("null","0");
                        L.d(result,true);
                        JSONObject object = new JSONObject(result);
                        if(object.has("bizSucc")&&object.getBoolean("bizSucc")){
                            promptDialog.showSuccess("提交成功",false);
                            // Finishing is delayed 1000 ms so that the success message stays
                            // visible for a moment.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mContext.finish();
                                }
                            },1000);
                        }else{
                            // When bizSucc is false or absent, the screen stays open so the user
                            // can correct the form and resubmit.
                            Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // Logs the target and its parameters before the request goes out.
                    L.d("请求参数："+request.getUrl()+">>>"+request.getParams());
                    promptDialog.showLoading("正在提交...",false);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A connection failure keeps the form filled in so it can be sent again.
                    promptDialog.showError("连接失败！");
                }
            });
        }else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    /**
     * 问题选择对话框
     */
    private void showProblemSelectDialog() {
        // Each option closes the dialog, shows its label in problemTypeTv and stores its code; for
        // example, the third option shows "产品信息错误" and sets feedbackType to "3".
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_problem_select)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.first_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                problemTypeTv.setText("有车型无产品");
                                feedbackType="1";
                            }
                        });
                        holder.setOnClickListener(R.id.second_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                problemTypeTv.setText("无车型无产品");
                                feedbackType="2";
                            }
                        });
                        holder.setOnClickListener(R.id.third_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                problemTypeTv.setText("产品信息错误");
                                feedbackType="3";
                            }
                        });
                        holder.setOnClickListener(R.id.four_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                problemTypeTv.setText("添加其他品牌产品");
                                feedbackType="4";
                            }
                        });

                    }
                }).setOutCancel(true).setMargin(0).setDimAmout(0.3f).setShowBottom(true)
                .setAnimStyle(R.style.EnterExitAnimation).show(mContext.getSupportFragmentManager());
    }
}
