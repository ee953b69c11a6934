/*
 * Shows a paged list of goods in a two-column grid. getNetData posts the current pageNo and
 * goodsType. When the reply carries bizSucc true, it passes the parsed object to useNetData.
 * useNetData turns each lst entry into a GoodsBean, then replaces or appends the adapter's items
 * depending on the inherited isLoadMore flag. createAdapter must have built goodsAdapter before
 * replies arrive, or useNetData parses the page but leaves the view alone. setGoodsType should be
 * called before the first request, because every request reads goodsType.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.zcxinnengyuanrepairclient.adapter.GoodsVAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.divider.GridSpacingItemDecoration;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表 - 网格样式
 */
public class GoodsListFragment extends UserCommFragment {

    /**
     * Sent as the type parameter on every request; it stays 0 unless setGoodsType is called.
     */
    private int goodsType = 0;//商品类型

    private GoodsVAdapter goodsAdapter;//商品列表适配器 -  纵向
    /**
     * A reused buffer that is cleared and refilled for each non-empty page, so it holds only the
     * latest page and not everything shown.
     */
    private List<GoodsBean> goodsBeanList;//商品列表


    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        // Builds the adapter once and then returns the same instance, which is the one useNetData
        // fills.
        if (goodsAdapter == null) {
            goodsAdapter = new GoodsVAdapter(mContext);
        }
        return goodsAdapter;
    }

    /**
     * 商品两列网格显示
     */
    @Override
    public LinearLayoutManager setRlvLayoutMannager() {
        return new GridLayoutManager(mContext, 2);
    }

    /**
     * 设置 recyclerview 间距
     */
    @Override
    public RecyclerView.ItemDecoration setRlvDecoration() {
        // The 2 equals the grid's two columns from setRlvLayoutMannager; 32 is the spacing value
        // handed to the shared decoration.
        return new GridSpacingItemDecoration(2, 32, true);
    }


    @Override
    protected void getNetData() {
        // The request is tagged with this fragment, and pageNo from the base class picks which
        // page the server returns.
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectGoodLst.do")
                .tag(this)
                .params("pageNo", pageNo)
                .params("type", goodsType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The progress prompt is dismissed before the body is checked, so it
                        // closes for both business success and business failure.
                        promptDialog.dismiss();
                        try {
                            // Every occurrence of the text null becomes 0 before parsing. A JSON
                            // null lst therefore arrives as 0, getJSONArray throws, and
                            // useNetData's catch leaves the list unchanged.
                            String json = response.body().replace("null", "0");
                            L.d(json, true);
                            JSONObject jo = new JSONObject(json);
                            // A missing bizSucc counts as failure and shows errMsg. If errMsg is
                            // also missing, getString throws and the catch below only prints the
                            // trace.
                            if (jo.has("bizSucc") && jo.getBoolean("bizSucc")) {
                                useNetData(jo);
                            } else {
                                Toast.makeText(mContext, jo.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network or HTTP failure the prompt shows an error text instead of
                        // being dismissed.
                        promptDialog.showError("连接失败！");
                    }
                });
    }

    /**
     * 数据处理
     */
    private void useNetData(JSONObject jo) {
        // A missing or null lst leaves goodsBeanList, the adapter and isHavNextPage
        // unchanged.
        if (jo.has("lst") && !jo.isNull("lst")) {
            try {
                JSONArray array = jo.getJSONArray("lst");
                if (array.length() > 0) {
                    if (goodsBeanList == null) {
                        goodsBeanList = new ArrayList<>();
                    } else {
                        goodsBeanList.clear();
                    }
                    // Ten or more items mean another page may follow: 10 items set isHavNextPage
                    // true, 7 set it false. An exact 10 with nothing after it still reports a next
                    // page, and the following empty lst then clears the flag.
                    if (array.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }
                    for (int i = 0; i < array.length(); i++) {
                        // Each bean is built from the item's JSON text.
                        GoodsBean goodsBean = new GoodsBean(array.getJSONObject(i).toString());
                        goodsBeanList.add(goodsBean);
                    }
                    if (goodsAdapter != null && goodsBeanList.size() > 0) {
                        // Load-more appends the page, unless the adapter is still empty, in which
                        // case the page becomes the whole list.
                        if (isLoadMore) {
                            if (goodsAdapter.getItemCount() > 0) {
                                goodsAdapter.addItemsToLast(goodsBeanList);
                            } else {
                                goodsAdapter.setListAll(goodsBeanList);
                            }
                        } else {
                            goodsAdapter.setListAll(goodsBeanList);
                        }
                    }
                } else {
                    // An empty page ends paging, and an empty refresh empties the list.
                    isHavNextPage = false;
                    if (!isLoadMore && goodsAdapter != null) {
                        goodsAdapter.setListAll(null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
