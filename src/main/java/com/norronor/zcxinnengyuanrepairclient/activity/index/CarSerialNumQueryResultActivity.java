/*
 * Shows the result of a vehicle query: a top card describing the matched vehicle type, and a
 * two-column grid of goods with pull-to-refresh and load-more paging. The first page arrives as a
 * JSON string in the launching intent. Later pages are posted to the server by getNetData, keyed
 * by VIN or by vehicle type depending on the length of searchName. Both paths end in useNetData,
 * which fills the top card only when not loading more and then fills or appends to the grid. The
 * pageNo, isLoadMore and isHavNextPage flags carry the paging state between the refresh callbacks
 * and useNetData.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.norronor.zcxinnengyuanrepairclient.activity.comm.FeedBackProductActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.GoodsDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.GoodsVAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.divider.GridSpacingItemDecoration;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.widget.DragView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型查询结果（产品型号）查询结果界面
 */
public class CarSerialNumQueryResultActivity extends BaseActivity {

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.detail_tv)
    TextView detailTv;
    @BindView(R.id.m_rlv)
    RecyclerView mRlv;
    @BindView(R.id.top_goods_rl)
    RelativeLayout topGoodsRl;
    @BindView(R.id.agent_btn)
    Button agentBtn;
    @BindView(R.id.goods_empty_fl)
    FrameLayout goodsEmptyFl;
    @BindView(R.id.feedback_drag_btn)
    DragView feedbackDragBtn;

    private Activity mContext;
    /**
     * Set from the intent in initData; getNetData needs it non-null, since it reads its length to
     * choose the query parameter.
     */
    private String searchName = null;//搜索条件 （精确搜索，完整关键字）  包括车架号搜索和车型搜索

    private GoodsVAdapter goodsAdapter;
    /**
     * Holds only the page most recently parsed, because useNetData clears it before filling each
     * non-empty page.
     */
    private List<GoodsBean> goodsBeanList;
    /**
     * Set only from a first page or a refresh, so load-more pages never replace it; onViewClicked
     * opens it.
     */
    private GoodsBean startGoodsBean = null;//第一个goods的数据

    private boolean firstEnterData = true;
    /**
     * Filled from the vehicle type's describe text in showTopData and sent to the feedback screen;
     * it stays empty until a response with a vehicleType has been shown.
     */
    private String carTypeNum = "";//车型描述

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks up each annotated view in
        // it; initView then uses those views, and initData needs the adapter that initView
        // creates.
        setContentView(R.layout.act_car_serialnum_query_result);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        //添加返回按钮
        showBackbtn();
        baseToolbar.setTitle("查询结果");

    }

    @Override
    public void initView() {
        super.initView();
        //recyclerView
        initRlv();
        //刷新加载
        refreshLoadMore();

        // Opens the nearby-agent screen with no extras.
        agentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, AgentNearbyActivity.class));
            }
        });
        //吐槽需求按钮
        feedbackDragBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedBackProductActivity.class);
                // Sent under the key carTypeNum; it is empty text if no vehicle type has been
                // shown yet.
                intent.putExtra("carTypeNum", carTypeNum);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        //首次进入获取数据
        String infoStr = getIntent().getStringExtra("infoStr");
        // infoStr is parsed and handed to useNetData as if it were a server response, so the first
        // page shows without a request; a missing or empty extra shows nothing until the user
        // refreshes.
        searchName = getIntent().getStringExtra("searchName");
        L.d(">>>>>>第一次进入" + searchName);
        L.d(">>>>>>" + infoStr);
        if (!TextUtils.isEmpty(infoStr)) {
            try {
                useNetData(new JSONObject(infoStr));
            } catch (JSONException e) {
                // Malformed text is only logged and leaves the views as laid out.
                e.printStackTrace();
            }
        }

    }

    //recyclerView
    private void initRlv() {
        // Reuses an existing adapter, so running this again keeps the loaded goods.
        if (goodsAdapter == null) {
            goodsAdapter = new GoodsVAdapter(mContext);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRlv.setLayoutManager(gridLayoutManager);
        // The span count given to the decoration matches the layout manager's 2 columns.
        mRlv.addItemDecoration(new GridSpacingItemDecoration(2, 32, true));
        mRlv.setAdapter(goodsAdapter);
    }

    /**
     * 刷新和加载更多
     */
    public void refreshLoadMore() {
        // Turns off pure-scroll mode and enables both gestures, so the shared refresh layout
        // drives paging on this screen.
        baseRefresh.setEnablePureScrollMode(false);
        baseRefresh.setEnableRefresh(true);
        baseRefresh.setEnableLoadMore(true);
        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The work runs after 500 ms. finishLoadMore is called right after the request
                // starts, so the footer closes before the response arrives, and the new page shows
                // when onSuccess runs.
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the last page had fewer than 10 goods, isHavNextPage is false, so
                        // only a toast shows and pageNo is not advanced.
                        if (isHavNextPage) {
                            // pageNo and isLoadMore must be set before getNetData, which sends
                            // pageNo and whose response handling reads isLoadMore.
                            pageNo++;
                            isLoadMore = true;
                            getNetData();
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

                        // A refresh restarts from page 1 with isLoadMore false, so useNetData
                        // redraws the top card, replaces the grid and picks a new startGoodsBean.
                        pageNo = 1;
                        isLoadMore = false;
                        getNetData();
                        baseRefresh.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    /**
     * Posts the query for pageNo and, on success, hands the parsed body to useNetData; the loading
     * dialog opens in onStart and closes in onSuccess, or shows an error in onError.
     */
    protected void getNetData() {
        // 17位以上按车架号查询，否则按车型查询
        String paramName;
        // For example, a 17-character VIN is sent as vin, while a 10-character text is sent as
        // vehicleTypeId.
        if (searchName.length() < 17) {
            paramName = "vehicleTypeId";
        } else {
            paramName = "vin";
        }
        // The request is tagged with the activity, so it can be found or cancelled by that tag.
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectGoodLstByVin.do")
                .tag(mContext)
                .params("pageNo", pageNo)
                .params(paramName, searchName)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        try {
                            // Every occurrence of the text null becomes 0 before parsing. A null
                            // vehicleType therefore arrives as 0, which optJSONObject does not
                            // return as an object, and the no-data toast shows.
                            String responseStr = response.body().replace("null", "0");
                            L.d(responseStr, true);
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // A missing or false bizSucc shows errMsg instead; getString throws if
                            // errMsg is absent, and the catch only logs that.
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                if (jsonObject.optJSONObject("vehicleType") != null) {
                                    useNetData(jsonObject);
                                } else {
                                    ToastUtils.showShort("暂无数据！");
                                }
                            } else {
                                Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        L.d("请求参数>>" + request.getUrl() + ">>" + request.getParams());
                        promptDialog.showLoading("查询中...");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        promptDialog.showError("连接失败！");
                    }
                });
    }

    /**
     * 使用数据
     *
     * @param jsonObject
     */
    private void useNetData(JSONObject jsonObject) {
        // Only a first page or a refresh redraws the top card; a load-more response keeps it.
        if (!isLoadMore) {
            //显示数据
            showTopData(jsonObject);
        }
        // A missing or null lst leaves the grid and paging flags unchanged.
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("lst");
                if (jsonArray.length() > 0) {
                    //goods
                    if (goodsBeanList == null) {
                        goodsBeanList = new ArrayList<>();
                    } else {
                        goodsBeanList.clear();
                    }
                    // A full page means more may follow: 10 goods set isHavNextPage true, while 7
                    // set it false and end load-more.
                    if (jsonArray.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodsBean goodsBean = new GoodsBean(jsonArray.getJSONObject(i).toString());
                        goodsBeanList.add(goodsBean);
                    }
                    // The top card opens the first goods of the first page.
                    if (!isLoadMore) {
                        startGoodsBean = goodsBeanList.get(0);
                    }
                    // Goods found again after an empty answer show the grid and page on.
                    baseRefresh.setEnableLoadMore(true);
                    mRlv.setVisibility(View.VISIBLE);
                    goodsEmptyFl.setVisibility(View.GONE);

                    if (goodsAdapter != null && goodsBeanList.size() > 0) {
                        // Appends on load more when the grid already has items; otherwise it
                        // replaces everything, so a refresh drops earlier pages.
                        if (isLoadMore && goodsAdapter.getItemCount() > 0) {
                            goodsAdapter.addItemsToLast(goodsBeanList);
                        } else {
                            goodsAdapter.setListAll(goodsBeanList);
                        }
                    }
                } else if (isLoadMore) {
                    // An empty load-more page only ends paging; the goods loaded stay.
                    isHavNextPage = false;
                } else {
                    // An empty first page or refresh hides the grid, shows the empty view and
                    // stops paging.
                    baseRefresh.setEnableLoadMore(false);
                    mRlv.setVisibility(View.GONE);
                    goodsEmptyFl.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A bad element in lst is handled like an empty first page: grid hidden, empty
                // view shown, paging off.
                baseRefresh.setEnableLoadMore(false);
                mRlv.setVisibility(View.GONE);
                goodsEmptyFl.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 显示置顶数据
     */
    private void showTopData(JSONObject jsonObject) {
        // A missing or null vehicleType leaves the card and carTypeNum as they were.
        if (jsonObject.has("vehicleType") && !jsonObject.isNull("vehicleType")) {
            try {
                JSONObject vehicleTypeJson = jsonObject.getJSONObject("vehicleType");
                String name = vehicleTypeJson.optString("describe");
                nameTv.setText(name);
                carTypeNum = vehicleTypeJson.optString("describe");


                // optString gives empty text for a missing key, which leaves extra spaces in the
                // line.
                String detail = vehicleTypeJson.optString("displacement") + " " + vehicleTypeJson.optString("horsePower") + " " + vehicleTypeJson.optString("seats");
                String detail2 = " " + vehicleTypeJson.optString("doors") + " " + vehicleTypeJson.optString("energyType");
                // For example, displacement 1.5, horsePower 100, seats 5, doors 4 and energyType E
                // join as "1.5 100 5" plus " 4 E", which gives "1.5 100 5 4 E".
                detailTv.setText(String.format("%s%s", detail, detail2));
            } catch (Exception e) {
                // Any failure here is only logged, so the card may be left half filled.
                L.d("异常");
            }

        }
    }

    /**
     * Bound to the top card's click through the view binding, whose listener drops rapid repeat
     * taps.
     */
    @OnClick(R.id.top_goods_rl)
    public void onViewClicked() {
        // Tapping the top card does nothing until goods have loaded.
        if (startGoodsBean != null) {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("goodsBean", startGoodsBean);
            mContext.startActivity(intent);
        }
    }
}
