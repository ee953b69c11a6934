/*
 * Shows a paged list of common questions loaded from the server by POST, with keyword search and a
 * horizontal strip of past keywords. onCreate builds both lists and the refresh layout, then loads
 * page 1. A search from the keyboard, the search button or a tapped history keyword resets paging
 * to page 1 and requests again. useNetData either replaces or appends rows and decides whether
 * load-more may continue. The fields searchName, pageNo, isLoadMore and isHavNextPage carry state
 * between the handlers and getNetByData. History is saved to preferences on pause and read back on
 * start.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.QuestionUsualDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.QuestionUsualAdapter;
import com.norronor.zcxinnengyuanrepairclient.adapter.QuestionUsualKeyWordAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.QuestionUsualBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.divider.VerticalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题界面
 */
public class UserQuestionUsualActivity extends BaseActivity {

    @BindView(R.id.m_rlv)
    RecyclerView mRlv;
    @BindView(R.id.history_rlv)
    RecyclerView historyRlv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_et)
    EditText searchEt;
    /**
     * Scratch list reused both when restoring history and when adding one keyword; its contents
     * are handed to usualKeyWordAdapter.
     */
    private ArrayList<String> historyStringList;
    /**
     * Sent as questionName with every request, so a later refresh or load-more keeps filtering by
     * the last keyword.
     */
    private String searchName;//搜索关键字段
    /**
     * Set to true by tapping a history keyword; while true, each request's onStart shows the
     * loading dialog.
     */
    private boolean isKeySearch = false;
    private Activity mContext;
    /**
     * Buffer for one response page: cleared and refilled on each reply, then passed to the
     * adapter.
     */
    private List<QuestionUsualBean> usualBeanList;
    private QuestionUsualAdapter usualAdapter;
    private QuestionUsualKeyWordAdapter usualKeyWordAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question_usual);
        ButterKnife.bind(this);
        mContext = this;

        // initView must run before initEvent and initData because it builds both adapters, which
        // the search handlers and useNetData check for null.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("常见问题");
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
        getNetByData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event can be null when the action comes from the keyboard's action button;
                // isEnter then stays false and only actionId decides.
                Boolean isEnter = false;
                if (event != null)
                    isEnter = event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;

                if (actionId == EditorInfo.IME_ACTION_SEARCH || isEnter) {
                    searchName = searchEt.getText().toString().trim();
                    // Same steps as onViewClicked: reset paging to page 1, request, then record
                    // the keyword once.
                    if (StringUtil.isNotEmpty(searchName)) {
                        isLoadMore = false;
                        pageNo = 1;
                        getNetByData();

                        if (usualKeyWordAdapter != null) {
                            if (usualKeyWordAdapter.getList().size() > 0) {
                                // Keywords already in the strip are skipped, so searching "abc"
                                // twice keeps a single entry.
                                if (!usualKeyWordAdapter.getList().contains(searchName)) {
                                    saveSearchRecordToAdapter(searchName);
                                }
                            } else {
                                saveSearchRecordToAdapter(searchName);
                            }
                        }

                    } else {
                        ToastUtils.showShort("搜索内容不能为空哦！");
                    }

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Any Error thrown while reading history is swallowed, so the screen still opens without
        // it.
        try {
            readHistory();
        } catch (Error error) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is written on every pause, and onStart reloads it, so the strip survives leaving
        // the screen.
        saveHistory();
    }

    private void readHistory() {
        if (usualKeyWordAdapter != null) {
            String tempString = PreferenceUtils.getString("QUESTIONSEARCHRECORD");
            // A stored "0" or a value ending in "history" holds no keywords and is skipped.
            if (!tempString.equals("0") && !tempString.endsWith("history")) {
                if (historyStringList == null) {
                    historyStringList = new ArrayList<>();
                } else {
                    historyStringList.clear();
                }
                String[] tempHistory = tempString.split(";");
                // Index 0 holds the "history" prefix, so the loop starts at 1: "history;a;b"
                // yields a and b.
                for (int i = 1; i < tempHistory.length; i++) {
                    historyStringList.add(tempHistory[i]);
                    L.d("QQQ", "读取搜索历史信息::" + tempHistory[i]);
                }
                usualKeyWordAdapter.setListAll(historyStringList);
            }
        }
    }

    private void saveHistory() {
        if (usualKeyWordAdapter != null && usualKeyWordAdapter.getList().size() > 0) {

            try {
                // Builds "history;k1;k2" in adapter order; readHistory drops the leading prefix
                // when splitting.
                String saveHistory = "history";
                for (int i = 0; i < usualKeyWordAdapter.getList().size(); i++) {
                    saveHistory = saveHistory.concat(";" + usualKeyWordAdapter.getList().get(i));
                }
                PreferenceUtils.saveString("QUESTIONSEARCHRECORD", saveHistory);
            } catch (Error error) {
            }
        }
    }

    //保存到搜索的关键字
    private void saveSearchRecordToAdapter(String searchKeyWord) {
        if (usualKeyWordAdapter != null) {
            // Wraps the single keyword in a one-item list because the adapter methods take lists;
            // it goes last in the strip, or starts the strip when it is empty.
            if (historyStringList == null) {
                historyStringList = new ArrayList<>();
            } else {
                historyStringList.clear();
            }
            historyStringList.add(searchKeyWord);

            //adapter
            if (usualKeyWordAdapter.getList().size() > 0) {
                usualKeyWordAdapter.addItemsToLast(historyStringList);
            } else {
                usualKeyWordAdapter.setListAll(historyStringList);
            }
        }
    }

    @OnClick(R.id.search_tv)
    public void onViewClicked() {
        // Button path of the search; it reads the text field the same way as the keyboard handler.
        searchName = searchEt.getText().toString().trim();
        if (StringUtil.isNotEmpty(searchName)) {
            isLoadMore = false;
            pageNo = 1;
            getNetByData();
            if (usualKeyWordAdapter != null) {
                if (usualKeyWordAdapter.getList().size() > 0) {
                    if (!usualKeyWordAdapter.getList().contains(searchName)) {
                        saveSearchRecordToAdapter(searchName);
                    }
                } else {
                    saveSearchRecordToAdapter(searchName);
                }
            }

        } else {
            ToastUtils.showShort("搜索内容不能为空哦！");
        }
    }

    private void initRecyclerView() {
        //常见问题列表
        if (usualAdapter == null) {
            // Created only if absent, so a repeated call reuses the existing adapter.
            usualAdapter = new QuestionUsualAdapter(mContext);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlv.setLayoutManager(linearLayoutManager);
        // A transparent divider of size 20 acts purely as spacing between question rows.
        mRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#00000000"))
                .size(20).build());
        mRlv.setAdapter(usualAdapter);

        usualAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<QuestionUsualBean>() {
            @Override
            public void onItemClick(View view, QuestionUsualBean item, int position) {
                Intent intent = new Intent(mContext, QuestionUsualDetailActivity.class);
                // The row's Id goes to the detail screen as the questionId extra.
                intent.putExtra("questionId", item.Id);
                mContext.startActivity(intent);
            }
        });


        //历史搜索记录
        if (usualKeyWordAdapter == null) {
            usualKeyWordAdapter = new QuestionUsualKeyWordAdapter(mContext);
        }
        LinearLayoutManager hisLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        historyRlv.setLayoutManager(hisLayoutManager);
        historyRlv.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#00000000"))
                .size(10).build());
        historyRlv.setAdapter(usualKeyWordAdapter);

        usualKeyWordAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position) {

                // Searches the tapped keyword directly; the text field is left unchanged and the
                // keyword is not added to history again.
                searchName = item;
                isLoadMore = false;
                pageNo = 1;
                isKeySearch = true;
                getNetByData();
            }
        });

    }

    private void refreshLoadMore() {
        // Turns on both pull-to-refresh and load-more; the callbacks below drive pageNo and
        // isLoadMore.
        baseRefresh.setEnablePureScrollMode(false);
        baseRefresh.setEnableRefresh(true);

        baseRefresh.setEnableLoadMore(true);
        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The request is deferred by 500 ms, and finishLoadMore runs right after it is
                // issued rather than when the reply arrives.
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // isHavNextPage comes from useNetData's check on the previous reply's
                        // size.
                        if (isHavNextPage) {

                            pageNo++;
                            // isLoadMore tells useNetData to append this page instead of replacing
                            // the list.
                            isLoadMore = true;
                            getNetByData();

                        } else {
                            ToastUtils.showShort("没有数据啦！！");
                        }
                        baseRefresh.finishLoadMore();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh reloads page 1 with the current searchName and replaces the
                        // shown rows.
                        pageNo = 1;
                        isLoadMore = false;
                        getNetByData();
                        baseRefresh.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    /**
     * 请求常见问题列表数据
     */
    private void getNetByData() {
        // Tagged with this activity; page and questionName are read from the shared fields, so
        // callers set pageNo and searchName first.
        PostRequest<String> request = OkGo.<String>post("http://203.0.113.10:80/fyapptest/questiondict.do")
                .tag(this)
                .params("page", pageNo)
                .params("questionName", searchName);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is closed here and again in onFinish.
                promptDialog.dismissImmediately();

                try {
                    // Every occurrence of the text "null" becomes "0" before parsing, which also
                    // turns JSON null values into 0.
                    String data = response.body().replace("null", "0");
                    L.d(data, true);
                    JSONObject json = new JSONObject(data);

                    // A missing or false bizSucc shows errMsg; if errMsg is absent, getString
                    // throws and the catch only logs it.
                    if (json.has("bizSucc") && json.getBoolean("bizSucc")) {
                        useNetData(json);
                    } else {
                        Toast.makeText(mContext, json.getString("errMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                L.d("常见问题请求>>>" + request.getUrl() + ">>" + request.getParams());
                // The loading dialog appears only once a history keyword has been tapped.
                if (isKeySearch) {
                    promptDialog.showLoading("正在查询...", false);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                promptDialog.dismissImmediately();

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network failures show an error prompt and leave the list and paging state as
                // they were.
                promptDialog.showError("连接失败！");

            }
        });
    }

    private void useNetData(JSONObject json) {
        try {
            // A missing or null questionDictList leaves the shown rows and isHavNextPage
            // unchanged.
            if (json.has("questionDictList") && !json.isNull("questionDictList")) {

                JSONArray jsonArray = json.getJSONArray("questionDictList");
                // An empty page ends the paging; an empty first page also empties the list.
                if (jsonArray.length() > 0) {
                    if (usualBeanList == null) {
                        usualBeanList = new ArrayList<>();
                    } else {
                        usualBeanList.clear();
                    }

                    // Ten rows count as a full page: a reply of 10 sets isHavNextPage, while a
                    // reply of 7 clears it, so the next load-more only shows the toast.
                    if (jsonArray.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        QuestionUsualBean bean = new QuestionUsualBean(jsonArray.getJSONObject(i).toString());
                        usualBeanList.add(bean);
                    }

                    if (usualAdapter != null && usualBeanList.size() > 0) {
                        // Load-more appends to the shown rows, falling back to setListAll when the
                        // adapter is empty; a refresh or new search replaces them.
                        if (isLoadMore) {
                            if (usualAdapter.getItemCount() > 0) {
                                usualAdapter.addItemsToLast(usualBeanList);
                            } else {
                                usualAdapter.setListAll(usualBeanList);
                            }
                        } else {
                            usualAdapter.setListAll(usualBeanList);
                        }
                    }
                } else {
                    isHavNextPage = false;
                    if (!isLoadMore && usualAdapter != null) {
                        usualAdapter.setListAll(null);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
