/*
 * Shows the logged-in user's saved products, training courses, questions and news in four tabs
 * that share one list, whose adapter is swapped when the tab changes. Tab selection,
 * pull-to-refresh, load-more and coming back to the screen all set the shared paging state
 * (pageNo, isLoadMore) and then call getNetData. getNetData posts the user id, the collect type
 * and the page number to the server. The reply is routed by ruquestCollectType to one of four
 * parsers. Each parser fills its bean list, either replaces or appends to its adapter, and sets
 * isHavNextPage for the next load-more.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.CourseDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.info.InfoDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.CourseCaseAdapter;
import com.norronor.zcxinnengyuanrepairclient.adapter.GoodsHAdapter;
import com.norronor.zcxinnengyuanrepairclient.adapter.InfofragRlvAdapter;
import com.norronor.zcxinnengyuanrepairclient.adapter.QuestionAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.CourseBean;
import com.norronor.zcxinnengyuanrepairclient.bean.GoodsBean;
import com.norronor.zcxinnengyuanrepairclient.bean.InfoBean;
import com.norronor.zcxinnengyuanrepairclient.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.widget.tablayout.MyTabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCollectActivity extends BaseActivity {
    @BindView(R.id.m_tabLayout)
    MyTabLayout mTabLayout;
    @BindView(R.id.m_rlv)
    RecyclerView mRlv;
    private Activity mContext;
    /**
     * Tab titles in display order; the position in this array is what onTabSelected switches on,
     * not the server type.
     */
    private String[] strTabArr = {"产品", "培训", "问答","资讯"};
    /**
     * Collect type sent as the "type" parameter and read again in onSuccess to pick the parser; 0
     * matches the first tab and the goods adapter that initRecyclerView attaches first.
     */
    private int ruquestCollectType = 0 ;

    private GoodsHAdapter goodsHAdapter;
    /**
     * Working list for one page: the products parser clears and refills it on each non-empty
     * reply, then hands it to the adapter; the three other lists below are used the same way.
     */
    private List<GoodsBean> goodsBeanList;

    private CourseCaseAdapter courseCaseAdapter;
    private List<CourseBean> caseBeanList;

    private InfofragRlvAdapter infofragRlvAdapter;
    private List<InfoBean> infoBeanList;

    private QuestionAdapter questionAdapter;
    private List<QuestionBean> questionBeanList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_collect);
        ButterKnife.bind(this);
        mContext = this;

        // The adapters that getNetData's parsers write into are created in initRecyclerView, so
        // initView runs before initData sends the first request.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("我的收藏");
    }

    @Override
    public void initView() {
        super.initView();
        initTab();
        refreshLoadMore();
        initRecyclerView();
    }

    @Override
    public void initData() {
        super.initData();

        // Starts at page 1 in replace mode, so the first reply fills the goods adapter rather than
        // appending to it.
        pageNo = 1;
        isLoadMore = false;
        getNetData();

    }

    @Override
    public void initEvent() {
        super.initEvent();

        mTabLayout.addOnTabSelectedListener(new MyTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MyTabLayout.Tab tab) {
                // 标签顺序与服务端收藏类型不同：问答为3，资讯为2
                switch (tab.getPosition()){
                    case 0:
                        ruquestCollectType = 0;
                        mRlv.setAdapter(goodsHAdapter);
                        break;
                    case 1:
                        ruquestCollectType = 1;
                        mRlv.setAdapter(courseCaseAdapter);
                        break;
                    case 2:
                        ruquestCollectType = 3;
                        mRlv.setAdapter(questionAdapter);
                        break;
                    case 3:
                        // Example: tapping the fourth tab (position 3) sets type 2, so the request
                        // asks for news and onSuccess routes the reply to userInfoData, which
                        // fills infofragRlvAdapter, the adapter just attached.
                        ruquestCollectType = 2;
                        mRlv.setAdapter(infofragRlvAdapter);
                        break;
                }

                // Every tab change restarts paging at page 1 in replace mode, so the newly
                // attached adapter gets the first page of the new type instead of an appended one.
                pageNo = 1;
                isLoadMore = false;
                getNetData();

            }

            @Override
            public void onTabUnselected(MyTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(MyTabLayout.Tab tab) {

            }
        });

    }


    private void initTab() {

        // Adds one tab per title in strTabArr order, which fixes the positions 0 to 3 that
        // onTabSelected maps to collect types.
        for (String tabTitle : strTabArr) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitle));
        }

        mTabLayout.setNeedSwitchAnimation(true);
        mTabLayout.setNeedSwitchAnimation(true);
        mTabLayout.setIndicatorWidthWrapContent(false);
