/*
 * Shows one common question with its answer and creation date, fetched by the questionId the
 * launching intent carries. onCreate calls initView before initData, so the pull-to-refresh
 * listener is in place before the first fetch starts. The first load and each refresh both go
 * through getNetByData, and only when questionId is non-empty. The callback fills the question and
 * answer views with a two-character prefix coloured green, and formats createTime for the date
 * view.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.system.TimeUtil;
import main.java.com.yunmo.commonlib.utils.widget.SpannableStringTextViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:常见问题详情
 */
public class QuestionUsualDetailActivity extends BaseActivity {


    @BindView(R.id.detail_tv)
    TextView detailTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.answer_tv)
    TextView answerTv;

    private Activity mContext;
    /**
     * Read from the intent in initData. It stays null if the extra is absent, which skips every
     * fetch.
     */
    private String questionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question_usual_detail);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("问题详情");
    }

    @Override
    public void initView() {
        super.initView();
        refreshView();
    }

    @Override
    public void initData() {
        super.initData();
        questionId = getIntent().getStringExtra("questionId");
        if (StringUtil.isNotEmpty(questionId)) {
            getNetByData();
        }
    }

    /**
     * Only pull-down refresh is turned on; load-more is off.
     */
    private void refreshView() {
        baseRefresh.setEnablePureScrollMode(false);
        baseRefresh.setEnableRefresh(true);
        baseRefresh.setEnableLoadMore(false);
        baseRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After a 500 ms delay the fetch starts and the refresh indicator closes straight
                // away, without waiting for the response.
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtil.isNotEmpty(questionId)) {
                            getNetByData();
                        }
                        baseRefresh.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    private void getNetByData() {
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/questionDictInfo.do")//
                .tag(this)//
                .params("Id", questionId)//
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // This request shows no loading prompt, unlike the submit screens.
                        L.d("常见问题请求>>>" + request.getUrl() + ">>" + request.getParams());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String result = response.body().replace("null", "0");
                            L.d(result, true);
                            JSONObject jsonObject = new JSONObject(result);
                            // A body with bizSucc true but no questionDict object makes
                            // getJSONObject throw. The catch prints the trace, and the views keep
                            // their previous text.
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                JSONObject object = jsonObject.getJSONObject("questionDict");
                                String detailStr = "问：" + object.optString("questionContent");
                                String answerStr = "答：" + object.optString("recordContent");
                                detailTv.setText("");
                                // Span indices 0 to 2 cover exactly the two-character prefix. With
                                // a question 如何充电 the text reads 问：如何充电, and only 问： is green;
                                // optString gives an empty string for a missing key, leaving just
                                // the prefix.
                                SpannableStringTextViewUtil.addForeColorSpan(detailTv, detailStr, 0, 2, "#00B150");
                                answerTv.setText("");
                                SpannableStringTextViewUtil.addForeColorSpan(answerTv, answerStr, 0, 2, "#00B150");
                                try {
                                    // optLong yields 0 when createTime is missing. Any exception
                                    // from TimeUtil.getTime is caught, so placeholder text
                                    // replaces the date instead of aborting the update.
                                    dateTv.setText(TimeUtil.getTime(object.optLong("createTime"), false));
                                } catch (Exception e) {
                                    dateTv.setText("时间异常");
                                }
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
                        // On failure an error prompt appears, and the views keep whatever they
                        // showed before.
                        promptDialog.showError("连接失败！");
                    }
                });
    }
}
