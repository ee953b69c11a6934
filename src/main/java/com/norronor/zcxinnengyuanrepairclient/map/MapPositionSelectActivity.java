/*
 * Lets the user pick a place and returns it as a PoiItem. An optional AgentBean first moves the
 * map and sets the search city. Then, once permission is given, a single location run builds a
 * "[当前位置]" item and starts a nearby search around it. onPoiSearched rebuilds the list, putting the
 * located item first only for nearby searches, selects the first row and centers the map on it.
 * Tapping a row changes the selection, and the keyword box switches to searching by name within
 * searchCity. The MapView gets the activity's lifecycle calls forwarded by the overrides at the
 * end.
 */
package com.norronor.zcxinnengyuanrepairclient.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.ToastUtils;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.adapter.SearchPositionResultAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.AgentBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

/**
 * 地图选点：当前位置及其附近的地点，或按关键字搜索的地点，选中后以 "mapPoiItem" 返回。
 * 返回的 PoiItem 的 direction 存的是所在区（调用方按区读取）。
 */
public class MapPositionSelectActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.now_position_tv)
    TextView nowPositionTv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.top_seach_address_rl)
    RelativeLayout topSeachAddressRl;
    @BindView(R.id.m_map_view)
    MapView mMapView;
    @BindView(R.id.submit_select_btn)
    TextView submitSelectBtn;
    @BindView(R.id.m_rlv)
    RecyclerView mRlv;
    @BindView(R.id.submit_refresh_btn)
    TextView submitRefreshBtn;

    private Activity mContext;
    /**
     * Taken from the MapView in initView; moveMapTo does nothing while it is null.
     */
    private AMap aMap;
    /**
     * Built in initLocation. startGetAddress starts it only when it is non-null, and onDestroy
     * releases it.
     */
    private AMapLocationClient mLocationClient = null;
    private SearchPositionResultAdapter positionAdapter;
    /**
     * 定位得到的当前位置，列表刷新时放在第一条
     */
    private PoiItem locationPoiItem = null;
    /**
     * City used by every search query. It comes from the incoming AgentBean, then is replaced by
     * the located city when that has text.
     */
    private String searchCity = "";
    /**
     * 最近一次是附近搜索（而不是关键字搜索）
     */
    private boolean isNearbySearch = true;
    /**
     * 附近地点的搜索半径（米）
     */
    private static final int NEARBY_RADIUS = 3000;
    /**
     * Only page 1 is requested, so one search lists at most this many results plus the located
     * item.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.act_map_position_select);
        // Views are bound after setContentView. mMapView.onCreate must get the saved state before
        // initView reads the map from it.
        ButterKnife.bind(this);
        setTabMode(true);
        mMapView.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("选择位置");
    }

    @Override
    public void initView() {
        super.initView();
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        if (positionAdapter == null) {
            positionAdapter = new SearchPositionResultAdapter(mContext);
        }
        mRlv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(mContext.getResources().getColor(R.color.colorComm_line))
                .size(2)
                .build());
        mRlv.setAdapter(positionAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // 上次选中的位置：先把地图移过去，并用它的城市做关键字搜索的范围
        AgentBean agentBean = (AgentBean) getIntent().getSerializableExtra("agentBean");
        if (agentBean != null) {
            if (StringUtil.isNotEmpty(agentBean.city)) {
                searchCity = agentBean.city;
            }
            // Coordinates arrive as strings. A null or non-numeric value throws, is logged, and
            // the map stays where it is.
            try {
                moveMapTo(Double.parseDouble(agentBean.latitude), Double.parseDouble(agentBean.longitude));
            } catch (Exception e) {
                L.d("上次位置无效:" + agentBean.latitude + "," + agentBean.longitude);
            }
        }
        // initLocation must come first, because startGetAddress starts the location client only
        // when it already exists.
        initLocation();
        startGetAddress();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        positionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<PoiItem>() {
            @Override
            public void onItemClick(View itemView, PoiItem item, int position) {
                // The selection lives in the adapter, where submitSelect reads it; the whole list
                // is redrawn to move the highlight.
                positionAdapter.setSelectedPosition(position);
                positionAdapter.notifyDataSetChanged();
                if (item.getLatLonPoint() != null) {
                    moveMapTo(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A non-empty keyword searches by name with no center, so the located item is not
                // put first. An empty box falls back to a nearby refresh. Returning true consumes
                // the search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEt.getText().toString().trim();
                    if (StringUtil.isNotEmpty(keyword)) {
                        searchPoi(keyword, null);
                    } else {
                        refreshNearby();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.now_position_tv, R.id.submit_refresh_btn, R.id.submit_select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.now_position_tv://重新定位当前位置
                searchEt.setText("");
                startGetAddress();
                break;
            case R.id.submit_refresh_btn://刷新当前位置附近的地点
                refreshNearby();
                break;
            case R.id.submit_select_btn:
                submitSelect();
                break;
        }
    }

    /**
     * 返回选中的地点
     */
    private void submitSelect() {
        int position = positionAdapter.getSelectedPosition();
        // Rejects an empty list or an out-of-range selection, for example index 0 kept after a
        // search that found nothing.
        if (positionAdapter.getItemCount() <= 0 || position < 0 || position >= positionAdapter.getItemCount()) {
            ToastUtils.showShort("请选择位置！");
            return;
        }
        PoiItem poiItem = positionAdapter.getData(position);
        // 调用方用 direction 取区
        poiItem.setDirection(poiItem.getAdName());
        Intent intent = new Intent();
        intent.putExtra("mapPoiItem", poiItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void refreshNearby() {
        // With no located point there is nothing to search around, so a new location run starts;
        // when it succeeds it runs the nearby search itself.
        if (locationPoiItem != null) {
            searchPoi("", locationPoiItem.getLatLonPoint());
        } else {
            startGetAddress();
        }
    }

    /**
     * 地点搜索
     *
     * @param keyword 关键字
     * @param center  不为 null 时只搜该点附近
     */
    private void searchPoi(String keyword, LatLonPoint center) {
        // Read back in onPoiSearched. If searches overlap, the result handled there is judged by
        // the latest call.
        isNearbySearch = center != null;
        // An empty keyword with a center lists any place within NEARBY_RADIUS; a keyword without a
        // center searches by name in searchCity.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", searchCity);
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(1);
        try {
            PoiSearch poiSearch = new PoiSearch(mContext, query);
            if (center != null) {
                poiSearch.setBound(new PoiSearch.SearchBound(center, NEARBY_RADIUS));
            }
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
            // The dialog appears only after the search has started. If building the search throws,
            // a toast is shown instead and no dialog is left open.
            promptDialog.showLoading("正在搜索...", false);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("搜索失败！");
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        promptDialog.dismiss();
        List<PoiItem> list = new ArrayList<>();
        // 附近搜索时当前位置排在第一条
        if (isNearbySearch && locationPoiItem != null) {
            list.add(locationPoiItem);
        }
        // Any code other than 1000 counts as failure and is shown in the toast. A failed nearby
        // search after a good location still lists the located item alone. A failed keyword search
        // leaves the list empty and shows both toasts.
        if (resultCode != 1000 || poiResult == null) {
            ToastUtils.showShort("搜索失败：" + resultCode);
        } else if (poiResult.getPois() != null) {
            list.addAll(poiResult.getPois());
        }
        if (list.size() == 0) {
            ToastUtils.showShort("没有找到相关地点！");
        }
        // Every new list resets the selection to row 0. Submitting without tapping therefore
        // returns the first entry, which is the located item for a nearby search once a location
        // exists.
        positionAdapter.setSelectedPosition(0);
        positionAdapter.setListAll(list);
        if (list.size() > 0 && list.get(0).getLatLonPoint() != null) {
            moveMapTo(list.get(0).getLatLonPoint().getLatitude(), list.get(0).getLatLonPoint().getLongitude());
        }
    }

    /**
     * Left empty, because only searchPOIAsyn results are handled, and those arrive in
     * onPoiSearched.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
    }

    private void moveMapTo(double latitude, double longitude) {
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
        }
    }

    private void initLocation() {
        // Runs one high-accuracy, uncached fix that includes address fields, so onLocationChanged
        // gets the province, city and district. The application context keeps the client from
        // holding this activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setHttpTimeOut(30000);
        option.setNeedAddress(true);
        option.setLocationCacheEnable(false);
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
    }

    @SuppressLint("CheckResult")
    private void startGetAddress() {
        RxPermissions rxPermissions = new RxPermissions(mContext);
        // Both permissions come back as one Boolean, true only when both are granted. A denial
        // shows a toast and nothing else runs.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (mLocationClient != null) {
                                mLocationClient.startLocation();
                                promptDialog.showLoading("定位中...");
                            }
                        } else {
                            Toast.makeText(mContext.getApplicationContext(), "使用定位服务需要允许位置权限！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Dismissed before any check, so a null or failed location doesn't leave the loading
        // dialog up.
        promptDialog.dismiss();
        if (amapLocation == null) {
            return;
        }
        // A non-zero error code means the fix failed; the toast shows the code and message, and no
        // search follows.
        if (amapLocation.getErrorCode() != 0) {
            ToastUtils.showShort("定位失败：" + amapLocation.getErrorCode() + " " + amapLocation.getErrorInfo());
            return;
        }
        String province = amapLocation.getProvince();
        String city = amapLocation.getCity();
        String district = amapLocation.getDistrict();
        String address = amapLocation.getAddress();
        LatLonPoint point = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
        // Built with an empty id, a fixed title and the full address as snippet;
        // UserSetAddressActivity copies that snippet into its street-address field.
        locationPoiItem = new PoiItem("", point, "[当前位置]", address);
        locationPoiItem.setProvinceName(province);
        locationPoiItem.setCityName(city);
        locationPoiItem.setAdName(district);
        // A located city overrides the one from AgentBean for later keyword searches; an empty one
        // keeps the earlier value.
        if (StringUtil.isNotEmpty(city)) {
            searchCity = city;
        }
        moveMapTo(amapLocation.getLatitude(), amapLocation.getLongitude());
        searchPoi("", point);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The location client is released and cleared before the map is destroyed, and
        // super.onDestroy runs last.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }
}
