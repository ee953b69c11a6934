/*
 * Shows the order confirmation screen: goods passed in by intent fill a list, the receiver comes
 * from the user's default address or from the address picker, and the submit button posts the
 * order. onCreate binds the views and builds the list adapter in initView. initData then starts
 * the address request, reads the intent extras into orderBeanList and labels the button with the
 * item count. The receiver name, phone and address fields are the shared state: the address
 * response and onActivityResult fill them, and onViewClicked does not submit until all three are
 * set. Submission takes one of two requests, chosen by the cartShopping extra, and both open
 * SubmitAfterActivity and close this screen on success.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserSetAddressManagerActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.OrderCheckOkAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.AddressOfMeBean;
import com.norronor.zcxinnengyuanrepairclient.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算界面
 */

public class OrderCheckOkActivity extends BaseActivity {

    /**
     * Request code that ties the address picker started in onViewClicked to its answer in
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int SELECT_ADDERSS_REQUEST_CODE = 11113;
    @BindView(R.id.position_iv)
    ImageView positionIv;
    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;
    @BindView(R.id.order_user_name_phone_tv)
    TextView orderUserNamePhoneTv;
    @BindView(R.id.select_address_ll)
    RelativeLayout selectAddressLl;
    @BindView(R.id.m_rlv)
    RecyclerView mRlv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.submit_ll)
    LinearLayout submitLl;

    /**
     * Holds this activity so the network callbacks, which run in anonymous classes, can start
     * activities, finish the screen and show toasts.
     */
    private Activity mContext;
    /**
     * Last address applied to the receiver fields, either the default one from the server or the
     * one picked by the user.
     */
    private AddressOfMeBean addressOfMeBean;
    private List<AddressOfMeBean> addressOfMeBeanList;
    /**
     * After initData this is the first entry of orderBeanList; it stays null when the intent
     * carried neither extra, and then submission is blocked.
     */
    private OrderBean orderBean = null;
    private OrderCheckOkAdapter checkOkAdapter;
    /**
     * Receiver details sent with either submit request; they stay null until an address is
     * applied, and submission is skipped while any of them is empty.
     */
    private String receiveGoodsUserName, receiveGoodsUserCell, receiveGoodsUserAddress;
    /**
     * Read once in initData; true sends the comma-joined lists of all items, false sends the first
     * item alone.
     */
    private boolean cartShopping = false;//是否是购物车去购买
    /**
     * Orders to confirm, taken from the orderBeanList extra or built from the single orderBean
     * extra.
     */
    private List<OrderBean> orderBeanList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_check_ok);
        setTabMode(true);
        mContext = this;
        ButterKnife.bind(this);
        // initView must run before initData, so the adapter already exists when initData fills it.
        initView();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("订单确认");
    }

    @OnClick({R.id.select_address_ll, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_address_ll://修改地址
                // The selectAddress extra asks the address manager to return a choice, which
                // arrives in onActivityResult under SELECT_ADDERSS_REQUEST_CODE.
                Intent intent = new Intent(mContext, UserSetAddressManagerActivity.class);
                intent.putExtra("selectAddress", true);
                mContext.startActivityForResult(intent, SELECT_ADDERSS_REQUEST_CODE);
                break;
            case R.id.submit_btn://提交订单
                // Nothing happens, not even a message, unless there is an order, all three
                // receiver fields are non-empty and the list holds at least one item.
                if (orderBean != null && StringUtil.isNotEmpty(receiveGoodsUserName) && StringUtil.isNotEmpty(receiveGoodsUserCell) && StringUtil.isNotEmpty(receiveGoodsUserAddress) && checkOkAdapter != null && checkOkAdapter.getList().size() > 0) {
                    // The first list item replaces orderBean; on the direct purchase path only
                    // this item is sent.
                    orderBean = (OrderBean) checkOkAdapter.getData(0);
                    if (!cartShopping) {//不是购物车提交订单，走直接购买
                        submitOrderByNet(orderBean);
                    } else {//购物车提交订单，走购物车addCart.do
                        try {
                            StringBuilder orderIdList = new StringBuilder();//加入购物车的货物id集合
                            StringBuilder orderCountList = new StringBuilder();//加入购物车的货物数量集合
                            // Joins ids and counts in the same order, so the n-th count belongs to
                            // the n-th id; ids A and B with counts 2 and 3 yield A,B and 2,3. No
                            // comma is added after the last item.
                            for (int i = 0; i < checkOkAdapter.getList().size(); i++) {
                                OrderBean orderB = (OrderBean) checkOkAdapter.getData(i);
                                orderIdList.append(orderB.orderId);
                                orderCountList.append(String.valueOf(orderB.orderNum));
                                if (i != checkOkAdapter.getList().size() - 1) {
                                    orderIdList.append(",");
                                    orderCountList.append(",");
                                }
                            }
                            L.d("orderIdList>>>" + orderIdList.toString());
                            L.d("orderCountList>>>" + orderCountList.toString());
                            submitCartOrderByNet(orderIdList.toString(), orderCountList.toString());
                        } catch (Exception ex) {
                            L.d("提交订单数据异常！请检查！");
                        }

                    }
                }
                break;
        }
    }


    @Override
    public void initView() {
        super.initView();
        initRecyclerView();//初始化列表，展示选择加入结算的订单信息
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the address request first; its answer arrives later on the callback and may fill
        // the receiver fields after the rest of initData has run.
        getAddressDataByNet();//网络，获取地址管理数据
        cartShopping = getIntent().getBooleanExtra("cartShopping", false);//是否是购物车去购买
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");//直接点击立即购买。网络提交订单
        orderBeanList = (List<OrderBean>) getIntent().getSerializableExtra("orderBeanList");//打开此界面的时候，包含的确认结算的订单
        // A single product from a direct purchase is wrapped in a one-item list, so the rest of
        // the screen only deals with lists; when both extras are present, the list is used.
        if (orderBean != null && orderBeanList == null) {//初始化 待提交的单个物品
            orderBeanList = new ArrayList<>();
            orderBeanList.add(orderBean);
        }
        if (orderBeanList != null && orderBeanList.size() > 0) {
            // orderBean is reset to the first list entry, so when an orderBeanList extra is given,
            // the orderBean extra is replaced.
            orderBean = orderBeanList.get(0);
            // The adapter is built in initView, which runs earlier, so this check passes in the
            // normal onCreate order.
            if (checkOkAdapter != null) {
                checkOkAdapter.setListAll(orderBeanList);
            }
        }
        showData();//展示数据，下单数目
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current receiver untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_ADDERSS_REQUEST_CODE:
                    // A missing addressOfMeBean extra gives null, and then the labels and receiver
                    // fields keep their previous values.
                    addressOfMeBean = (AddressOfMeBean) data.getSerializableExtra("addressOfMeBean");
                    try {
                        if (addressOfMeBean != null) {
                            // Updates the two labels and the three receiver fields together, so
                            // what is shown matches what will be sent.
                            orderAddressTv.setText(addressOfMeBean.addressDetail);
                            orderUserNamePhoneTv.setText(String.format("%s %s", addressOfMeBean.Name, addressOfMeBean.PhoneNum));
                            receiveGoodsUserName = addressOfMeBean.Name;
                            receiveGoodsUserCell = addressOfMeBean.PhoneNum;
                            receiveGoodsUserAddress = addressOfMeBean.addressDetail;
                        }
                    } catch (Exception ex) {

                    }
                    break;
            }
        }
    }

    /**
     * 初始化Adapter对象
     */
    private void initRecyclerView() {
        // The adapter is created only once and keeps its items if this method runs again.
        if (checkOkAdapter == null) {
            checkOkAdapter = new OrderCheckOkAdapter(mContext);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlv.setLayoutManager(layoutManager);
        // Each call adds another divider decoration of size 2 in the line color; it runs once,
        // from initView.
        mRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(mContext.getResources().getColor(R.color.colorComm_line)).size(2).build());
        mRlv.setAdapter(checkOkAdapter);
    }

    /**
     * 网路请求，提交订单，直接购买
     */
    private void submitOrderByNet(OrderBean orderBeanT) {
        // An empty user id or the value 0 counts as not logged in; then no request is sent and a
        // toast says so.
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // Sends the goods id and count of one item as a single order, together with the
            // receiver details; tag(this) ties the request to this activity so OkGo can cancel it
            // by tag.
            OkGo.<String>post("http://203.0.113.1:80/fyapptest/addCart.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("productId", orderBeanT.goodsId)
                    .params("orderCount", String.valueOf(orderBeanT.orderNum))
                    .params("consigneeName", receiveGoodsUserName)
                    .params("consigneeCell", receiveGoodsUserCell)
                    .params("consigneeAddress", receiveGoodsUserAddress)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Closes the loading dialog opened in onStart before the answer is
                            // handled.
                            promptDialog.dismiss();
                            try {
                                // Every occurrence of the text null in the body, including inside
                                // string values, becomes 0 before parsing.
                                String body = response.body().replace("null", "0");
                                L.d(body, true);
                                JSONObject jsonObject = new JSONObject(body);
                                // Success needs bizSucc to be present and true; then the result
                                // screen opens with result_ok, and this screen finishes, so going
                                // back does not return to the submitted order.
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    Intent intent = new Intent(mContext, SubmitAfterActivity.class);
                                    intent.putExtra("result_ok", true);
                                    mContext.startActivity(intent);
                                    mContext.finish();
                                } else {
                                    // If errMsg is missing, getString throws a JSONException,
                                    // which is only printed, and the user sees no message.
                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // Shown before the request goes out and dismissed in onSuccess;
                            // onError shows an error instead.
                            promptDialog.showLoading("正在提交...", false);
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
     * 网路请求，提交订单，加入购物车订单信息
     *
     * @param orderIdList    货物id集合，逗号分割
     * @param orderCountList 货物数量集合，逗号分割
     */
    private void submitCartOrderByNet(String orderIdList, String orderCountList) {
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // Same flow as submitOrderByNet, but sends the comma-joined ids and counts of all
            // items instead of one goods id and count.
            OkGo.<String>post("http://203.0.113.1:80/fyapptest/addCart.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("orderIdList", orderIdList)
                    .params("orderCountList", orderCountList)
                    .params("consigneeName", receiveGoodsUserName)
                    .params("consigneeCell", receiveGoodsUserCell)
                    .params("consigneeAddress", receiveGoodsUserAddress)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            promptDialog.dismiss();
                            try {
                                String body = response.body().replace("null", "0");
                                L.d(body, true);
                                JSONObject jsonObject = new JSONObject(body);
                                // Same success rule as the direct purchase: bizSucc must exist and
                                // be true.
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    Intent intent = new Intent(mContext, SubmitAfterActivity.class);
                                    intent.putExtra("result_ok", true);
                                    mContext.startActivity(intent);
                                    mContext.finish();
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
                            promptDialog.showLoading("正在提交...", false);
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
     * 网络，获取用户地址数据列表，默认显示默认地址
     */
    private void getAddressDataByNet() {
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // Loads the user's saved addresses; useAdderssNetData then applies only the default
            // one.
            OkGo.<String>post("http://203.0.113.1:80/fyapptest/selectAddressByUserId.do")
                    .tag(this)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // This request has no onStart, so it opens no loading dialog of its
                            // own.
                            promptDialog.dismiss();
                            try {
                                String body = response.body().replace("null", "0");
                                L.d(body, true);
                                JSONObject jsonObject = new JSONObject(body);
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    useAdderssNetData(jsonObject);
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

    /**
     * 根据地址网络数据获取地址管理数据，显示默认地址
     *
     * @param jsonObject 此地址网路数据
     */
    private void useAdderssNetData(JSONObject jsonObject) {
        // A missing or null lst leaves the receiver fields unset.
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")) {
            try {
                JSONArray jsnA = jsonObject.getJSONArray("lst");
                if (jsnA.length() > 0) {
                    if (addressOfMeBeanList == null) {
                        addressOfMeBeanList = new ArrayList<>();
                    } else {
                        addressOfMeBeanList.clear();
                    }
                    // Stops at the first entry marked as default; if no entry is marked, the
                    // receiver stays empty and submission waits until the user picks an address.
                    for (int i = 0; i < jsnA.length(); i++) {
                        JSONObject obj = jsnA.getJSONObject(i);
                        // Each address is built from the JSON text of its entry.
                        AddressOfMeBean addressBean = new AddressOfMeBean(obj.toString());
                        if (addressBean.isDefaultAdderss) {//如果是默认地址
                            try {
                                addressOfMeBean = addressBean;
                                orderAddressTv.setText(addressOfMeBean.addressDetail);
                                orderUserNamePhoneTv.setText(String.format("%s %s", addressOfMeBean.Name, addressOfMeBean.PhoneNum));
                                receiveGoodsUserName = addressOfMeBean.Name;
                                receiveGoodsUserCell = addressOfMeBean.PhoneNum;
                                receiveGoodsUserAddress = addressOfMeBean.addressDetail;
                            } catch (Exception ex) {

                            }
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示数据，商品数目
     */
    private void showData() {
        // Labels the button with the item count, so three orders give 立即下单(3); without a list the
        // label from the layout stays.
        if (orderBeanList != null) {
            try {
                submitBtn.setText(String.format("立即下单(%s)", String.valueOf(orderBeanList.size())));
            } catch (Exception ex) {

            }
        }
    }
}
