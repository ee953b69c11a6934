/*
 * Shows the signed-in user's saved addresses in a pull-to-refresh list, and on a long press either
 * hands the chosen address back to the caller or opens it for editing. onCreate binds the views,
 * builds the RecyclerView and refresh listener, reads the selectAddress extra and starts the
 * fetch. getDataByNet posts the stored user id, and useNetData turns the returned lst array into
 * AddressOfMeBean items for AddressManagerAdapter. baseRefresh, promptDialog and the paging fields
 * pageNo, isLoadMore and isHavNextPage are inherited from BaseActivity and shared with it. Coming
 * back to this screen triggers a refresh, so the list is fetched again after another screen
 * closes.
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
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.norronor.zcxinnengyuanrepairclient.adapter.AddressManagerAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.AddressOfMeBean;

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

/**
 * function:地址管理
 */
public class UserSetAddressManagerActivity extends BaseActivity {

    @BindView(R.id.rlv_address_manager)
    RecyclerView rlvAddressManager;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.submit_ll)
    LinearLayout submitLl;
    private Activity mContext;
    private AddressManagerAdapter addressManagerAdapter;
    /**
     * When true (from the selectAddress intent extra), a long press returns the address to the
     * caller instead of opening the editor.
     */
    private boolean selectAddress = false;
    /**
     * Reused across fetches: useNetData clears and refills this same list rather than creating a
     * new one.
     */
    private List<AddressOfMeBean> addressOfMeBeanList;//地址数据集合

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in it, and initView needs rlvAddressManager to be bound.
        setContentView(R.layout.act_user_set_addres_manager);
        mContext = this;
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("地址管理");
    }

    /**
     * Opens UserSetAddressActivity without an addressOfMeBean extra, unlike the long-press path,
     * which passes the tapped address.
     */
    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        mContext.startActivity(new Intent(mContext, UserSetAddressActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to false, so callers that don't ask for selection get the open-for-edit
        // behaviour on long press.
        selectAddress = getIntent().getBooleanExtra("selectAddress", false);
        getDataByNet();
    }

    public void initRecyclerView() {
        // The adapter is created only once, but each call adds another item decoration, so calling
        // this again would stack the gaps.
        if (addressManagerAdapter == null)
            addressManagerAdapter = new AddressManagerAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlvAddressManager.setLayoutManager(layoutManager);
        // A fully transparent color (alpha 00) turns the divider into a blank 20-unit gap between
        // items.
        rlvAddressManager.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#00FFFFFF"))
                .size(20)
                .build());
        rlvAddressManager.setAdapter(addressManagerAdapter);
        addressManagerAdapter.setOnItemLongClickListener(new BaseRecyclerViewAdapter.OnItemLongClickListener<AddressOfMeBean>() {
            @Override
            public void onItemLongClick(View itemView, AddressOfMeBean addressOfMeBean, int position) {
                // In select mode the tapped bean goes back under addressOfMeBean with RESULT_OK
                // and this screen closes; otherwise the same key carries it to the edit screen.
                if (selectAddress) {
                    Intent intent = new Intent();
                    intent.putExtra("addressOfMeBean", addressOfMeBean);
                    mContext.setResult(RESULT_OK, intent);
                    mContext.finish();
                } else {
                    Intent intent = new Intent(mContext, UserSetAddressActivity.class);
                    intent.putExtra("addressOfMeBean", addressOfMeBean);//把地址数据传入下一个页面
                    mContext.startActivity(intent);
                }
            }
        });
        //刷新 加载
        refreshLoadMore();
    }

    /**
     * 一、刷新 加载
     */
    private void refreshLoadMore() {
        baseRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
        baseRefresh.setEnableLoadMore(false);//是否启用上拉加载功能
        //设置下拉刷新监听器
        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // After a 500 ms delay the paging state resets to page 1 and the list is fetched
                // again; finishRefresh runs as soon as the request starts, so the pull indicator
                // closes before the response arrives.
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        isLoadMore = false;
                        getDataByNet();
                        baseRefresh.finishRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more is turned off above, so this runs only if that setting
                        // changes; it advances pageNo only while isHavNextPage is true.
                        if (isHavNextPage) {
                            pageNo++;
                            isLoadMore = true;
                            getDataByNet();
                        }
                    }
                }, 500);

            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // autoRefresh fires the onRefresh listener, so returning from another screen reloads the
        // list from the server.
        baseRefresh.autoRefresh();
    }

    /**
     * 通过网络查询当前用户的地址列表
     */
    private void getDataByNet() {
        // A missing id or the value "0" counts as not logged in: a toast is shown and no request
        // is sent.
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {

            // The request is tagged with this activity, so OkGo can cancel it by that tag; userId
            // is the only parameter sent.
            OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectAddressByUserId.do")
                    .tag(this)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    promptDialog.dismiss();
                    try {
                        // Every occurrence of the text null becomes 0 before parsing, so a JSON
                        // null arrives as the number 0 (for example "lst":null becomes "lst":0).
                        String json = response.body().replace("null", "0");
                        L.d(json,true);
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing or false bizSucc counts as failure and shows errMsg; if errMsg
                        // is absent, getString throws and the catch only prints the trace.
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
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // The loading prompt cannot be cancelled; onSuccess dismisses it and onError
                    // replaces it with an error prompt.
                    promptDialog.showLoading("正在查询...", false);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    promptDialog.showError("连接失败！");
                }
            });

        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    /**
     * 使用网络中的数据
     *
     * @param jsonObject
     */
    private void useNetData(JSONObject jsonObject) {
        // A missing lst leaves the list untouched. Because of the null-to-0 replacement, a null
        // lst arrives as 0, so isNull is false and getJSONArray throws, which sends control to the
        // catch block.
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("lst");
                // An empty array clears the adapter on a fresh load by passing null to setListAll,
                // but leaves the adapter as it is when loading more.
                if (jsonArray.length() > 0) {
                    if (addressOfMeBeanList == null) {
                        addressOfMeBeanList = new ArrayList<>();
                    } else {
                        addressOfMeBeanList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is handed to the AddressOfMeBean constructor as its JSON
                        // text.
                        AddressOfMeBean addressOfMeBean = new AddressOfMeBean(jsonArray.getJSONObject(i).toString());
                        addressOfMeBeanList.add(addressOfMeBean);
                    }
                    //给RecyclerView列表数据
                    if (addressManagerAdapter != null && addressOfMeBeanList.size() > 0) {
                        // Loading more appends to the existing items, or replaces them if the
                        // adapter is empty; a fresh load always replaces the whole list.
                        if (isLoadMore) {
                            if (addressManagerAdapter.getItemCount() > 0) {
                                addressManagerAdapter.addItemsToLast(addressOfMeBeanList);
                            } else {
                                addressManagerAdapter.setListAll(addressOfMeBeanList);
                            }
                        } else {
                            addressManagerAdapter.setListAll(addressOfMeBeanList);
                        }
                    }
                } else if (!isLoadMore && addressManagerAdapter != null) {
                    addressManagerAdapter.setListAll(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse error during a fresh load with items showing, removeToIndex is called
                // with the last index.
                if (!isLoadMore && addressManagerAdapter != null && addressManagerAdapter.getItemCount() > 0) {
                    addressManagerAdapter.removeToIndex(addressManagerAdapter.getItemCount() - 1);
                }
            }
        }
    }
}
