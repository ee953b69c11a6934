/*
 * Shows a vehicle brand list grouped by initial letter, with a side letter index for jumping
 * between groups. onCreate binds the views, then initView sets up pull-to-refresh, the
 * RecyclerView and its adapter, the side bar listener and the centred letter overlay, and only
 * after that does initData fetch the brands over HTTP. The response's "data" object is read one
 * letter key at a time, and each letter is turned into a group that goes to the adapter, with its
 * letter going to the side bar. Touching the side bar shows the letter in the overlay and scrolls
 * the list, and scrolling the list moves the side bar's selection to the first visible item.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.sweep.SweepCameraNewActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.EpcRlvAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.CarContactBean;
import com.norronor.zcxinnengyuanrepairclient.bean.EpcQueryGroupBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.widget.SideBarView;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpcQureyActivity extends BaseActivity implements CancelAdapt, SideBarView.OnSideBarTouchListener {

    /**
     * Set to this in onCreate, and used as the context for intents, the adapter, toasts and unit
     * conversion.
     */
    private Activity mContext;
    private EpcRlvAdapter epcRlvAdapter = null;
    /**
     * One group per letter that had at least one entry, in letterStrings order; created on the
     * first fetch and cleared and refilled on later fetches.
     */
    private List<EpcQueryGroupBean> queryGroupBeanList = null;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The keys looked up in the "data" object, in this order, so this order also fixes the order
     * of groups in the list and of letters on the side bar.
     */
    private String[] letterStrings = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Holds the letters of the groups that were actually built, kept parallel to
     * queryGroupBeanList so that side bar index i names group i.
     */
    private List<String> letterGuideList = new ArrayList<>();

    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.open_album_iv)
    ImageView openAlbumIv;
    @BindView(R.id.m_rlv)
    RecyclerView mRlv;
    @BindView(R.id.m_center_overlay_view)
    TextView mCenterOverlayView;
    @BindView(R.id.root_fl)
    FrameLayout rootFl;
    /**
     * Bound from the layout, but initSideBar replaces it with a newly created view when it is
     * given a non-empty index list.
     */
    @BindView(R.id.m_sbv)
    SideBarView sideBarView;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_epc_qurey);
        // Binding must come after setContentView so the ids resolve, and before initView, because
        // every init step reads bound fields.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("EPC查询");
    }

    /**
     * The search text opens the serial number search with isEpcShearch set to true, and the camera
     * icon opens the scan screen with isEpcSelect set to true, so each target screen can tell it
     * was started from here.
     */
    @OnClick({R.id.open_album_iv, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                Intent intent = new Intent(mContext, CarSerialNumSearchQueryActivity.class);
                intent.putExtra("isEpcShearch", true);
                mContext.startActivity(intent);
                break;
            case R.id.open_album_iv:
                Intent intent1 = new Intent(mContext, SweepCameraNewActivity.class);
                intent1.putExtra("isEpcSelect", true);
                mContext.startActivity(intent1);
                break;
        }
    }

    @Override
    public void onSideBarTouch(View view, MotionEvent event, int selectPosition) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                showCenterOverlayView(sideBarView.getIndexValue(selectPosition));
                // Scrolls only when the touched index differs from the side bar's current
                // selection, so moving within one letter does not re-scroll on every MOVE event.
                if (selectPosition != sideBarView.getSelectPosition()) {
                    if (selectPosition == 0) {
                        mLinearLayoutManager.scrollToPosition(0);
                    } else {
                        // An offset of 0 puts the target item flush with the top of the list, not
                        // merely somewhere on screen.
                        mLinearLayoutManager.scrollToPositionWithOffset(selectPosition, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hideCenterOverlayView();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Order matters: the adapter and layout manager made in initRlvView must exist before the
        // scroll listener or a side bar touch can use them.
        refreshLoadMore();
        initRlvView();
        initSideBar();
        initCenterOverlayView();
    }

    @Override
    public void initData() {
        super.initData();
        getCarDataByNet();
    }

    /**
     * 从网络获取车辆数据
     */
    private void getCarDataByNet() {
        // Sends an async GET; on success the body is parsed, a status of 200 with a non-null
        // "data" goes on to carDataDeal, and any other status shows the server's "msg" as a toast.
        // A JSONException anywhere is printed and dropped, so the list keeps whatever it showed
        // before.
        OkGo.<String>get("http://vin.example:8078/vin/brand/queryBrand?user=demo_user&token=YOUR_API_TOKEN")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            // Every occurrence of the text "null" becomes "0" before parsing, so a
                            // null field arrives as the number 0 rather than as JSON null.
                            body = body.replace("null", "0");
                            L.d(body, true);
                            JSONObject bodyJson = new JSONObject(body);
                            if (bodyJson.has("status") && bodyJson.getInt("status") == 200) {
                                if (bodyJson.has("data") && !bodyJson.isNull("data")) {
                                    JSONObject carDataJson = bodyJson.getJSONObject("data");
                                    carDataDeal(carDataJson);
                                }
                            } else {
                                // getString throws JSONException when "msg" is absent, which lands
                                // in the catch below.
                                Toast.makeText(mContext, bodyJson.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 处理从网络请求到的车辆数据列表
     *
     * @param carDataJson
     */
    private void carDataDeal(JSONObject carDataJson) {
        // Reusing and clearing the lists makes a refresh replace the groups rather than append to
        // them.
        if (queryGroupBeanList == null) {
            queryGroupBeanList = new ArrayList<>();
        } else {
            queryGroupBeanList.clear();
        }
        if (letterGuideList == null) {
            letterGuideList = new ArrayList<>();
        } else {
            letterGuideList.clear();
        }
        L.d("运行01");
        if (letterStrings != null && letterStrings.length > 0) {
            for (int i = 0; i < letterStrings.length; i++) {
                String letterString = letterStrings[i];
                try {
                    // The key must exist, be non-null and hold a non-empty array; a value that is
                    // not an array throws here, but the catch is per letter, so the remaining
                    // letters are still read.
                    if (carDataJson.has(letterString) && !carDataJson.isNull(letterString) && carDataJson.getJSONArray(letterString).length() > 0) {
                        L.d("运行01" + letterString);
                        JSONArray carsArray = carDataJson.getJSONArray(letterString);
                        List<CarContactBean> carContactBeanList = new ArrayList<>();
                        for (int j = 0; j < carsArray.length(); j++) {
                            // Each array element is turned into its string form, so a JSON object
                            // element arrives as its JSON text; for example, data
                            // {"A":[x,y],"B":[]} yields one group A with two entries, and the
                            // guide list becomes ["A"].
                            carContactBeanList.add(new CarContactBean(carsArray.get(j).toString()));
                            L.d("运行02" + letterString);
                        }
                        // The letter is passed as both of the first two constructor arguments.
                        EpcQueryGroupBean carContactGroupBean = new EpcQueryGroupBean(letterString, letterString, carContactBeanList);
                        if(carContactBeanList.size()>0) {
                                queryGroupBeanList.add(carContactGroupBean);
                                letterGuideList.add(letterString);
                                L.d("运行03" + letterString);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // When no letter produced a group, neither the adapter nor the side bar is given the
            // new data.
            if (queryGroupBeanList != null && queryGroupBeanList.size() > 0) {
                L.d("运行2" + String.valueOf(queryGroupBeanList.size()));
                if (epcRlvAdapter != null) epcRlvAdapter.setListAll(queryGroupBeanList);
                if (letterGuideList.size() > 0) sideBarView.setData(letterGuideList);
            }
        }
    }

    /**
     * 初始化recyclerView
     */
    private void initRlvView() {
        // The adapter is created once and kept, so later fetches only swap its list through
        // setListAll.
        if (epcRlvAdapter == null) epcRlvAdapter = new EpcRlvAdapter(mContext);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRlv.setLayoutManager(mLinearLayoutManager);
        mRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(mContext.getResources().getColor(R.color.colorComm_line)).size(2).build());
        // Keeps the side bar selection in step with manual scrolling.
        mRlv.addOnScrollListener(new RecyclerViewScrollListener());
        mRlv.setAdapter(epcRlvAdapter);
    }

    /**
     * 初始化加载刷新控件
     */
    private void refreshLoadMore() {
        // Enables pull-down refresh only, with load-more turned off.
        baseRefresh.setEnablePureScrollMode(false);
        baseRefresh.setEnableRefresh(true);
        baseRefresh.setEnableLoadMore(false);
        baseRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After a 500 ms delay this starts a new fetch, then ends the refresh animation
                // straight away rather than waiting for the response.
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCarDataByNet();
                        baseRefresh.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    /**
     * 初始化右侧选择栏
     */
    private void initSideBar() {
        // With null, no new view is created; the listener is simply attached to the side bar bound
        // from the layout.
        initSideBar(null);
    }

    /**
     * With a non-empty list, builds a new SideBarView that is DEFAULT_SIDEBAR_WIDTH dp wide,
     * aligned to the end of rootFl, and it replaces the field. For example, 24 dp at a density of
     * 2 gives 48 px. In both cases this activity becomes the touch listener.
     */
    private void initSideBar(List<String> indexs) {
        if (indexs != null && indexs.size() > 0){
            sideBarView = new SideBarView(mContext);
            sideBarView.setData(indexs);
            int sideBarWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIDEBAR_WIDTH, getResources().getDisplayMetrics());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(sideBarWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.END;
            rootFl.addView(sideBarView, lp);
        }
        sideBarView.setOnSideBarTouchListener(this);
    }

    /**
     * 获取右侧指引搜索字母在recyclerView列表中相对应的position
     *
     * @param indexChoicePosition
     */
    private int getScrollPositionBySideBarSelectPosition(int indexChoicePosition) {
        // Maps a side bar index to an adapter position by going through the index letter's text,
        // rather than using the index as a position.
        String indexValue = sideBarView.getIndexValue(indexChoicePosition);
        return epcRlvAdapter.getIndexValuePosition(indexValue);
    }

    /**
     * Sizes in dp or sp, converted to pixels at use.
     */
    private static final int DEFAULT_CENTER_OVERLAY_SIZE = 75; //中间叠加字母大小
    private static final int DEFAULT_CENTER_OVERLAY_TEXT_SIZE = 18; //中间字母文字大小
    private static final int DEFAULT_SIDEBAR_WIDTH = 24; // 搜索索引菜单栏的宽度
    private static final int DEFAULT_CENTER_OVERLAY_TEXT_COLOR = Color.WHITE; // 中间字母文字颜色

    /**
     * 初始化中间叠加字母
     */
    private void initCenterOverlayView() {
        int CenterOverlayTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_CENTER_OVERLAY_TEXT_SIZE, getResources().getDisplayMetrics());
        // The overlay is a square 75 dp on each side; at a density of 2 that is 150 px.
        int CenterOverlaySize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CENTER_OVERLAY_SIZE, getResources().getDisplayMetrics());
        mCenterOverlayView.setTextSize(CenterOverlayTextSize);
        mCenterOverlayView.setTextColor(DEFAULT_CENTER_OVERLAY_TEXT_COLOR);
        mCenterOverlayView.setGravity(Gravity.CENTER);
        mCenterOverlayView.setBackgroundResource(R.drawable.tv_center_overlay_bg);
        // Stays hidden until the side bar is touched.
        mCenterOverlayView.setVisibility(View.GONE);

        // Relies on the layout params that the inflated layout already gave the view.
        ViewGroup.LayoutParams layoutParams = mCenterOverlayView.getLayoutParams();
        layoutParams.height = CenterOverlaySize;
        layoutParams.width = CenterOverlaySize;
        mCenterOverlayView.setLayoutParams(layoutParams);
    }

    /**
     * 展示中间叠加字母
     *
     * @param text
     */
    private void showCenterOverlayView(String text) {
        // Visibility and text are set only when they change, which avoids redundant updates during
        // rapid MOVE events.
        if (mCenterOverlayView.getVisibility() != View.VISIBLE) {
            mCenterOverlayView.setVisibility(View.VISIBLE);
        }
        if (!mCenterOverlayView.getText().equals(text)) {
            mCenterOverlayView.setText(text);
        }
    }

    /**
     * 延迟隐藏中间叠加字母文字
     */
    private void hideCenterOverlayView() {
        // Hiding waits 100 ms, so the letter stays visible briefly after the finger lifts.
        if (mCenterOverlayView.getVisibility() != View.GONE) {
            mCenterOverlayView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCenterOverlayView.setVisibility(View.GONE);
                }
            }, 100);
        }
    }

    /**
     * RecyclerView滑动相关处理
     */
    class RecyclerViewScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // On every scroll, an in-range first visible position becomes the side bar's
            // selection, which is also the value onSideBarTouch compares against.
            int firstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePosition >= 0 && firstVisiblePosition < epcRlvAdapter.getItemCount()) {
                sideBarView.setSelectPosition(firstVisiblePosition);
                int nextVisiblePosition = firstVisiblePosition + 1;
                if (nextVisiblePosition >= epcRlvAdapter.getItemCount()) {
                    return;
                }
            }
        }
    }
}
