/*
 * Shows one question with its paged answers, and lets the signed-in user post an answer from the
 * text field and toggle praise or collect on the question. onCreate binds views, then initView
 * sets up the list and the refresh and load-more callbacks, initData reads the "questionId" extra
 * and runs the first fetch, and initEvent hooks the keyboard send action. getNetByData fetches the
 * question and one page of answers: its success path fills questionBean, calls showData, then
 * passes the answer array to useNetData. useNetData reads and sets the shared pageNo, isLoadMore
 * and isHavNextPage state to decide whether a page replaces or extends the adapter's items. Each
 * network method first reads the stored "USERID" and stops with a toast when it is empty or "0".
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.adapter.QuestionAnswerAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.AnswerBean;
import com.norronor.zcxinnengyuanrepairclient.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.widget.SpannableStringTextViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserQuestionListDealActivity extends BaseActivity {


    private Activity mContext;
    @BindView(R.id.detail_tv)
    TextView detailTv;
    @BindView(R.id.m_rlv)
    RecyclerView mRlv;

    private List<AnswerBean> answerBeanList;//回答的列表
    /**
     * Sent as the request type for praise; statusChange compares changeType with this value, so
     * any other type, collectType included, moves the collect counter and flag.
     */
    private final String praiseType = "4";
    private final String collectType = "3";


    /**
     * Stays null until a fetch parses the "lzq" array; the click handler checks it because
     * statusChange reads questionBean.questionId and the counters directly.
     */
    private QuestionBean questionBean = null;
    private QuestionAnswerAdapter answerAdapter = null;
    @BindView(R.id.answer_et)
    EditText answerEt;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.collect_num_tv)
    TextView collectNumTv;
    @BindView(R.id.collect_ll)
    LinearLayout collectLl;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.praise_iv)
    ImageView praiseIv;
    @BindView(R.id.praise_num_tv)
    TextView praiseNumTv;
    @BindView(R.id.praise_ll)
    LinearLayout praiseLl;
    /**
     * Replaced in initData by the intent extra, which is null when the extra is absent; refresh
     * and load-more call getNetByData without checking it again.
     */
    private String questionId = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question_deal);
        // Binding has to follow setContentView and precede initView and initEvent, because those
        // methods use mRlv, answerEt and the other bound fields.
        ButterKnife.bind(this);
        // Set before initView because initRecyclerView passes mContext to the adapter, the layout
        // manager and the divider builder.
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("详情");
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        refreshLoadMore();
    }

    @Override
    public void initData() {
        super.initData();
        questionId = getIntent().getStringExtra("questionId");
        //问题Id
        if (StringUtil.isNotEmpty(questionId)) {
            // The first fetch runs only when StringUtil.isNotEmpty accepts the extra; otherwise
            // the screen stays empty until the user pulls to refresh.
            getNetByData();
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        answerEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts either the keyboard send action or a hardware Enter key; only the key-up
                // event counts, so one Enter press submits once rather than once for the down
                // event and once for the up event.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {

                    //发送
                    String sendContent = answerEt.getText().toString().trim();
                    // Text is trimmed first, so input made only of spaces shows the empty-answer
                    // toast instead of being posted.
                    if (!TextUtils.isEmpty(sendContent)) {
                        submitAnswerByNet(sendContent);

                    } else {
                        ToastUtils.showShort("回答内容不能为空！");
                    }

                    // The listener returns false even after submitting, so the editor's own
                    // handling of the action still runs.
                    return false;

                }

                return false;

            }

        });
    }

    @OnClick({R.id.collect_ll, R.id.praise_ll})
    public void onViewClicked(View view) {
        // Both rows share this handler; each case checks questionBean first because statusChange
        // dereferences it when building the request.
        switch (view.getId()) {
            case R.id.collect_ll:
                if (questionBean != null) {
                    statusChange(collectType);
                } else {
                    ToastUtils.showShort("数据错误！");
                }

                break;
            case R.id.praise_ll:
                if (questionBean != null) {
                    statusChange(praiseType);
                } else {
                    ToastUtils.showShort("数据错误！");
                }
                break;
        }
    }

    /**
     * rvl的初始化设置
     */
    public void initRecyclerView() {
        //设置适配器
        if (answerAdapter == null) {
            // The adapter is created only once, so a repeated call reuses the same instance and
            // the items it holds.
            answerAdapter = new QuestionAnswerAdapter(mContext);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlv.setLayoutManager(manager);
        mRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.colorComm_line))
                .size(2)
                .build());

        mRlv.setAdapter(answerAdapter);
    }

    /**
     * 下拉刷新和加载更多
     */
    public void refreshLoadMore() {
        // Both pull-to-refresh and load-more are enabled; the listener below drives paging through
        // pageNo, isLoadMore and isHavNextPage.
        baseRefresh.setEnablePureScrollMode(false);//不支持纯滚动

        baseRefresh.setEnableRefresh(true);
        baseRefresh.setEnableLoadMore(true);

        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After a 500 ms delay, load-more fetches page pageNo+1 only if the previous page
                // was full; finishLoadMore runs right after the request starts, not when its
                // response arrives.
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // isHavNextPage is set by useNetData from the size of the last non-empty
                        // page.
                        if (isHavNextPage) {
                            pageNo++;
                            isLoadMore = true;
                            getNetByData();

                        } else {
                            ToastUtils.showShort("没有数据啦！！");
                        }

                        baseRefresh.finishLoadMore();
                    }
                }, 500);
            }

            //下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Refresh goes back to page 1 and clears isLoadMore, so useNetData
                        // replaces the adapter's items instead of appending.
                        pageNo = 1;
                        isLoadMore = false;
                        getNetByData();

                        baseRefresh.finishRefresh();
                    }
                }, 500);
            }
        });
    }


    /*
     *获取网络数据
     */
    private void getNetByData() {

        final String userId = PreferenceUtils.getString("USERID");

        // A blank id or "0" counts as not signed in; no request is sent.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {

            String qusUrl = "http://203.0.113.10:80/fyapptest/questionRecord.do";

            OkGo.<String>post(qusUrl)
                    .tag(this)//管理取消请求标识。如果不传递tag参数，默认是以url地址作为默认tag
                    .params("userId", userId)//用户Id
                    .params("questionId", questionId)//问题id
                    .params("page", pageNo)//页码

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {

                                // Each occurrence of the text null in the body becomes 0 before
                                // parsing, so JSON nulls are read as the number 0.
                                String responseStr = response.body().replace("null", "0");

                                L.d(responseStr, true);
                                //解析数据
                                JSONObject object = new JSONObject(responseStr);

                                // Only a true "bizSucc" counts as success; any other reply shows
                                // the server's "errMsg".
                                if (object.has("bizSucc") && object.getBoolean("bizSucc")) {

                                    try {
                                        //问题
                                        if (object.has("lzq") && !object.isNull("lzq")) {
                                            // Only the first element of "lzq" is used as the
                                            // question; an error while parsing it is swallowed, so
                                            // the answers are still handled below.
                                            JSONArray jsonArray_Que = object.getJSONArray("lzq");
                                            questionBean = new QuestionBean(jsonArray_Que.getJSONObject(0).toString());

                                            //显示
                                            showData();
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Runs whether or not the question part parsed, so the answer
                                    // list can update without the header.
                                    useNetData(object);

                                } else {
                                    // getString throws when "errMsg" is absent; the JSONException
                                    // catch below absorbs it.
                                    Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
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

    //提交--回答
    private void submitAnswerByNet(String anserContent) {
        final String userId = PreferenceUtils.getString("USERID");

        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {

            // Posts the answer with the signed-in user as "anserUserId"; onStart shows a loading
            // dialog and onSuccess dismisses it before parsing.
            String qusUrl = "http://203.0.113.10:80/fyapptest/addRecord.do";


            OkGo.<String>post(qusUrl)
                    .tag(this)//管理取消请求标识。如果不传递tag参数，默认是以url地址作为默认tag
                    .params("anserUserId", userId)//用户Id
                    .params("questionId", questionId)//问题id
                    .params("anserContent", anserContent)//回答的内容

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            promptDialog.dismiss();
                            try {

                                String responseStr = response.body().replace("null", "0");

                                L.d(responseStr, true);
                                //解析数据
                                JSONObject object = new JSONObject(responseStr);

                                if (object.has("bizSucc") && object.getBoolean("bizSucc")) {

                                    // On success the toolbar title becomes "已回答", the input is
                                    // cleared, and page 1 is fetched again as a refresh so the new
                                    // answer shows in a replaced list.
                                    promptDialog.showSuccess("提交回答成功");
                                    baseToolbar.setTitle("已回答");
                                    answerEt.setText("");
                                    pageNo = 1;
                                    isLoadMore = false;
                                    getNetByData();//重新刷新数据


                                } else {
                                    Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            // Logs the raw body after parsing, whatever the parse result was.
                            L.d("TAG", "信息:" + response.body());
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

    //解析网络数据
    private void useNetData(JSONObject jsonObject) {

        // A missing or null "zqr" leaves the list and the paging state unchanged.
        if (jsonObject.has("zqr") && !jsonObject.isNull("zqr")) {

            try {
                JSONArray jsonArray = jsonObject.getJSONArray("zqr");

                // An empty array also changes nothing: the adapter, answerBeanList and
                // isHavNextPage keep their previous values.
                if (jsonArray.length() > 0) {
                    // answerBeanList serves as a per-page buffer; clearing it means it holds only
                    // the page just received.
                    if (answerBeanList == null) {
                        answerBeanList = new ArrayList<>();
                    } else {
                        answerBeanList.clear();
                    }

                    // 满一页（10条）时认为还有下一页
                    if (jsonArray.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_Item = jsonArray.getJSONObject(i);

                        AnswerBean answerBean = new AnswerBean(jsonObject_Item.toString());
                        answerBeanList.add(answerBean);
                    }

                    if (answerAdapter != null && answerBeanList.size() > 0) {
                        // Load-more appends the page, unless the adapter is empty; in that case,
                        // and on refresh, setListAll replaces all items.
                        if (isLoadMore) {//加载更多
                            if (answerAdapter.getItemCount() > 0) {
                                answerAdapter.addItemsToLast(answerBeanList);
                            } else {
                                answerAdapter.setListAll(answerBeanList);
                            }
                        } else {
                            answerAdapter.setListAll(answerBeanList);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /*
     *点赞，收藏的操作
     */
    private void statusChange(final String changeType) {
        // Toggles praise or collect on the server; the reply's operationType says whether the
        // action was added or cancelled, and the local counts follow it.
        final String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {

            String praiseUrl = "http://203.0.113.10:80/fyapptest/addCollection.do";


            OkGo.<String>post(praiseUrl)
                    .tag(this)//管理取消请求标识。如果不传递tag参数，默认是以url地址作为默认tag
                    .params("userId", userId)//用户Id
                    .params("type", changeType)//操作的类型（4点赞，3收藏）
                    .params("collectionId", questionBean.questionId)//问题id

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {

                                String responseStr = response.body().replace("null", "0");

                                L.d(responseStr, true);
                                //解析数据
                                JSONObject object = new JSONObject(responseStr);

                                if (object.has("bizSucc") && object.getBoolean("bizSucc")) {

                                    int operationType = object.getInt("operationType");

                                    switch (operationType) {
                                        case 1://1取消，2点赞/收藏
                                            if (changeType.equals(praiseType)) {

                                                // A cancel lowers the count only while it is at
                                                // least 1, so the count never goes below zero; at 0
                                                // the flag is left unchanged as well.
                                                if (questionBean.praiseCount >= 1) {
                                                    questionBean.praiseCount--;
                                                    questionBean.isPraise = false;
                                                }

                                            } else {

                                                if (questionBean.collectCount >= 1) {
                                                    questionBean.collectCount--;
                                                    questionBean.isCollect = false;
                                                }


                                            }

                                            //数据显示
                                            showData();
                                            break;
                                        case 2:
                                            if (changeType.equals(praiseType)) {
                                                // An add raises the count and sets the flag with no
                                                // upper check, so two adds in a row would count
                                                // twice locally.
                                                questionBean.praiseCount++;
                                                questionBean.isPraise = true;

                                            } else {
                                                questionBean.collectCount++;
                                                questionBean.isCollect = true;
                                            }

                                            //数据显示
                                            showData();
                                            break;
                                        default:
                                            // Any operationType other than 1 or 2 leaves
                                            // questionBean unchanged and only shows a toast.
                                            ToastUtils.showShort("返回状态错误！");
                                            break;
                                    }


                                } else {
                                    Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

        } else {
            ToastUtils.showShort("你还未登录！");
        }


    }

    private void showData() {
        if (questionBean != null) {

            // statusInt 0, 1 and 2 each set a title; any other value keeps the current title.
            switch (questionBean.statusInt) {
                case 0://审核中
                    baseToolbar.setTitle("审核中");
                    break;
                case 1://未回答
                    baseToolbar.setTitle("待回答");
                    break;
                case 2:
                    baseToolbar.setTitle("已回答");
                    break;
            }

            // The text is cleared before the span call, and the span from index 0 to 2 colors only
            // the "问：" prefix with #00B150.
            detailTv.setText("");
            SpannableStringTextViewUtil.addForeColorSpan(detailTv,
                    "问：" + questionBean.questionContent,
                    0, 2, "#00B150");

            //点赞
            praiseNumTv.setText(String.valueOf(questionBean.praiseCount));
            //收藏
            collectNumTv.setText(String.valueOf(questionBean.collectCount));
            //时间
            dateTv.setText(questionBean.questionDate);
            //是否点赞
            if (questionBean.isPraise) {//是否点赞
                // The icons follow isPraise and isCollect, so after statusChange updates the
                // flags, showData swaps each icon between its filled and plain form.
                praiseIv.setImageDrawable(mContext.getResources().getDrawable((R.mipmap.heart_praise_y_ic)));
            } else {
                praiseIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.heart_praise_ic));
            }
            //是否收藏
            if (questionBean.isCollect) {
                collectIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.star_collect_y_ic));
            } else {
                collectIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.star_collect_ic));
            }
        }

    }


}
