/*
 * Shows the signed-in user's team members as a paged list and opens a detail screen for the tapped
 * member. onCreate binds the views, sets up the list and pull-to-refresh in initView, and then
 * loads data through getNetByData. Each reply goes through useNetData, which parses lst into
 * UserTeamBean rows and replaces or appends the adapter's data according to isLoadMore.
 * isHavNextPage decides whether pull-up fetches another page. The paging state lives in the
 * inherited pageNo, isLoadMore and isHavNextPage fields.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.adapter.UserTeamAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.UserTeamBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的团队
public class UserTeamListActivity extends BaseActivity {
    private Activity mContext;

    @BindView(R.id.team_rlv)
    RecyclerView teamRlv;

    private UserTeamAdapter teamAdapter;
    /**
     * Reused for every parsed page: it is cleared, refilled and then passed to the adapter.
     */
    private List<UserTeamBean> teamBeanList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_team);

        mContext = this;
        // Must come before initView, which uses teamRlv.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("我的团队");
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

    public void initRecyclerView() {
        if (teamAdapter == null) {
            teamAdapter = new UserTeamAdapter( mContext);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        teamRlv.setLayoutManager(linearLayoutManager);
        teamRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.colorComm_line))
                .size(2)
                .build());
        teamRlv.setAdapter(teamAdapter);

        teamAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<UserTeamBean>() {
            @Override
            public void onItemClick(View view, UserTeamBean data, int position) {
                Intent intent=new Intent(mContext,UserTeamListDetailActivity.class);
                // The whole bean travels as an extra under the key userTeamBean, so UserTeamBean
                // must be a type that Intent accepts as an extra.
                intent.putExtra("userTeamBean",data);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 刷新和加载更多
     */
    public void refreshLoadMore() {
        baseRefresh.setEnablePureScrollMode(false);//是否启用纯滚动模式
        baseRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
        baseRefresh.setEnableLoadMore(true);//是否启用上拉加载功能
        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When there is no further page, pull-up only shows a no-more-data toast
                        // and closes the spinner; pageNo does not change.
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

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh resets paging to page one and clears isLoadMore, so the reply
                        // replaces the list.
                        pageNo = 1;
                        isLoadMore = false;

                        getNetByData();

                        // Called once the request is queued rather than when it completes, because
                        // the callback runs later.
                        baseRefresh.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    private void getNetByData() {
        String userId = PreferenceUtils.getString("USERID");
        // Only a non-empty id other than "0" sends a request; otherwise a not-logged-in toast is
        // shown.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            OkGo.<String>post("http://203.0.113.1:80/fyapptest/selectUserTeamInfo.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The text null becomes 0 before parsing, so a null lst later
                                // fails in getJSONArray and is swallowed below.
                                String body = response.body().replace("null", "0");
                                L.d(body, true);
                                JSONObject jsonObject = new JSONObject(body);
                                // Success needs bizSucc to be present and true; otherwise errMsg
                                // is toasted, and a missing errMsg throws into the catch.
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    useNetData(jsonObject);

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
                            // A connection or HTTP failure only shows an error dialog and leaves
                            // the list as it is.
                            promptDialog.showError("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    private void useNetData(JSONObject jsonObject) {
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")) {

            try {
                JSONArray jsonArray = jsonObject.getJSONArray("lst");
                // An empty lst changes nothing: isHavNextPage keeps its old value and the shown
                // rows stay, even on refresh.
                if (jsonArray.length() > 0) {

                    if (teamBeanList == null) {
                        teamBeanList = new ArrayList<>();
                    } else {
                        teamBeanList.clear();
                    }

                    // Ten or more rows count as a full page. For example, 12 rows allow another
                    // load-more, while 4 rows stop it.
                    if (jsonArray.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each lst entry is parsed whole into a UserTeamBean. A non-object entry
                        // throws and drops the page, because the adapter is only updated after the
                        // loop.
                        UserTeamBean tempBean = new UserTeamBean(jsonArray.getJSONObject(i).toString());

                        teamBeanList.add(tempBean);
                    }

                    if (teamAdapter != null && teamBeanList.size() > 0) {
                        // Load-more appends to existing rows, or sets them if the adapter is
                        // empty; refresh and first load replace all rows.
                        if (isLoadMore) {
                            if (teamAdapter.getItemCount() > 0) {
                                teamAdapter.addItemsToLast(teamBeanList);
                            } else {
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
