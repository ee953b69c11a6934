/*
 * Lists customer service entries page by page on the shared list screen from CommRlvActivity.
 * getNetData posts the inherited pageNo, and a successful response goes to useNetData. useNetData
 * turns the "lst" array into CustomBean items, sets isHavNextPage, and either replaces the
 * adapter's list or appends to it depending on isLoadMore.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.zcxinnengyuanrepairclient.adapter.CustomAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.CustomBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服
 */
public class CustomActivity extends CommRlvActivity {
    private CustomAdapter customAdapter;
    private List<CustomBean> customBeanList;

    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        // The adapter is created once, so repeated calls return the same instance that useNetData
        // later fills.
        if (customAdapter == null) {
            customAdapter = new CustomAdapter(this);
        }
        return customAdapter;
    }

    @Override
    protected String setTitle() {
        return "客服";
    }

    @Override
    protected RecyclerView.ItemDecoration setRlvItemDecoration() {
        // The divider is fully transparent, so it only adds a gap of size 20 between items.
        return new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#00000000")).size(20).build();
    }

    @Override
    protected void getNetData() {
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectPageCustomerService.do")
                .tag(this)
                .params("pageNo",pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Every literal "null" in the body becomes 0 before parsing.
                            String resultData = response.body().replace("null", "0");
                            L.d(resultData, true);
                            JSONObject jsonObject = new JSONObject(resultData);
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                // A failed bizSucc shows the server's errMsg; a transport error
                                // instead shows an error through the inherited promptDialog.
                                useNetData(jsonObject);
                            } else {
                                ToastUtils.showShort(jsonObject.getString("errMsg"));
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
    }

    private void useNetData(JSONObject jsonObject) {
        // A missing or null "lst" leaves the list and the paging flag as they were.
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")){
            try {
                JSONArray lst = jsonObject.getJSONArray("lst");
                if (lst.length() > 0) {
                    // The same list object is reused and cleared for each page, so it holds only
                    // the newest page.
                    if (customBeanList == null)
                        customBeanList = new ArrayList<>();
                    else
                        customBeanList.clear();
                     // A full page of at least 10 items means more may follow: 10 items gives
                     // true, 7 gives false.
                     isHavNextPage = lst.length() >= 10 ? true : false;
                    for (int i = 0; i < lst.length(); i++) {
                        CustomBean customBean = new CustomBean(lst.getJSONObject(i).toString());
                        customBeanList.add(customBean);
                    }

                    if (customAdapter != null&&customBeanList.size() > 0) {
                        // Loading more appends to the existing items, but falls back to a full
                        // replace when the adapter is still empty; a normal load or refresh always
                        // replaces.
                        if (isLoadMore) {
                            if (customAdapter.getItemCount()>0)
                                customAdapter.addItemsToLast(customBeanList);
                            else
                                customAdapter.setListAll(customBeanList);
                        }else
                            customAdapter.setListAll(customBeanList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
