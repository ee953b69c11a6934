/*
 * Lets a logged-in user type a question and post it with their user id and a fixed type of "0".
 * onCreate binds the views, sets the counter to 0/300 in initData, then registers this activity as
 * the text watcher in initEvent, so afterTextChanged keeps the counter in step with each edit. A
 * submit click with non-blank text calls submitDataByNet. On success a success prompt shows, and
 * one second later a dialog asks whether to continue: No closes the screen and Yes keeps it open.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:提问提交页
 */
public class QuationSubmitActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.question_et)
    EditText questionEt;
    @BindView(R.id.question_tv)
    TextView questionTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    private Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quation_submit);
        mContext = this;
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("我要提问");
    }

    @OnClick({R.id.submit_btn})
    public void onViewClicked() {
        String question = questionEt.getText().toString().trim();
        // Whitespace-only input trims to empty and is silently ignored.
        if (!TextUtils.isEmpty(question)) {
            submitDataByNet(question);
        }
    }

    @Override
    public void initData() {
        super.initData();
        questionTv.setText("0/300");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        questionEt.addTextChangedListener(this);
    }

    /**
     * Only afterTextChanged drives the counter, so the other two watcher callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The counter shows the current length over 300; for example, 42 typed characters show 42/300.
     * A length above 300 disables the field, and any other length enables it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 300) {
            questionEt.setEnabled(false);
        } else {
            questionEt.setEnabled(true);
        }
        questionTv.setText(String.format("%s/300", String.valueOf(s.length())));
    }

    private void submitDataByNet(String question) {
        String userId = PreferenceUtils.getString("USERID");

        // Same login rule as the prize form: an empty id or "0" blocks the request and shows a
        // not-logged-in toast.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            OkGo.<String>post("http://203.0.113.10:80/fyapptest/addquestion.do")//
                    .tag(this)//
                    .params("userId", userId)//
                    .params("content", question)//
                    .params("type", "0")//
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
                                // Success requires bizSucc to be present and true. Any other body
                                // falls to the else branch, where a missing errMsg throws and is
                                // only printed by the catch.
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    promptDialog.showSuccess("提交成功！", false);
                                    // The one-second delay keeps the success prompt visible before
                                    // showDialog replaces it.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog();
                                        }
                                    }, 1000);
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
                            // A network failure swaps the loading prompt for an error prompt, and
                            // nothing is retried.
                            promptDialog.showError("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    /**
     * Asks whether to ask another question. No dismisses the prompt and finishes the activity; Yes
     * only dismisses it, so the user stays on this screen with the current text.
     */
    private void showDialog() {
        promptDialog.showWarnAlert("继续提问？", new PromptButton("否", new PromptButtonListener() {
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
