/*
 * Shows the current user's orders for one fixed status as a paged list where the user can select
 * all rows and send the selection on for checkout. onCreateView binds the views, then initView
 * sets up the list and the pull-to-refresh and load-more handlers. onLazyLoad, pull-to-refresh and
 * load-more all call getDataByNet, which posts the inherited pageNo and hands a successful reply
 * to useNetData. useNetData either replaces the adapter's rows or appends to them, depending on
 * isLoadMore. Selection state is held in three places: each OrderBean's isChoose, the adapter's
 * select list and this fragment's isAllChoose, and onViewClicked keeps them in step.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.OrderCheckOkActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.info.InfoDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.OrderWaitAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.GoodsBean;
import com.norronor.zcxinnengyuanrepairclient.bean.InfoBean;
import com.norronor.zcxinnengyuanrepairclient.bean.OrderBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseLazyLoadFragment;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitFragment extends BaseLazyLoadFragment {

    @BindView(R.id.m_rlv_wait_order)
    RecyclerView mRlvWaitOrder;
    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, so bound views must not
     * be touched after that.
     */
    Unbinder unbinder;
    @BindView(R.id.choose_all_ic)
    ImageView chooseAllIc;
    @BindView(R.id.choose_all_ll)
    LinearLayout chooseAllLl;
    @BindView(R.id.sunmit_btn)
    TextView sunmitBtn;
    @BindView(R.id._m_srl)
    SmartRefreshLayout MSrl;
    private List<OrderBean> orderBeanList;
    private OrderWaitAdapter waitAdapter;
    /**
     * Sent as the status parameter of every order request; nothing here changes it.
     */
    private String orderType="购物车";
    /**
     * True after the select-all toggle has selected every row; the next tap on choose_all_ll reads
     * it to decide whether to clear or select.
     */
    private boolean isAllChoose=false;//是否全选

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view returned by super, and initView below needs the bound
        // fields, so these three steps must stay in this order.
        unbinder = ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        refreshLoadMore();
        // Starts the select-all icon unchecked to match isAllChoose being false.
        chooseAllIc.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.choose_no_ic));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int setViewResLayoutId() {
        return R.layout.frag_wait_order;
    }

    @Override
    public void onLazyLoad() {
        // Requests whatever page pageNo holds at this moment, with isLoadMore left as it is.
        getDataByNet();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners set up by ButterKnife.bind.
        unbinder.unbind();
    }

    @OnClick({R.id.choose_all_ll, R.id.sunmit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_all_ll:
                // With no adapter or no rows the tap does nothing, and isAllChoose keeps its
                // value.
                if (waitAdapter!=null && waitAdapter.getItemCount()>0){
                    // The select list is rebuilt from scratch on each toggle, so it never holds
                    // duplicates. After a deselect it stays empty.
                    waitAdapter.getOrderBeanSelectList().clear();
                    if (isAllChoose){
                        for (int i = 0; i < waitAdapter.getList().size(); i++) {
                            waitAdapter.getList().get(i).isChoose=false;
                            chooseAllIc.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.choose_no_ic));
                        }
                    }else {
                        for (int i = 0; i < waitAdapter.getList().size(); i++) {
                            waitAdapter.getList().get(i).isChoose=true;
                            chooseAllIc.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.choose_yes_ic));
                            waitAdapter.getOrderBeanSelectList().add(waitAdapter.getList().get(i));
                        }
                    }
                    // The flag is flipped only after the rows are updated, because the branch
                    // above reads the old value.
                    isAllChoose=!isAllChoose;
                    // Redraws every row so each checkbox reflects its bean's new isChoose.
                    waitAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.sunmit_btn:
                // Opens checkout only when at least one order is selected; otherwise a toast is
                // shown.
                if (waitAdapter!=null && waitAdapter.getOrderBeanSelectList().size()>0){
                    Intent intent = new Intent(mContext, OrderCheckOkActivity.class);
                    // The cast succeeds only if the adapter's list object implements Serializable.
                    // The cartShopping flag is sent as true.
                    intent.putExtra("orderBeanList",(Serializable)waitAdapter.getOrderBeanSelectList());
                    intent.putExtra("cartShopping",true);
                    mContext.startActivity(intent);
                }else {
                    ToastUtils.showShort("未选中订单或发生错误！");
                }
                break;
        }
    }

    private void initRecyclerView() {
        // The adapter is created once per fragment instance and reused if the view is rebuilt.
        if (waitAdapter == null) {
            waitAdapter = new OrderWaitAdapter(mContext);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRlvWaitOrder.setLayoutManager(linearLayoutManager);
        mRlvWaitOrder.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(mContext.getResources().getColor(R.color.colorComm_line)).size(2).build());
        mRlvWaitOrder.setAdapter(waitAdapter);
        //条目点击事件
        waitAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<OrderBean>() {
            @Override
            public void onItemClick(View v, OrderBean orderBean, int position) {
                Intent intent = new Intent(mContext, InfoDetailActivity.class);
                // The tapped OrderBean is passed under the key infoBean.
                intent.putExtra("infoBean", orderBean);
                mContext.startActivity(intent);
            }
        });
    }

    private void refreshLoadMore() {
        //关闭越界回弹
        MSrl.setEnableOverScrollBounce(false);
        //启用下拉刷新功能
        MSrl.setEnableRefresh(true);
        //启用上拉加载功能
        MSrl.setEnableLoadMore(true);
        MSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Runs after a 500 ms delay. finishRefresh is called as soon as the request is
                // sent, so the spinner closes before the reply arrives.
                MSrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Going back to page 1 with isLoadMore false makes useNetData replace the
                        // rows instead of appending them.
                        pageNo = 1;
                        isLoadMore = false;
                        getDataByNet();
                        MSrl.finishRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                MSrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number advances only when the last page was full. Otherwise no
                        // request is made and the indicator simply closes.
                        if (isHavNextPage) {
                            pageNo++;
                            isLoadMore = true;
                            getDataByNet();
                        }
                        MSrl.finishLoadMore();
                    }
                }, 500);
            }
        });
    }


    private void getDataByNet() {
        // An empty user id or "0" counts as not logged in, and no request is sent.
        String userid = PreferenceUtils.getString("USERID");
            if (StringUtil.isNotEmpty(userid) && !userid.equals("0")) {
                // Tagged with this fragment, which lets OkGo cancel the request by that tag.
                OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectPageOrderByStatus.do")
                        .tag(this)
                        .params("userId", userid)
                        .params("pageNo",pageNo)
                        .params("status",orderType)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    // Every occurrence of the text null in the body, inside string
                                    // values too, becomes 0 before parsing, so JSON nulls reach
                                    // the beans as 0.
                                    String body = response.body().replace("null", "0");
                                    L.d(body,true);
                                    JSONObject baseJSONObject = new JSONObject(body);
                                    //业务操作是否成功
                                    if(baseJSONObject.has("bizSucc") && baseJSONObject.getBoolean("bizSucc")){
                                        useNetData(baseJSONObject);
                                    }else {
                                        // If errMsg is missing, getString throws, and the catch
                                        // below only prints the stack trace.
                                        Toast.makeText(mContext, baseJSONObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // A transport failure shows an error in the inherited promptDialog
                                // and leaves the list unchanged.
                                promptDialog.showError("连接失败！");
                            }

                        });
            }else {
                ToastUtils.showShort("你还未登录！");
            }
    }

    /**
     * 使用网络数据
     * @param baseJSONObject
     */
    private void useNetData(JSONObject baseJSONObject) {
        // If the reply has no lst array, the list and the paging flags are left unchanged.
        if (baseJSONObject.has("lst") && !baseJSONObject.isNull("lst")){
            try {
                JSONArray jsonArray = baseJSONObject.getJSONArray("lst");
                if (jsonArray.length() > 0) {
                    // The same list object is reused and cleared, so it holds only this page's
                    // rows.
                    if (orderBeanList == null) {
                        orderBeanList = new ArrayList<>();
                    } else {
                        orderBeanList.clear();
                    }
                    // A page of 10 or more rows allows another load-more. For example, 10 rows set
                    // the flag to true; if the next page then has 0 rows, the branch below sets it
                    // to false.
                    if (jsonArray.length()>=10){
                        isHavNextPage=true;
                    }else {
                        isHavNextPage=false;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element holds an order object and a product object. The product's
                        // image URL and name are copied onto the order so the row can show them.
                        OrderBean orderBean = new OrderBean(jsonArray.getJSONObject(i).getJSONObject("order").toString());
                        GoodsBean goodsBean = new GoodsBean(jsonArray.getJSONObject(i).getJSONObject("product").toString());
                        orderBean.orderImgUrl=goodsBean.goodsImgUrl;
                        orderBean.orderName=goodsBean.goodsName;
                        orderBeanList.add(orderBean);
                    }
                    // Load-more appends to existing rows, but falls back to replacing them when
                    // the adapter is empty. A refresh always replaces.
                    if(waitAdapter!=null && orderBeanList.size()>0) {
                        if (isLoadMore) {
                            if (waitAdapter.getItemCount()>0){
                                waitAdapter.addItemsToLast(orderBeanList);
                            }else {
                                waitAdapter.setListAll(orderBeanList);
                            }
                        } else {
                            waitAdapter.setListAll(orderBeanList);
                        }
                    }
                } else {
                    // An empty page ends paging, and an empty refresh empties the list.
                    isHavNextPage = false;
                    if (!isLoadMore && waitAdapter != null) {
                        // The selection is cleared with the rows, so a submit cannot send orders
                        // that are no longer shown.
                        waitAdapter.setListAll(null);
                        waitAdapter.getOrderBeanSelectList().clear();
                    }
                }
            } catch (JSONException e) {
                // A parse failure part-way leaves the adapter untouched, though orderBeanList may
                // already hold part of the page.
                e.printStackTrace();
            }
        }
    }

}
