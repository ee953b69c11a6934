/*
 * Message list screen built on CommRlvActivity, which owns the list, paging and empty view and
 * calls the hooks overridden here. getNetData posts the saved USERID and the current pageNo, only
 * when a user id is stored. useNetData turns the "lst" array into NewsBean items, then either
 * replaces the adapter contents or appends to them, depending on isLoadMore. The inherited
 * isHavNextPage flag is set from the page size so later loads know whether to continue. The
 * inherited emptyRootRl view is shown for empty or failed results.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.CommRlvActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.NewsAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.NewsBean;
import com.norronor.zcxinnengyuanrepairclient.utils.EmptyShowUtils;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页面
 */
public class NewsActivity extends CommRlvActivity {

    private NewsAdapter newsAdapter;
    private List<NewsBean> newsBeanList;
    private Activity mContext;

    @Override
    protected String setTitle() {
        // mContext is assigned here. setRlvItemDecoration and the error toast in getNetData read
        // it.
        mContext = this;

        return "消息";
    }

    @Override
    protected void initEmptyContent() {
        super.initEmptyContent();

        EmptyShowUtils.showContent(this, emptyIv, emptyTv, 2);

    }

    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        // The adapter is created once and reused on later calls. Its item click listener does
        // nothing.
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(this);
        }
        newsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<NewsBean>() {
            @Override
            public void onItemClick(View view, NewsBean newsBean, int position) {

            }
        });
        return newsAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration setRlvItemDecoration() {

        // The alpha of #00000000 is zero, so the divider is transparent and only adds 20 units of
        // spacing between items.
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#00000000"))
                .size(20).build();
    }

    @Override
    protected void getNetData() {

        String userid = PreferenceUtils.getString("USERID");
        // USERID is written by the login screen. An empty value or "0" counts as not logged in: a
        // toast is shown and no request is sent.
        if (StringUtil.isNotEmpty(userid) && !userid.equals("0")) {


            // Each call posts the stored user id and the inherited pageNo. The tag is this
            // activity.
            PostRequest<String> stringPostRequest = OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectUserMsg.do").tag(this)

                    .params("userId", userid)

                    .params("pageNo", pageNo)

            ;

            stringPostRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {

                        // Every "null" substring in the body becomes "0" before parsing, including
                        // text inside string values. A JSON null therefore reaches the parser as
                        // the number 0.
                        String body = response.body().replace("null", "0");

                        L.d(body, true);

                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {


                            useNetData(jsonObject);
                        } else {


                            // A failed bizSucc shows the empty view and toasts errMsg. The list
                            // contents are left unchanged.
                            emptyRootRl.setVisibility(View.VISIBLE);

                            Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // promptDialog is inherited from the base list activity.
                    promptDialog.showError("连接失败！");
                }
            });
        } else {

            ToastUtils.showShort("你还未登录！");
        }
    }

    private void useNetData(JSONObject jsonObject) {
        // Because nulls were rewritten to 0, a response with "lst":null arrives as "lst":0. That
        // passes this check, then getJSONArray throws, and the catch block prints the exception.
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")) {

            try {
                JSONArray lstJsonArray = jsonObject.getJSONArray("lst");
                if (lstJsonArray.length() > 0) {
                    emptyRootRl.setVisibility(View.GONE);
                    // The list is reused and cleared each time, so it holds only the current page
                    // before being handed to the adapter.
                    if (newsBeanList == null)
                        newsBeanList = new ArrayList<>();
                    else newsBeanList.clear();


                    // The page size is taken as 10. A page with 10 items sets isHavNextPage to
                    // true, and a page with 7 sets it to false.
                    if (lstJsonArray.length() >= 10) {  //如果数据等于pagesize，后面可能还有数据，如果小于，那么已经加载完全部数据了

                        isHavNextPage = true;
                    } else isHavNextPage = false;

                    for (int i = 0; i < lstJsonArray.length(); i++) {

                        NewsBean newsBean = new NewsBean(lstJsonArray.getJSONObject(i).toString());

                        newsBeanList.add(newsBean);
                    }
                    if (newsAdapter != null && newsBeanList.size() > 0) {
                        // Load-more appends when the adapter already has items and fills it
                        // otherwise. A refresh always replaces everything.
                        if (isLoadMore) {
                            if (newsAdapter.getItemCount() > 0) {


                                newsAdapter.addItemsToLast(newsBeanList);

                            } else {
                                newsAdapter.setListAll(newsBeanList);

                            }
                        } else {
                            newsAdapter.setListAll(newsBeanList);
                        }

                    }
                } else {
                    // An empty page shows the empty view only on refresh. On load-more, the items
                    // already shown stay.
                    if (!isLoadMore)
                        emptyRootRl.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
