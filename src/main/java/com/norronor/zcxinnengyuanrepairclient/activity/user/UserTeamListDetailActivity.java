/*
 * Shows one team member's agent details in a header and, below them, a paged list of that member's
 * own team, loaded from two POST endpoints. initData reads the UserTeamBean extra and calls
 * getAgentDataByNet. When that call succeeds, showAgentData fills the header and getDataByNet is
 * called, so the first list page is only requested after the agent details succeed. The paging
 * state (pageNo, isLoadMore, isHavNextPage) is inherited and shared between the refresh listener
 * and useNetData, which decides whether a page replaces the adapter rows or is added after them.
 * Tapping a list row opens another instance of this same screen for that member.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.adapter.UserTeamAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.AgentBean;
import com.norronor.zcxinnengyuanrepairclient.bean.AgentNearbyBean;
import com.norronor.zcxinnengyuanrepairclient.bean.UserTeamBean;
import com.norronor.zcxinnengyuanrepairclient.dialog.DialogListUtils;
import com.norronor.zcxinnengyuanrepairclient.map.MapGuideActivity;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTeamListDetailActivity extends BaseActivity {

    @BindView(R.id.team_back_iv)
    ImageView teamBackIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.addrsss_rl)
    RelativeLayout addrsssRl;
    @BindView(R.id.contact_rl)
    RelativeLayout contactRl;
    @BindView(R.id.img_door_one_iv)
    ImageView imgDoorOneIv;
    @BindView(R.id.img_door_two_iv)
    ImageView imgDoorTwoIv;
    @BindView(R.id.m_rlv)
    RecyclerView mRlv;
    @BindView(R.id.address_tv)
    TextView addressTv;

    private Activity mContext;

    private UserTeamAdapter teamAdapter;
    /**
     * Holds only the most recently parsed page, because useNetData clears it before adding each
     * non-empty page.
     */
    private List<UserTeamBean> teamBeanList;

    /**
     * The member whose details this screen shows, read from the userTeamBean extra; while it is
     * null, neither request is sent.
     */
    private UserTeamBean teamBean = null;
    /**
     * Both objects are built from the same zcAgentMerchantDO object in showAgentData and stay null
     * until that response arrives; the contact and map actions depend on them.
     */
    private AgentBean agentBean = null;
    private AgentNearbyBean agentNearbyBean = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenActionbar();
        mContext = this;
        setContentView(R.layout.act_team_list_detail);
        ButterKnife.bind(this);

        // initData runs before initView, so the agent request is already sent when the adapter is
        // created; the reply arrives asynchronously, and useNetData skips adapter updates while
        // the adapter is null.
        initData();
        initView();
    }

    @OnClick({R.id.team_back_iv,R.id.contact_rl,R.id.addrsss_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.team_back_iv:
                mContext.finish();
                break;
            case R.id.contact_rl:
                showContactDialog();
                break;
            case R.id.addrsss_rl:
                // agentNearbyBean is still null if the agent details have not loaded yet, and it
                // is passed on as is.
                Intent toMapGuide = new Intent(mContext, MapGuideActivity.class);
                toMapGuide.putExtra("agentNearbyBean", agentNearbyBean);
                startActivity(toMapGuide);
                break;
        }
    }

    private void showContactDialog() {
        // Does nothing until showAgentData has set agentBean.
        if (agentBean != null) {
            DialogListUtils.showContactDialog(((AppCompatActivity) mContext), agentBean.agentContactCell);
        }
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

        teamBean = (UserTeamBean) getIntent().getSerializableExtra("userTeamBean");

        if (teamBean != null) {
            getAgentDataByNet();
        }

    }

    public void initRecyclerView() {
        // The adapter is created only once, so a repeated call keeps the existing adapter and its
        // rows.
        if (teamAdapter == null) {
            teamAdapter = new UserTeamAdapter(mContext);
        }

        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mRlv.setLayoutManager(manager);
        //设置单条间距
        mRlv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .color(getResources().getColor(R.color.colorComm_line))
                        .size(2)
                        .build());

        mRlv.setAdapter(teamAdapter);
        //注册点击事件
        teamAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<UserTeamBean>() {
            @Override
            public void onItemClick(View view, UserTeamBean data, int position) {
                // Drills down: the clicked member becomes the teamBean of a new instance of this
                // activity, which repeats the same two requests for that member.
                Intent toDetail = new Intent(mContext, UserTeamListDetailActivity.class);
                toDetail.putExtra("userTeamBean",data);
                mContext.startActivity(toDetail);
            }
        });


    }


    /**
     * Sets up the inherited refresh layout. Pull-down reloads from page 1, including the agent
     * header; pull-up fetches the next page only when the last page was full. Both actions wait
     * 500 ms and close their spinner right after sending the request, not when it returns.
     */
    public void refreshLoadMore() {
        //是否启用纯滚动模式
        baseRefresh.setEnablePureScrollMode(false);
        //支持下拉刷新及上拉加载更多
        baseRefresh.setEnableRefresh(true);
        baseRefresh.setEnableLoadMore(true);
        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isHavNextPage was set by useNetData from the size of the last non-empty
                        // page. pageNo is raised before the request so that getDataByNet sends the
                        // new number, e.g. page 2 after the first load, and isLoadMore makes
                        // useNetData append the rows.
                        if (isHavNextPage) {
                            pageNo++;
                            isLoadMore = true;

                            getDataByNet();
                        } else {
                            ToastUtils.showShort("没有数据啦！！");
                        }
                        baseRefresh.finishLoadMore();
                    }
                },500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting pageNo and isLoadMore makes the next useNetData call replace
                        // the adapter contents; the list request itself is chained after the agent
                        // request succeeds.
                        pageNo = 1;
                        isLoadMore = false;

                        getAgentDataByNet();

                        baseRefresh.finishRefresh();
                    }
                },500);
            }
        });

    }

    //请求经纪人详情数据
    private void getAgentDataByNet() {
        if (teamBean != null) {
            String mUrl = "http://203.0.113.10:80/fyapptest/selectAgentDetail.do";

            PostRequest<String> request = OkGo.<String>post(mUrl)
                    .tag(this)
                    .params("userId", teamBean.teamId);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // Every literal null in the response text is replaced by 0 before parsing,
                        // so a field such as "agentName":null is parsed as the number 0.
                        String body = response.body().replace("null", "0");
                        L.d(body, true);

                        JSONObject object = new JSONObject(body);
                        // bizSucc must be present and true; otherwise the server's errMsg is shown
                        // and the list is not requested.
                        if (object.has("bizSucc") && object.getBoolean("bizSucc")) {

                            showAgentData(object);
                            getDataByNet();
                        } else {
                            // getString throws if errMsg is absent, and the catch below only
                            // prints the trace.
                            Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A network failure shows an error prompt and leaves the header and list as
                    // they were.
                    promptDialog.showError("连接失败！");
                }
            });
        }

    }

    private void showAgentData(JSONObject object) {
        try {
            // If zcAgentMerchantDO is absent, the header is left unchanged. A null value there has
            // already become 0, which makes getJSONObject throw; the catch then leaves the header
            // as it was.
            if (object.has("zcAgentMerchantDO") && !object.isNull("zcAgentMerchantDO")) {
                // The same merchant object is parsed twice: AgentBean feeds the header and the
                // contact dialog, and AgentNearbyBean is only passed to the map screen.
                agentBean = new AgentBean(object.getJSONObject("zcAgentMerchantDO").toString());
                agentNearbyBean = new AgentNearbyBean(object.getJSONObject("zcAgentMerchantDO").toString());
                nameTv.setText(agentBean.agentName);
                addressTv.setText(agentBean.agentAddressDetail);

                // Each door image is loaded only when its URL is non-empty; otherwise its view is
                // left untouched.
                if (!TextUtils.isEmpty(agentBean.agentDoorImgOneUrl)) {
                    LoadImageUtils.glideLoadCornerAllImage(mContext,agentBean.agentDoorImgOneUrl, imgDoorOneIv);
                }
                if (!TextUtils.isEmpty(agentBean.agentDoorImgTwoUrl)) {
                    LoadImageUtils.glideLoadCornerAllImage(mContext,agentBean.agentDoorImgTwoUrl, imgDoorTwoIv);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getDataByNet() {

        if (teamBean != null) {
            String mUrl = "http://203.0.113.10:80/fyapptest/selectUserTeamInfo.do";

            // Uses the same userId as the agent request, plus the current pageNo to pick the page.
            PostRequest<String> request = OkGo.<String>post(mUrl)
                    .tag(this)
                    .params("userId", teamBean.teamId)
                    .params("pageNo", pageNo);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        String body = response.body().replace("null", "0");
                        L.d(body, true);

                        JSONObject object = new JSONObject(body);
                        if (object.has("bizSucc") && object.getBoolean("bizSucc")) {


                            useNetData(object);
                        } else {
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
        }
    }

    private void useNetData(JSONObject resultObject) {
        // A missing lst or an empty array leaves the list, the adapter and isHavNextPage
        // unchanged, so an empty later page neither clears rows nor resets the next-page flag.
        if (resultObject.has("lst") && !resultObject.isNull("lst")) {
            try {
                JSONArray teamArray = resultObject.getJSONArray("lst");
                if (teamArray.length() > 0) {
                    if (teamBeanList == null) {
                        teamBeanList = new ArrayList<>();
                    } else {
                        teamBeanList.clear();
                    }

                    // A page of at least 10 rows means more may follow: 10 rows set the flag to
                    // true, while 7 rows set it to false, after which pull-ups only show a toast.
                    if (teamArray.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }
                    for (int i = 0; i < teamArray.length(); i++) {
                        JSONObject teamObject = teamArray.getJSONObject(i);

                        UserTeamBean userTeamBean = new UserTeamBean(teamObject.toString());

                        teamBeanList.add(userTeamBean);

                    }

                    // On refresh the page replaces all rows. On load-more it is appended, except
                    // when the adapter is still empty, where replacing gives the same result.
                    if (teamAdapter != null && teamBeanList.size() > 0) {
                        if (isLoadMore) {
                            if (teamAdapter.getItemCount() > 0) {
                                //已经有数据了，就在后面追加
                                teamAdapter.addItemsToLast(teamBeanList);
                            } else {
                                //还没数据，就直接全部添加，和初始化一样
                                teamAdapter.setListAll(teamBeanList);
                            }
                        } else {
                            teamAdapter.setListAll(teamBeanList);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
