/*
 * Lists the user's orders whose status matches the value in orderType, page by page, inside the
 * list handling of UserCommFragment. getNetData posts the stored user id, the inherited pageNo and
 * orderType to the same endpoint as OrderPassFragment, and passes a successful reply to
 * useNetData. Each "lst" element holds an "order" object and a "product" object. useNetData merges
 * them into one OrderBean and replaces or appends the adapter's rows according to the inherited
 * isLoadMore. An empty page on refresh also passes null to setListAll.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.zcxinnengyuanrepairclient.adapter.OrderRunAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.GoodsBean;
import com.norronor.zcxinnengyuanrepairclient.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderRunFragment extends UserCommFragment {

    private OrderRunAdapter orderRunAdapter;

    /**
     * Sent as the "status" parameter, so it alone decides which orders this list shows.
     */
    private String orderType = "审核中";

    private List<OrderBean> orderBeanList;

    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        // Reused on later calls, so useNetData always updates the adapter that createAdapter
        // returned.
        if (orderRunAdapter == null) {
            orderRunAdapter = new OrderRunAdapter(mContext);
        }
        return orderRunAdapter;
    }

    @Override
    protected void getNetData() {
        String userId = PreferenceUtils.getString("USERID");
        // An empty id or "0" means not logged in: no request is made, and a toast says so.
        if (StringUtil.isNotEmpty(userId)&&!userId.equals("0")) {
            PostRequest postRequest = OkGo.<String>post("http://203.0.113.1:80/fyapptest/selectPageOrderByStatus.do").tag(this);
            postRequest.params("userId", userId);
            // Same endpoint and parameters as the passed-order list; only the status value
            // differs.
            postRequest.params("pageNo", pageNo);
            postRequest.params("status", orderType);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                    try {
                        // Every "null" substring becomes "0" before parsing, including any inside
                        // string values.
                        String json = response.body().replace(
                                "null", "0");
                        L.d(json, true);
                        JSONObject jsonObject = new JSONObject(json);

                        if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                            useNetData(jsonObject);
                        } else {
                            // If errMsg is absent, getString throws and the catch below only
                            // prints the stack trace.
                            Toast.makeText(mContext, jsonObject.getString("errMsg"),
                                    Toast.LENGTH_SHORT).show();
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
        }else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    private void useNetData(JSONObject jsonObject) {
        // A missing or null "lst" leaves the list and the paging state unchanged.
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")) {
            try {
                JSONArray dataArray = jsonObject.getJSONArray("lst");
                if (dataArray.length() > 0) {
                    if (orderBeanList == null) {
                        orderBeanList = new ArrayList<>();
                    }else{
                        orderBeanList.clear();
                    }
                    // A page of 10 or more orders may have a successor; a page of 3 sets
                    // isHavNextPage false.
                    if (dataArray.length() >= 10) {
                        isHavNextPage = true;//有下一页
                    } else {
                        isHavNextPage = false;//没有下一页
                    }

                    for (int i = 0; i < dataArray.length(); i++) {
                        // getJSONObject throws if an element lacks "order" or "product"; the catch
                        // then drops the whole page, because the adapter is updated only after the
                        // loop.
                        OrderBean orderBean = new OrderBean(dataArray.getJSONObject(i).getJSONObject("order").toString());
                        GoodsBean goodsBean=new GoodsBean(dataArray.getJSONObject(i).getJSONObject("product").toString());
                        // The product's image URL and name are copied onto the order, so the
                        // adapter gets them from the OrderBean.
                        orderBean.orderImgUrl=goodsBean.goodsImgUrl;
                        orderBean.orderName=goodsBean.goodsName;
                        orderBeanList.add(orderBean);
                    }
                    if (orderRunAdapter != null && orderBeanList.size() > 0) {
                        if (isLoadMore) {//如果是加载更多数据
                            //当前Item有数据的話就追加到末尾，否則直接set
                            if (orderRunAdapter.getItemCount() > 0) {
                                orderRunAdapter.addItemsToLast(orderBeanList);
                            } else {
                                orderRunAdapter.setListAll(orderBeanList);
                            }
                        } else {//如果是下拉更新数据则直接setListAll
                            orderRunAdapter.setListAll(orderBeanList);
                        }

                    }
                } else {
                    isHavNextPage = false;//空页：没有下一页
                    // Only a refresh reaches setListAll here; an empty load-more page keeps the
                    // rows already shown.
                    if (!isLoadMore && orderRunAdapter != null) {
                        orderRunAdapter.setListAll(null);//审核中的订单都已通过：清空列表
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
