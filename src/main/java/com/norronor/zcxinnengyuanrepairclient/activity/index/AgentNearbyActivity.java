/*
 * Lists agents near the user's position, page by page, with pull-to-refresh, load-more and a name
 * search. initData asks for location permission and starts a single AMap location fix, and
 * onLocationChanged stores the coordinates and loads page 1. Every load goes through getNetByData,
 * which posts the user id, page, coordinates and search name. The reply goes to useNetData, which
 * turns the lst array into beans and either replaces or appends the adapter's items depending on
 * isLoadMore. pageNo, isLoadMore and isHavNextPage are shared by the search, refresh, load-more
 * and location paths, and each path sets them before calling getNetByData.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserAgentDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.AgentNearbyAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.AgentNearbyBean;

import io.reactivex.functions.Consumer;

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

public class AgentNearbyActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.m_rlv)
    RecyclerView mRlv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    private Activity mContext;
    private AMapLocationClient mLocationClient;//声明AMapLocationClient类对象
    private AMapLocationClientOption mLocationOption; //声明mLocationOption对象

    /**
     * Holds only the most recently received page, because it is emptied before each non-empty page
     * is parsed.
     */
    private List<AgentNearbyBean> agentNearbyBeanList;
    private AgentNearbyAdapter agentNearbyAdapter;
    /**
     * The coordinates stay "0" until the first successful fix, so a search or refresh before then
     * sends 0 and 0.
     */
    private String longitude = "0";//经度
    private String latitude = "0";//纬度
    /**
     * Empty until a search is run; after that it is sent with every request, including refresh,
     * load-more and location-triggered loads.
     */
    private String searchName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agent_nearby);
        ButterKnife.bind(this);
        mContext = this;

        initView();
        initEvent();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("附近代理商");
    }

    @OnClick(R.id.delete_iv)
    public void onViewClicked() {
        // Only clears the text; searchName keeps its last value, so later refresh and load-more
        // requests still filter by it until another search is run.
        searchEt.setText("");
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
        initMapPosition();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //搜索
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {//用户在输入完成并点击搜索按钮时进行相应的操作
                    searchName = searchEt.getText().toString().trim();
                    // A blank query is rejected, so this path can narrow the results but can never
                    // reset the filter to all agents.
                    if (StringUtil.isNotEmpty(searchName)) {
                        // A new search restarts at page 1 in replace mode, so its results replace
                        // the list instead of being appended.
                        pageNo = 1;
                        isLoadMore = false;
                        getNetByData();
                    } else {
                        ToastUtils.showShort("搜索信息不能为空哦！");
                    }
                }
                // Returns false so the editor still applies its default handling of the action.
                return false;
            }
        });
    }

    private void initRecyclerView() {
        if (agentNearbyAdapter == null) {
            agentNearbyAdapter = new AgentNearbyAdapter(mContext);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlv.setLayoutManager(linearLayoutManager);
        // Separates the rows with a divider of size 20 in the colorComm_bg color.
        mRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.colorComm_bg))
                .size(20)
                .build());

        mRlv.setAdapter(agentNearbyAdapter);
        agentNearbyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<AgentNearbyBean>() {
            @Override
            public void onItemClick(View view, AgentNearbyBean data, int position) {
                Intent intent = new Intent(mContext, UserAgentDetailActivity.class);
                // Passing the bean as an extra requires AgentNearbyBean to be Serializable or
                // Parcelable.
                intent.putExtra("agentNearbyBean", data);
                mContext.startActivity(intent);
            }
        });

    }

    private void refreshLoadMore() {
        //刷新设置
        baseRefresh.setEnablePureScrollMode(false); //是否启用纯滚动模式
        baseRefresh.setEnableRefresh(true);  //是否启用下拉刷新功能
        baseRefresh.setEnableLoadMore(true); //是否启用上拉加载功能
        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {//加载
                // The work runs 500 ms after the gesture, and finishLoadMore is called right after
                // the request is sent, not when its response arrives.
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // useNetData sets isHavNextPage from the last page's size, so load-more
                        // stops once a page returns fewer than 10 items.
                        if (isHavNextPage) { //下一页
                            pageNo++;
                            // isLoadMore set to true makes useNetData append this page instead of
                            // replacing the list.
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
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {//刷新
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh resets to page 1 in replace mode, so the list shows only the
                        // first page again; finishRefresh likewise runs without waiting for the
                        // response.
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
     * 初始化定位
     */
    @SuppressLint("CheckResult")
    private void initMapPosition() {
        // The client is built with the application context, but this activity is its listener, so
        // onDestroy must destroy it.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(3000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位请求超时时间，单位是毫秒
        mLocationOption.setHttpTimeOut(50000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //开启定位
        RxPermissions rxPermissions = new RxPermissions(mContext);
        // Location starts only once both permissions are granted; if they are denied, a toast is
        // shown and the coordinates stay "0".
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) { //已授权，开始定位
                            mLocationClient.startLocation();
                        } else { //失败
                            ToastUtils.showShort("需要此功能需要授予定位权限！");
                        }
                    }
                });
    }


    //生命周期方法
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts location, and a successful fix then reloads page 1 through
        // onLocationChanged, replacing the list.
        if (mLocationClient != null) {
            mLocationClient.startLocation();//开始定位
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();//销毁定位客户端
        }
    }

    /**
     * For a logged-in user (stored USERID non-empty and not "0"), sends the current pageNo,
     * coordinates and searchName as form params; the reply reaches useNetData only when bizSucc is
     * true.
     */
    private void getNetByData() {
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            PostRequest postRequest = OkGo.post("http://203.0.113.10:80/fyapptest/selectPageNearbyAgent.do").tag(this)
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .params("longitude", longitude)
                    .params("latitude", latitude)
                    .params("searchName", searchName);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // Every "null" substring in the body becomes "0" before parsing.
                        String responseStr = response.body().replace("null", "0");
                        L.d(responseStr, true);
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // A missing bizSucc counts as failure; if errMsg is also absent, getString
                        // throws and the exception is only printed.
                        if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                            //成功
                            useNetData(jsonObject);
                        } else {
                            String info = jsonObject.getString("errMsg");
                            Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    //在UI线程中 在请求网络之前调用
                    L.d("请求数据：" + request.getUrl() + ">>>" + request.getParams());
                }

                @Override
                public void onError(Response<String> response) {
                    // Reports the failure through promptDialog; unlike the question submit, no
                    // loading dialog was opened in onStart.
                    super.onError(response);
                    //在UI线程中 当请求网络失败后调用
                    promptDialog.showError("连接失败！");
                }
            });
        } else {
            ToastUtils.showShort("你还未登录！");
        }

    }

    /**
     * Updates the adapter from the lst array, and does nothing when lst is absent or JSON null.
     */
    private void useNetData(JSONObject jsonObject) {
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("lst");
                if (jsonArray.length() > 0) {
                    // The same list object is reused across pages and emptied first, so it carries
                    // only this page's items to the adapter.
                    if (agentNearbyBeanList == null) {
                        agentNearbyBeanList = new ArrayList<>();
                    } else {
                        agentNearbyBeanList.clear();
                    }
                    // The page size is taken as 10, so a page of 10 or more items means another
                    // page may exist: 10 items sets true, 7 sets false.
                    if (jsonArray.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }
                    AgentNearbyBean bean;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        bean = new AgentNearbyBean(jsonArray.getJSONObject(i).toString());
                        agentNearbyBeanList.add(bean);
                    }

                    if (agentNearbyAdapter != null && agentNearbyBeanList.size() > 0) {
                        // Load-more appends when the adapter already has items and sets them
                        // otherwise; search, refresh and location loads always replace the list.
                        if (isLoadMore) {
                            if (agentNearbyAdapter.getItemCount() > 0) {
                                agentNearbyAdapter.addItemsToLast(agentNearbyBeanList);
                            } else {
                                agentNearbyAdapter.setListAll(agentNearbyBeanList);
                            }
                        } else {
                            agentNearbyAdapter.setListAll(agentNearbyBeanList);
                        }
                    }
                } else {
                    //无数据：搜索或刷新清空列表，加载更多停止翻页
                    isHavNextPage = false;
                    if (!isLoadMore && agentNearbyAdapter != null) {
                        agentNearbyAdapter.setListAll(new ArrayList<AgentNearbyBean>());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a fix with error code 0 is used; failed fixes are ignored and the old coordinates
        // are kept.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            latitude = String.valueOf(aMapLocation.getLatitude());
            longitude = String.valueOf(aMapLocation.getLongitude());
            // Each successful fix restarts from page 1 in replace mode, discarding any pages
            // loaded so far.
            isLoadMore = false;
            pageNo = 1;
            getNetByData();
        }
    }
}
