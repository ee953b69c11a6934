/*
 * Shows the signed-in user's orders that are waiting for review in a paged list, and lets each row
 * be approved. onCreate binds the views, initView sets up the list and pull-to-refresh, and
 * initData fetches the current page. getDataByNet posts the user id and page number, and
 * useNetData turns the reply's lst entries into OrderBean rows. Those rows either replace or
 * extend the adapter's data, depending on the inherited isLoadMore flag. Pull-down resets to page
 * one, while pull-up moves to the next page only while isHavNextPage is set. Tapping a row's
 * submit_tv calls passOrderByNet, which on success marks that row approved in place.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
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
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.adapter.UserShenHeRlvAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.GoodsBean;
import com.norronor.zcxinnengyuanrepairclient.bean.OrderBean;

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
 * 我的审核
 */
public class UserShenHeActivity extends BaseActivity {
    /**
     * The activity itself, kept as the context for the adapter, layout manager, divider and
     * toasts.
     */
    private Activity mContext;

    @BindView(R.id.shenhe_rlv)
    RecyclerView shenheRlv;


    /**
     * Created once in initRecyclerView; useNetData and passOrderByNet both write their results
     * into it.
     */
    private UserShenHeRlvAdapter shenHeRlvAdapter;
    /**
     * Scratch list reused for every parsed page: it is cleared and refilled on each non-empty
     * reply and then handed to the adapter.
     */
    private List<OrderBean> orderBeanList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_shenhe);

        mContext = this;
        // Binding must happen before initView, because initRecyclerView uses shenheRlv.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("我的审核");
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
        // Fetches with whatever pageNo the base class holds at this point; refresh later resets it
        // to 1.
        getDataByNet();
    }

    private void initRecyclerView() {
        // The guard keeps a single adapter if this method runs again, so rows that are already
        // loaded are not replaced by an empty adapter.
        if (shenHeRlvAdapter == null) {
            shenHeRlvAdapter = new UserShenHeRlvAdapter(mContext);

        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        shenheRlv.setLayoutManager(linearLayoutManager);
        shenheRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(mContext.getResources().getColor(R.color.colorComm_line))
                .size(2)
                .build());
        shenheRlv.setAdapter(shenHeRlvAdapter);

        // The adapter reports which child view was clicked, so the id switch picks the action;
        // taps on any other view of the row do nothing.
        shenHeRlvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<OrderBean>() {
            @Override
            public void onItemClick(View view, OrderBean data, int position) {
                switch (view.getId()) {
                    case R.id.submit_tv:
                        passOrderByNet(data, position);
                        break;
                }
            }
        });
    }

    /**
     * 刷新加载更多
     */
    private void refreshLoadMore() {
        baseRefresh.setEnablePureScrollMode(false);//是否启用纯滚动模式
        baseRefresh.setEnableOverScrollBounce(false);//是否回弹
        baseRefresh.setEnableRefresh(true);
        baseRefresh.setEnableLoadMore(true);
        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 500 ms delay, paging goes back to page one and isLoadMore is
                        // cleared, so useNetData replaces the rows instead of appending.
                        pageNo = 1;
                        isLoadMore = false;
                        getDataByNet();
                        // Runs as soon as the request is queued, because OkGo's execute returns
                        // before the reply arrives, so the spinner stops before the new rows
                        // appear.
                        baseRefresh.finishRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isHavNextPage comes from the last useNetData call; when it is false,
                        // pageNo stays put and only the spinner is closed.
                        if (isHavNextPage) {
                            pageNo++;
                            isLoadMore = true;
                            getDataByNet();
                        }
                        baseRefresh.finishLoadMore();
                    }
                }, 500);
            }
        });
    }

    //网络请求获取待审核订单数据
    private void getDataByNet() {

        // The stored id counts as logged in only when it is non-empty and not "0"; otherwise a
        // toast is shown and no request is sent.
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // tag(this) labels the request with this activity, so OkGo can cancel it by that tag.
            OkGo.<String>post("http://203.0.113.1:80/fyapptest/selectExamineOrder.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Every occurrence of the text null in the raw body becomes 0
                                // before parsing; for example, "lst":null reaches useNetData as
                                // "lst":0.
                                String body = response.body().replace("null", "0");
                                L.d(body, true);
                                JSONObject jsonObject = new JSONObject(body);

                                // A reply succeeds only if bizSucc is present and true; any other
                                // reply toasts its errMsg, and a missing errMsg makes getString
                                // throw into the catch below.
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    useNetData(jsonObject);
                                } else {

                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // Malformed JSON or a missing key only prints a stack trace, and
                                // the list stays as it was.
                                e.printStackTrace();

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A connection or HTTP failure shows an error dialog and leaves the
                            // list unchanged.
                            promptDialog.showError("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    //网络请求通过此订单
    private void passOrderByNet(OrderBean data, int position) {

        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // Sends only the user id and the clicked order's orderId; the reply carries no list,
            // so nothing is reloaded afterwards.
            OkGo.<String>post("http://203.0.113.1:80/fyapptest/examineOrderComplete.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("orderId", data.orderId)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // The loading dialog covers the request, and onSuccess dismisses it
                            // before showing the outcome.
                            promptDialog.showLoading("提交信息...", false);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            promptDialog.dismiss();
                            try {
                                String body = response.body().replace("null", "0");
                                L.d(body, true);
                                JSONObject jsonObject = new JSONObject(body);

                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    promptDialog.showSuccess("审核通过！", false);

                                    //更新本地数据状态
                                    if (shenHeRlvAdapter != null) {
                                        // Only local state changes: the item at the clicked
                                        // position gets isShenHePass set, and only that row is
                                        // rebound, without refetching the page.
                                        shenHeRlvAdapter.getData(position).isShenHePass = true;
                                        shenHeRlvAdapter.notifyItemChanged(position);
                                    }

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
                            promptDialog.showError("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    //解析数据
    private void useNetData(JSONObject jsonObject) {
        // A missing lst does nothing. A lst rewritten from null to 0 passes this check, but
        // getJSONArray then throws and the catch swallows it.
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")) {

            try {
                JSONArray jsonArray = jsonObject.getJSONArray("lst");
                if (jsonArray.length() > 0) {
                    if (orderBeanList == null) {
                        orderBeanList = new ArrayList<>();
                    } else {
                        orderBeanList.clear();
                    }

                    // Ten entries are treated as a full page. For example, 10 rows on page 1 let
                    // load-more request page 2, while 7 rows stop further paging.
                    if (jsonArray.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry needs both an order and a product object. If either is
                        // missing, getJSONObject throws and the whole page is dropped, because the
                        // adapter update only comes after the loop.
                        OrderBean orderBean = new OrderBean(jsonArray.getJSONObject(i).getJSONObject("order").toString());
                        GoodsBean goodsBean = new GoodsBean(jsonArray.getJSONObject(i).getJSONObject("product").toString());

                        // The product's image and name are copied onto the order bean so the row
                        // can show them.
                        orderBean.orderImgUrl = goodsBean.goodsImgUrl;//商品图片地址
                        orderBean.orderName = goodsBean.goodsName;//商品名称

                        orderBeanList.add(orderBean);
                    }

                    if (shenHeRlvAdapter != null && orderBeanList.size() > 0) {
                        // On load-more the page is appended, unless the adapter is empty, in which
                        // case the page becomes the whole list. On refresh or first load it
                        // replaces the list.
                        if (isLoadMore) {
                            if (shenHeRlvAdapter.getItemCount() > 0) {
                                shenHeRlvAdapter.addItemsToLast(orderBeanList);
                            } else {
                                shenHeRlvAdapter.setListAll(orderBeanList);
                            }

                        } else {
                            shenHeRlvAdapter.setListAll(orderBeanList);
                        }

                    }
                } else {
                    // An empty page ends paging. On refresh or first load it also clears the shown
                    // rows, while an empty load-more page keeps the rows already shown.
                    isHavNextPage = false;
                    if (!isLoadMore && shenHeRlvAdapter != null) {
                        shenHeRlvAdapter.setListAll(null);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
