/*
 * Shows a pull-to-refresh list of news items fetched page by page over POST, and opens a detail
 * screen when an item is tapped. onCreateView binds the views and calls initView, which sets up
 * the RecyclerView, its adapter and the refresh/load-more listener; the first request is sent only
 * from onLazyLoad. Every request goes through getDataByNet, and its success path hands the parsed
 * reply to useNetData. The inherited pageNo, isLoadMore and isHavNextPage are shared: the
 * listeners set them before each request, and useNetData reads isLoadMore and writes isHavNextPage
 * when the reply arrives.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.info.InfoDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.InfofragRlvAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.InfoBean;
import com.norronor.zcxinnengyuanrepairclient.utils.EmptyShowUtils;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseLazyLoadFragment;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoFragment extends BaseLazyLoadFragment {


    @BindView(R.id.m_rlv_info)
    RecyclerView mRlvInfo;
    @BindView(R.id.m_srl_info)
    SmartRefreshLayout mSrlInfo;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.toolbar_rl)
    RelativeLayout toolbarRl;
    /**
     * Returned by ButterKnife.bind in onCreateView; calling unbind in onDestroyView nulls the five
     * bound view fields.
     */
    Unbinder unbinder;
    /**
     * Read only by initView, so setHasToolbar(false) must be called before the view is created for
     * the toolbar to be hidden.
     */
    private boolean hasToolbar = true;

    /**
     * Found with findView rather than ButterKnife, so unbind does not null them; the reply
     * handlers still show and hide emptyRootRl through this field.
     */
    public TextView emptyTv;
    public ImageView emptyIv;
    public RelativeLayout emptyRootRl;
    /**
     * Holds only the page just parsed, cleared before each fill; the adapter receives it through
     * setListAll or addItemsToLast.
     */
    private List<InfoBean> infoBeanList;
    private InfofragRlvAdapter infofragRlvAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow the base's inflation and come before initView, which uses rightIv,
        // toolbarRl, titleTv, mRlvInfo and mSrlInfo.
        unbinder = ButterKnife.bind(this, view);
        emptyTv = findView(view, R.id.empty_tv);
        emptyIv = findView(view, R.id.empty_iv);
        emptyRootRl = findView(view, R.id.empty_root_rl);

        initView();
        initEmptyContent();
        return view;
    }

    protected void initEmptyContent() {
        EmptyShowUtils.showContent(mContext, emptyIv, emptyTv, 3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int setViewResLayoutId() {
        return R.layout.frag_info;
    }

    @Override
    public void onLazyLoad() {
        initData();
    }

    public void setHasToolbar(boolean hasToolbar) {
        this.hasToolbar = hasToolbar;
    }

    @Override
    public void initView() {
        initRecyclerView();
        refreshLoadMore();
        rightIv.setVisibility(View.GONE);
        // hasToolbar is read here once per view creation, so changing it afterwards has no effect
        // until the view is rebuilt.
        if (!hasToolbar) {
            toolbarRl.setVisibility(View.GONE);
        }
        titleTv.setText("资讯");
    }

    @Override
    public void initEvent() {

    }


    protected void initData() {
        getDataByNet();
    }


    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView() {
        // The adapter is kept across view recreation, so a rebuilt RecyclerView is attached to the
        // same instance and its items.
        if (infofragRlvAdapter == null) {
            infofragRlvAdapter = new InfofragRlvAdapter(mContext);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRlvInfo.setLayoutManager(layoutManager);

        //添加分割线
        mRlvInfo.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(mContext.getResources().getColor(R.color.colorComm_line))
                .size(2)
                .build());
        mRlvInfo.setAdapter(infofragRlvAdapter);

        infofragRlvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<InfoBean>() {
            @Override
            public void onItemClick(View view, InfoBean item, int position) {

                Intent toInfoDetail=new Intent(mContext, InfoDetailActivity.class);
                // The whole InfoBean goes into the extra under "infoBean", so it must be
                // Serializable or Parcelable for putExtra to accept it.
                toInfoDetail.putExtra("infoBean",item);
                mContext.startActivity(toInfoDetail);

            }
        });
    }

    private void refreshLoadMore() {
        //刷新|加载
        mSrlInfo.setEnableOverScrollBounce(false);//是否启用越界回弹
        mSrlInfo.setEnableRefresh(true);//是否启用下拉刷新功能
        mSrlInfo.setEnableLoadMore(true);//是否启用上拉加载功能
        mSrlInfo.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // The request is sent 500 ms after the pull, and finishRefresh closes the header
                // as soon as the request is sent, before any reply arrives.
                mSrlInfo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;//下拉刷新页数设为1，重新下载第1页数据
                        // With isLoadMore false, useNetData replaces the adapter's items with
                        // setListAll instead of appending.
                        isLoadMore = false;
                        getDataByNet();
                        mSrlInfo.finishRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mSrlInfo.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // isHavNextPage comes from the last reply; when it is false no request
                        // goes out, but finishLoadMore still closes the footer.
                        if (isHavNextPage) {//如果有下一页
                            //上拉加载页数++
                            pageNo++;
                            isLoadMore = true;//是否是加载跟多数据
                            getDataByNet();
                        }
                        mSrlInfo.finishLoadMore();
                    }
                }, 500);
            }
        });
    }

    private void getDataByNet() {

        // Tagging the request with the fragment lets OkGo cancel it by that tag.
        PostRequest postRequest = OkGo.<String>post("http://203.0.113.1:80/fyapptest/getnews.do")
                .tag(this);
        // The page number is sent as "page" here; the order lists send "pageNo" instead.
        postRequest.params("page", pageNo);
        postRequest.params("type", "1");
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    // Every "null" substring in the body becomes "0" before parsing, so JSON nulls
                    // reach the beans as 0.
                    String json = response.body().replace(
                            "null", "0");

                    L.d("资讯" + json, true);
                    JSONObject jsonObject = new JSONObject(json);

                    // A reply that lacks bizSucc, or has it false, shows the empty view and toasts
                    // errMsg; if errMsg is missing, getString throws and the catch below only logs
                    // it.
                    if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                        useNetData(jsonObject);
                    } else {
                        emptyRootRl.setVisibility(View.VISIBLE);

                        Toast.makeText(mContext, jsonObject.getString("errMsg"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A parse failure leaves the list, the empty view and the paging flags as they
                    // were.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure shows an error through the inherited promptDialog and leaves
                // the list untouched.
                promptDialog.showError("连接失败！");
            }
        });
    }

    /**
     * Converts the "lst" array into InfoBeans and gives them to the adapter; a missing or null
     * "lst" changes nothing, not even the empty view.
     */
    private void useNetData(JSONObject jsonObject) {
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")) {
            try {
                JSONArray dataArray = jsonObject.getJSONArray("lst");
                if (dataArray.length() > 0) {
                    // Any non-empty page hides the empty view, including a page from load-more.
                    emptyRootRl.setVisibility(View.GONE);
                    if (infoBeanList == null) {
                        infoBeanList = new ArrayList<>();
                    }else{
                        infoBeanList.clear();
                    }
                    // Ten or more items counts as a full page: 10 items sets isHavNextPage true,
                    // so the next pull-up requests pageNo + 1, while 7 items sets it false, so
                    // later pull-ups send nothing.
                    if (dataArray.length() >= 10) {
                        isHavNextPage = true;//有下一页(因为每页最多可加载10条数据，所以此时有可能是否有下一页)
                    } else {
                        isHavNextPage = false;//没有下一页
                    }

                    for (int i = 0; i < dataArray.length(); i++) {
                        InfoBean infoBean = new
                                InfoBean(dataArray.getJSONObject(i).toString());

                        infoBeanList.add(infoBean);
                    }
                    // Once the loop completes the list holds at least one item, so in practice
                    // this check only guards against a null adapter.
                    if (infofragRlvAdapter != null && infoBeanList.size() > 0) {
                        if (isLoadMore) {//如果是加载更多数据
                            //当前Item有数据的話就追加到末尾，否則直接set
                            if (infofragRlvAdapter.getItemCount() > 0) {
                                infofragRlvAdapter.addItemsToLast(infoBeanList);
                            } else {
                                infofragRlvAdapter.setListAll(infoBeanList);
                            }
                        } else {//如果是下拉更新数据则直接setListAll
                            infofragRlvAdapter.setListAll(infoBeanList);
                        }

                    }
                } else {
                    //避免在上拉加载时(isLoadMore=true)若没有数据，显示空页面
                    if (!isLoadMore){
                        emptyRootRl.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
