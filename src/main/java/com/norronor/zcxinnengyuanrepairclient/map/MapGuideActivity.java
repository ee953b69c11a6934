/*
 * Shows a map for the place passed in the AgentNearbyBean extra, measures the straight-line
 * distance from the user to it and hands it to a navigation dialog. onCreate wires the map and its
 * listeners, creates the location client, then reads the extra, which fills the labels, sets the
 * destination and starts a one-shot fix once location permission is granted. Each successful fix
 * moves the camera there and sends a DistanceSearch query, whose callback rewrites the distance
 * label. The button opens MapDialog with the target, and lifecycle calls are forwarded to the
 * MapView and the location client.
 */
package com.norronor.zcxinnengyuanrepairclient.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.AgentNearbyBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.map.AmapBean;
import main.java.com.yunmo.commonlib.utils.map.MapDialog;
import main.java.com.yunmo.commonlib.utils.system.L;

/**
 * 地图导航页面
 */
public class MapGuideActivity extends BaseActivity implements DistanceSearch.OnDistanceSearchListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMapLocationListener {
    @BindView(R.id.guide_address_detail_tv)
    TextView guideAddressDetailTv;
    @BindView(R.id.m_map_view)
    MapView mMapView;
    @BindView(R.id.position_iv)
    ImageView positionIv;
    @BindView(R.id.now_to_aimAddress_long_tv)
    TextView nowToAimAddressLongTv;
    @BindView(R.id.to_aimAdderss_btn)
    Button toAimAdderssBtn;
    @BindView(R.id.nav_bootom_rl)
    RelativeLayout navBootomRl;

