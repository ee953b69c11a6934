/*
 * Shows the user's withdrawal history as a paged list by overriding CommRlvActivity's title,
 * adapter and data hooks. getNetData posts the user id and the current page number, and passes a
 * successful response to useNetData. useNetData turns each entry of the lst array into a
 * WalletRecordBean and decides from the page size whether another page exists. It then either
 * replaces the adapter's items or appends to them, depending on isLoadMore.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.CommRlvActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.WithdrawMoneyRecordAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.WalletRecordBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现记录
 */
public class UserWithdrawMoneyRecordActivity extends CommRlvActivity {

    private WithdrawMoneyRecordAdapter moneyRecordAdapter;

    /**
     * Assigned only in setTitle; the error toast in getNetData depends on it.
     */
    private Activity mContext;

    /**
     * Holds one page of parsed records; it is reused and cleared for each non-empty page.
     */
    private List<WalletRecordBean> recordBeanList;

    @Override
    protected String setTitle() {
        mContext = this;
        return "提现记录";
    }

    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        // Created once and returned on every later call, so the list and this field share one
        // adapter.
        if (moneyRecordAdapter == null){
            moneyRecordAdapter = new WithdrawMoneyRecordAdapter(this);
        }
        return moneyRecordAdapter;
    }

    @Override
    protected void getNetData() {
        String userId = PreferenceUtils.getString("USERID");
        // An empty or "0" user id means the user is not logged in, and nothing is requested.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            PostRequest<String> request = OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectPageWithdraw.do")
                    .tag(this)
                    .params("userId",userId)
                    .params("pageNo",pageNo);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // Null values become 0 before parsing, as in the other requests in this
                        // package.
                        String data = response.body().replace("null","0");
                        L.d(data,true);
                        JSONObject jsonObject = new JSONObject(data);
                        // Only a true bizSucc reaches useNetData; otherwise the server's errMsg is
                        // shown.
                        if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                            useNetData(jsonObject);
                        }else {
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
        }else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    private void useNetData(JSONObject jsonObject){
        // A missing or null lst, or an empty array, leaves the list, the buffer and isHavNextPage
        // unchanged.
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")){
            try {
                JSONArray recordArray = jsonObject.getJSONArray("lst");
                if (recordArray.length() > 0) {
                    if (recordBeanList == null) {
                        recordBeanList = new ArrayList<>();
                    } else {
                        recordBeanList.clear();
                    }
                    //设置是否还有更多一页数据
                    isHavNextPage = recordArray.length() >= 10;
                    for (int i = 0; i < recordArray.length(); i++) {
                        JSONObject recordObject = recordArray.getJSONObject(i);
                        WalletRecordBean recordBean = new WalletRecordBean(recordObject.toString());
                        recordBeanList.add(recordBean);
                    }
                    // Loading more onto a non-empty list appends. A refresh, or a load-more into
                    // an empty adapter, replaces all items.
                    if (moneyRecordAdapter != null && recordBeanList.size() > 0) {
                        if (isLoadMore) {
                            if (moneyRecordAdapter.getItemCount() > 0) {
                                moneyRecordAdapter.addItemsToLast(recordBeanList);
                            } else {
                                moneyRecordAdapter.setListAll(recordBeanList);
                            }
                        } else {
                            moneyRecordAdapter.setListAll(recordBeanList);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