//设置未选择和选择的文字颜色
        mTabLayout.setTabTextColors(
                Color.parseColor("#666666"),
                Color.parseColor("#111111"));
        //设置选择后下划面的颜色
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00B150"));
//   设置导航下划线的height
        mTabLayout.setSelectedTabIndicatorHeight(8);
        //   设置导航下划线的width
        mTabLayout.setSelectedTabIndicatorWidth(30);
//设置tab的模式
        mTabLayout.setTabMode(MyTabLayout.MODE_FIXED);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {

        // Each adapter is built only once behind a null check, so repeated calls keep the same
        // instances and their listeners.
        if (goodsHAdapter == null) {
            goodsHAdapter = new GoodsHAdapter(mContext);
            goodsHAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GoodsBean>() {
                @Override
                public void onItemClick(View view, GoodsBean goodsBeanInfo, int position) {

                }
            });
        }

        if (courseCaseAdapter == null) {
            courseCaseAdapter = new CourseCaseAdapter(mContext);
            courseCaseAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<CourseBean>() {
                @Override
                public void onItemClick(View view, CourseBean info, int position) {
                    // Opens the course detail screen, passing the clicked bean as the "courseBean"
                    // extra.
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.putExtra("courseBean",info);
                    mContext.startActivity(intent);
                }
            });
        }

        if (questionAdapter == null) {
            questionAdapter = new QuestionAdapter(mContext);

            // When the question adapter reports a collect action at a position, that item is
            // removed from the adapter locally; this listener sends no request of its own.
            questionAdapter.setCollectActionListener(new QuestionAdapter.collectActionListener() {
                @Override
                public void collectActionEvent(int position) {
                    if (questionAdapter != null){
                        questionAdapter.remove(questionAdapter.getData(position));
                    }
                }
            });

            questionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<QuestionBean>() {
                @Override
                public void onItemClick(View view, QuestionBean questionBean, int position) {
                    Intent intent = new Intent(mContext,UserQuestionListDealActivity.class);
                    // Only the question id is passed here, while the course and news screens
                    // receive the whole bean.
                    intent.putExtra("questionId",questionBean.questionId);
                    mContext.startActivity(intent);

                }
            });
        }

        if (infofragRlvAdapter == null) {
            infofragRlvAdapter = new InfofragRlvAdapter(mContext);
            infofragRlvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<InfoBean>() {
                @Override
                public void onItemClick(View view, InfoBean infoBean, int position) {
                    Intent intent = new Intent(mContext,InfoDetailActivity.class);
                    intent.putExtra("infoBean",infoBean);
                    mContext.startActivity(intent);

                }
            });
        }

        //设置管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        // The goods adapter is attached first because ruquestCollectType starts at 0 and tab 0 is
        // the products tab.
        mRlv.setLayoutManager(manager);
        mRlv.setAdapter(goodsHAdapter);
        //设置条目增删动画
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Rows fade in over 1000 ms and fade out over 2000 ms, which is visible when a question is
        // removed through the collect listener.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(2000);
        mRlv.setItemAnimator(animator);
        // A fully transparent divider of size 20 serves only as a gap between rows.
        mRlv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#00000000"))
                        .size(20).build());
    }

    private void refreshLoadMore() {
        // 上拉加载和下拉刷新
        baseRefresh.setEnablePureScrollMode(false);
        // baseRefresh comes from BaseActivity; here pure scroll mode is switched off and both
        // pull-down refresh and pull-up load-more are switched on.
        baseRefresh.setEnableRefresh(true);
        baseRefresh.setEnableLoadMore(true);
        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {

                // The reload runs 500 ms after the pull. finishRefresh is called right after
                // getNetData sends the request, so the indicator closes before the reply arrives.
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        isLoadMore = false;
                        getNetData();

                        baseRefresh.finishRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more asks for the next page only when the last parsed page set
                        // isHavNextPage; otherwise it just closes the footer. Example: a tab whose
                        // last reply had 7 items leaves the flag false, so pulling up keeps pageNo
                        // unchanged and sends nothing.
                        if (isHavNextPage) {
                            pageNo += 1;
                            isLoadMore = true;

                            getNetData();
                        }

                        baseRefresh.finishLoadMore();
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from a detail screen opened by an item click,
        // reloads page 1 of the current tab and replaces the list.
        pageNo = 1;
        isLoadMore = false;
        getNetData();
    }

    /**
     * 网络数据
     */
    protected void getNetData() {

        // The user id is read from preferences; an empty value or "0" counts as logged out, and
        // then only a toast is shown.
        String ueserId = PreferenceUtils.getString("USERID");

        if (StringUtil.isNotEmpty(ueserId) && !ueserId.equals("0")) {
            // tag(this) marks the request with this activity so OkGo can cancel it by that tag.
            OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectCollection.do")
                    .tag(this)
                    .params("userId", ueserId)
                    .params("type", ruquestCollectType)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String strResult = response.body();
                                // Every "null" substring becomes "0" before parsing, so a reply
                                // such as "zcProducts":null arrives as the number 0. isNull is
                                // then false, getJSONArray throws, and the parser's catch branch
                                // runs.
                                strResult = strResult.replace("null","0");
                                L.d(strResult,true);
                                JSONObject result = new JSONObject(strResult);
                                // A reply counts as a success only when bizSucc exists and is
                                // true; otherwise errMsg is shown, and if errMsg is missing the
                                // JSONException is caught and only logged.
                                if (result.has("bizSucc") && result.getBoolean("bizSucc")) {

                                    // Routes by the type value: 0 products, 1 courses, 2 news, 3
                                    // questions, which follows the tab mapping in onTabSelected.
                                    switch (ruquestCollectType){
                                        case 0:
                                            useGoodsData(result);
                                            break;
                                        case 1:
                                            userCaseData(result);
                                            break;
                                        case 2:
                                            userInfoData(result);
                                            break;
                                        case 3:
                                            useeQuestionData(result);
                                            break;
                                    }


                                } else {
                                    Toast.makeText(mContext, result.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            L.d("请求参数>>"+request.getUrl()+">>>>"+request.getParams());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A network failure only shows an error dialog; pageNo and isLoadMore
                            // keep the values set before the request.
                            promptDialog.showError("连接失败！");
                        }
                    });

        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    /**
     * Parses the products reply, and the three other parsers repeat these steps. If the array is
     * missing or null, nothing changes. A non-empty page clears goodsBeanList and parses each
     * element into a GoodsBean from its JSON text. It then either appends the page to the adapter
     * or replaces the adapter's list.
     */
    private void useGoodsData(JSONObject result) {
        if (result.has("zcProducts") && !result.isNull("zcProducts")) {
            try {
                JSONArray data = result.getJSONArray("zcProducts");
                if (data.length() > 0) {
                    if (goodsBeanList == null) {
                        goodsBeanList = new ArrayList<>();
                    } else {
                        goodsBeanList.clear();
                    }

                    // A page of at least 10 items is taken to mean more may follow. Example: 10
                    // items set isHavNextPage true, so the next pull-up requests page 2; 9 items
                    // set it false.
                    if (data.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        GoodsBean goodsBeanInfo = new GoodsBean(jsonObject.toString());
                        goodsBeanList.add(goodsBeanInfo);

                    }

                    if (goodsHAdapter != null && goodsBeanList.size() > 0) {
                        // 是否是加载更多
                        if (isLoadMore) {
                            // The page is appended only when load-more hits an adapter that
                            // already has rows; an empty adapter, and any page-1 load, get the
                            // whole list set instead.
                            if (goodsHAdapter.getItemCount() > 0) {
                                // 添加更多数据
                                goodsHAdapter.addItemsToLast(goodsBeanList);
                            } else {
                                goodsHAdapter.setListAll(goodsBeanList);
                            }
                        } else {
                            goodsHAdapter.setListAll(goodsBeanList);
                        }
                    }
                } else {
                    // An empty page ends paging. On a page-1 load, removeToIndex is called with
                    // the adapter's last index; on load-more, the rows already shown stay.
                    isHavNextPage = false;
                    if (!isLoadMore) {
                        goodsHAdapter.removeToIndex(goodsHAdapter.getItemCount() - 1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure on a page-1 load makes the same removeToIndex call, but only
                // when the adapter exists and has rows.
                if (!isLoadMore) {
                    if (goodsHAdapter != null && goodsHAdapter.getItemCount() > 0) {
                        goodsHAdapter.removeToIndex(goodsHAdapter.getItemCount() - 1);
                    }
                }

            }

        }
    }

    /**
     * Same flow as useGoodsData for training courses: reads zcTraininfos into CourseBean objects
     * and courseCaseAdapter.
     */
    private void userCaseData(JSONObject result) {
        if (result.has("zcTraininfos") && !result.isNull("zcTraininfos")) {
            try {
                JSONArray data = result.getJSONArray("zcTraininfos");
                if (data.length() > 0) {
                    if (caseBeanList == null) {
                        caseBeanList = new ArrayList<>();
                    } else {
                        caseBeanList.clear();
                    }

                    if (data.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        CourseBean courseBean= new CourseBean(jsonObject.toString());
                        caseBeanList.add(courseBean);

                    }

                    if (courseCaseAdapter != null && caseBeanList.size() > 0) {
                        // 是否是加载更多
                        if (isLoadMore) {
                            if (courseCaseAdapter.getItemCount() > 0) {
                                // 添加更多数据
                                courseCaseAdapter.addItemsToLast(caseBeanList);
                            } else {
                                courseCaseAdapter.setListAll(caseBeanList);
                            }
                        } else {
                            courseCaseAdapter.setListAll(caseBeanList);
                        }
                    }
                } else {
                    isHavNextPage = false;
                    if (!isLoadMore) {
                        courseCaseAdapter.removeToIndex(courseCaseAdapter.getItemCount() - 1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (!isLoadMore) {
                    if (courseCaseAdapter != null && courseCaseAdapter.getItemCount() > 0) {
                        courseCaseAdapter.removeToIndex(courseCaseAdapter.getItemCount() - 1);
                    }
                }

            }

        }
    }

    /**
     * Same flow for questions, from zcQuestions into questionAdapter; the L.d markers question1 to
     * question4 log how far parsing got.
     */
    private void useeQuestionData(JSONObject result) {
        if (result.has("zcQuestions") && !result.isNull("zcQuestions")) {

            L.d("question1");
            try {
                JSONArray data = result.getJSONArray("zcQuestions");
                L.d("question2");
                if (data.length() > 0) {
                    if (questionBeanList == null) {
                        questionBeanList = new ArrayList<>();
                    } else {
                        questionBeanList.clear();
                    }

                    if (data.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        QuestionBean questionBean= new QuestionBean(jsonObject.toString());
                        questionBeanList.add(questionBean);

                    }

                    if (questionAdapter != null ) {
                        if (questionBeanList.size() > 0){
                            if (isLoadMore) {
                                if (questionAdapter.getItemCount() > 0) {
                                    // 添加更多数据
                                    questionAdapter.addItemsToLast(questionBeanList);
                                } else {
                                    questionAdapter.setListAll(questionBeanList);
                                }
                            } else {
                                questionAdapter.setListAll(questionBeanList);
                            }
                        }else {
                            ToastUtils.showShort("暂无数据！");
                        }
                    }
                } else {
                    isHavNextPage = false;
                    if (!isLoadMore) {
                        questionAdapter.removeToIndex(questionAdapter.getItemCount() - 1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (!isLoadMore) {
                    L.d("question3");
                    if (questionAdapter != null && questionAdapter.getItemCount() > 0) {
                        questionAdapter.removeToIndex(questionAdapter.getItemCount() - 1);
                        L.d("question4");
                    }
                }

            }

        }
    }

    /**
     * Same flow for news, from zcNewsInfos into infofragRlvAdapter; this parser is reached for
     * type 2, which is the fourth tab.
     */
    private void userInfoData(JSONObject result) {
        if (result.has("zcNewsInfos") && !result.isNull("zcNewsInfos")) {
            try {
                JSONArray data = result.getJSONArray("zcNewsInfos");
                if (data.length() > 0) {
                    if (infoBeanList == null) {
                        infoBeanList = new ArrayList<>();
                    } else {
                        infoBeanList.clear();
                    }

                    if (data.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        InfoBean infoBean = new InfoBean(jsonObject.toString());
                        infoBeanList.add(infoBean);

                    }

                    if (infofragRlvAdapter != null && infoBeanList.size() > 0) {
                        // 是否是加载更多
                        if (isLoadMore) {
                            if (infofragRlvAdapter.getItemCount() > 0) {
                                // 添加更多数据
                                infofragRlvAdapter.addItemsToLast(infoBeanList);
                            } else {
                                infofragRlvAdapter.setListAll(infoBeanList);
                            }
                        } else {
                            infofragRlvAdapter.setListAll(infoBeanList);
                        }
                    }
                } else {
                    isHavNextPage = false;
                    if (!isLoadMore) {
                        infofragRlvAdapter.removeToIndex(infofragRlvAdapter.getItemCount() - 1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (!isLoadMore) {
                    if (infofragRlvAdapter != null && infofragRlvAdapter.getItemCount() > 0) {
                        infofragRlvAdapter.removeToIndex(infofragRlvAdapter.getItemCount() - 1);
                    }
                }

            }

        }
    }
}