    /**
     * This activity itself, used for dialogs, toasts and the permission request.
     */
    private Activity mContext;
    private AgentNearbyBean agentNearbyBean = null;
    private AmapBean amapBean = null;
    private Marker checkinMarker;
    /**
     * Set just before the camera moves to a fix, so the camera-finish event that move causes is
     * skipped once.
     */
    private boolean isLocationAction;
    private WifiManager mWifiManager;
    /**
     * Destination of the distance query, built from the extra's latitude and longitude; it stays
     * null when there is no extra.
     */
    private LatLonPoint endPosition;
    /**
     * Last successful fix; while it is null, a finished camera move starts a new location attempt.
     */
    private LatLng mlocation;
    private Marker locationMarker;
    private LatLng checkinpoint;
    private LatLonPoint searchLatlonPoint;
    private DistanceSearch distanceSearch;
    private AMapLocationClientOption mLocationOption = null;// 定位参数
    private AMapLocationClient mLocationClient = null;// 定位客户端
    private MyLocationStyle myLocationStyle;
    private AMap aMap;
    private PoiSearch poisearch;
    private boolean isItemClickAction;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.act_map_guide);
        ButterKnife.bind(this);
        // The AMap MapView must get onCreate with the saved state before init asks it for the map.
        mMapView.onCreate(savedInstanceState);
        // initLocation has to create the client before initData, because initData may call
        // startLocation on it right away.
        init();
        initLocation();
        initData();
    }


    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("地图");
        this.setTabMode(true);
    }

    @Override
    public void initData() {
        super.initData();
        // Without this extra, nothing is filled in or located, and the button later reports empty
        // location data.
        agentNearbyBean = (AgentNearbyBean) getIntent().getSerializableExtra("agentNearbyBean");
        if (agentNearbyBean != null) {
            String comName = agentNearbyBean.comName;
            guideAddressDetailTv.setText(comName);
            // Until a measurement arrives, the label shows the distance text carried in the extra.
            nowToAimAddressLongTv.setText("距当前位置"+agentNearbyBean.distance);
            // latitude and longitude must be numeric strings, or parseDouble throws
            // NumberFormatException here; LatLonPoint takes latitude first.
            endPosition = new LatLonPoint(Double.parseDouble(agentNearbyBean.latitude), Double.parseDouble(agentNearbyBean.longitude));
            amapBean = new AmapBean();
            amapBean.setLatitude(Double.parseDouble(agentNearbyBean.latitude));
            amapBean.setLongitude(Double.parseDouble(agentNearbyBean.longitude));
            amapBean.setAimAddress(comName);

            startLocation();

        }
    }

    /**
     * The dialog gets the target's coordinates and name; setCancelable(false) keeps the back key
     * and outside taps from closing it.
     */
    @OnClick(R.id.to_aimAdderss_btn)
    public void onViewClicked() {
        if(amapBean!=null){
            MapDialog mapDialog = new MapDialog(this, amapBean);
            mapDialog.setCancelable(false);
            mapDialog.show();
        }else {
            ToastUtils.showShort("位置信息为空！");
        }
    }

    /**
     * Uses the application context and registers this activity for fixes; the options are applied
     * later by startLocation.
     */
    private void initLocation(){
        mLocationClient=new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getOption() {
        // High-accuracy mode with a 30000 ms network timeout, address lookup, no cached positions
        // and a single fix per start.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setHttpTimeOut(30000);
        mOption.setNeedAddress(true);
        mOption.setLocationCacheEnable(false);
        mOption.setOnceLocation(true);
        return mOption;
    }


    /**
     * 初始化
     */
    private void init() {

        // Fetches the map only if it is not set yet, hides zoom buttons, and registers the camera,
        // map-loaded and distance callbacks that the location flow relies on.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);

        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);

        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        distanceSearch = new DistanceSearch(this);
        distanceSearch.setDistanceSearchListener(this);

    }


    /**
     * 初始化AMap对象
     */
    private void initMap() {

        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放控件
        aMap.getUiSettings().setScaleControlsEnabled(false);// 隐藏比例尺控件
        aMap.getUiSettings().setCompassEnabled(false);// 隐藏指南针控件
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 隐藏定位图层按钮

        myLocationStyle = new MyLocationStyle(); //初始化定位对象
        myLocationStyle.myLocationType(2);// 设置定位蓝点类型
        myLocationStyle.interval(2000);// 设置发起定位请求的时间间隔
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style

        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
        aMap.getUiSettings().setScrollGesturesEnabled(true);//设置地图是否可以手势滑动
        aMap.getUiSettings().setTiltGesturesEnabled(true);//设置地图是否可以倾斜
        aMap.getUiSettings().setZoomGesturesEnabled(true);// 地图缩放手势操作

        aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转操作

        aMap.setMyLocationEnabled(true);//显示定位层并可触发定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//设置定位的类型为普通定位模式

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(3000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);

        //设置是否主动刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置联网超时时间
        mLocationOption.setHttpTimeOut(50000);
        //关闭缓存
        mLocationOption.setLocationCacheEnable(false);

        //设置是否单次定位
        mLocationOption.setOnceLocation(false);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

    }


    @SuppressLint("CheckResult")
    private void startGetAddress() {
        RxPermissions rxPermission = new RxPermissions(mContext);
        rxPermission.setLogging(true);
        // request emits one Boolean that is true only when both location permissions are granted;
        // location starts and the loading prompt shows only then, and onLocationChanged dismisses
        // it.
        rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            mLocationClient.startLocation();//启动定位
                            promptDialog.showLoading("定位中...");
                        } else {
                            Toast.makeText(mContext.getApplicationContext(), "使用定位服务需要允许位置权限！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    /**
     * 开始定位
     */
    private void startLocation() {
        // The one-shot option is applied again before each permission request, so a restart from
        // the camera callback also yields a single fix.
        mLocationClient.setLocationOption(getOption());//使用新的Option
        startGetAddress();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Runs from onDestroy; nulling the field marks the client as released.
        if (mLocationClient != null) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView needs each activity lifecycle call forwarded to it, here and in the
        // next three methods.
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
        super.onDestroy();
        // The map view is destroyed first, then the location client is released.
        mMapView.onDestroy();
        destroyLocation();
    }


    /**
     * 检查Wifi设置，以便提升定位准确性
     */
    private void checkWifiSetting() {

        if (mWifiManager.isWifiEnabled()) {//内置wifi模块开启
        } else {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);//创建对话框
            alertBuilder.setTitle("提示");
            alertBuilder.setMessage("开启WIFI模块会提升定位准确性");
            alertBuilder.setIcon(R.mipmap.ic_launcher);

            alertBuilder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(wifiIntent);
                }

            });
            alertBuilder.setNegativeButton("不了", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.show();
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Each flag swallows exactly one camera-finish event and is then reset. While no fix has
     * succeeded yet, for example after denied permission or a location error, any later finished
     * move runs startLocation again, which repeats the permission request.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // 由定位引起的镜头移动不再重新定位；手动移动地图只在尚无定位时重新定位
        if (isItemClickAction) {
            isItemClickAction = false;
            return;
        }
        if (isLocationAction) {
            isLocationAction = false;
            return;
        }

        if (mlocation == null) {
            startLocation();
        }
    }

    @Override
    public void onMapLoaded() {
        //在屏幕中心添加Marker
        addMarkerInScreenCenter();
    }

    /**
     * Converts the camera target to screen pixels and pins the marker there by pixels, so it stays
     * at screen center while the map moves; anchor 0.5, 0.5 centers the icon on that point.
     */
    private void addMarkerInScreenCenter() {
        //屏幕中心的Marker
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.position_green_ic)));
        //设置Marker在屏幕上,不随地图动化
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The loading prompt is dismissed on every callback, whether the fix succeeded or not.
        promptDialog.dismiss();
        // Error code 0 means success; a non-zero code is only logged, and a null location does
        // nothing more.
        if (location != null && location.getErrorCode() == 0) {

            mlocation = new LatLng(location.getLatitude(), location.getLongitude());
            searchLatlonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            checkinpoint = mlocation;

            // Raised before moveCamera so the camera-finish event caused by this move does not
            // trigger another fix.
            isLocationAction = true;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mlocation, 16));

            try {
                // The origin is this fix and the destination is the extra's point; the result
                // arrives later in onDistanceSearched. Any exception while building or sending the
                // query is swallowed, and the label keeps its text.
                DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
                List<LatLonPoint> startPoints = new ArrayList<LatLonPoint>();
                startPoints.add(searchLatlonPoint);
                distanceQuery.setOrigins(startPoints);
                distanceQuery.setDestination(endPosition);
                distanceQuery.setType(DistanceSearch.TYPE_DISTANCE); //设置测量距离类型为直线距离
                distanceSearch.calculateRouteDistanceAsyn(distanceQuery);//异步方法开始计算
            } catch (Exception e) {

            }


        } else if (location != null) {
            Log.e("AmapErr", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
        }

    }


    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int resultCode) {
        // A failed measurement (code other than 1000) brings no distance: the list's one stays.
        if (resultCode != 1000 || distanceResult == null || distanceResult.getDistanceResults() == null
                || distanceResult.getDistanceResults().isEmpty()) {
            return;
        }
        L.d("距离测量结果:" + distanceResult.getDistanceResults().get(0).getDistance());
        // A distance of 0 leaves the label unchanged.
        if (distanceResult.getDistanceResults().get(0).getDistance() > 0) {
            float result = distanceResult.getDistanceResults().get(0).getDistance();
            // From 500 upward the distance is shown in km, below that in metres; %s prints the
            // float in full, so 1250 gives 距当前位置1.25km and 480 gives 距当前位置480.0m.
            if (result >= 500) {
                nowToAimAddressLongTv.setText(String.format("距当前位置%skm", result / 1000));
            } else {
                nowToAimAddressLongTv.setText(String.format("距当前位置%sm", result));
            }
        }
    }
}
