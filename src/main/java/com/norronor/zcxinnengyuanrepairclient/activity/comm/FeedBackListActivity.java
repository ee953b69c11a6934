/*
 * Shows the signed-in user's feedback entries as a paged list and opens FeedBackDetailActivity
 * when an entry is tapped. setTitle, createAdapter and getNetData override hooks of
 * CommRlvActivity. getNetData posts the stored user id and the inherited pageNo with OkGo, and a
 * successful reply is handed to useNetData. useNetData turns the lst array into FeedBackBean
 * objects, then replaces or extends the adapter's items according to the inherited isLoadMore
 * flag. It also sets the inherited isHavNextPage from the size of each page.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.zcxinnengyuanrepairclient.adapter.FeedBackListAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.FeedBackBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackListActivity extends  CommRlvActivity{
    private FeedBackListAdapter feedBackAdapter;
    private Activity mContext;

    @Override
    protected String setTitle() {
        // mContext is assigned only here, so the item click listener depends on setTitle having
        // run before any entry is tapped.
        this.mContext=this;
        return "我的反馈";
    }

    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        // The adapter and its click listener are built once; later calls return the same instance,
        // so the items already shown are kept.
        if(feedBackAdapter==null){
            feedBackAdapter=new FeedBackListAdapter(this);
            feedBackAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FeedBackBean>() {
                @Override
                public void onItemClick(View view, FeedBackBean bean, int position) {
                    Intent intent = new Intent(FeedBackListActivity.this,FeedBackDetailActivity.class);
                    // The whole bean travels as an intent extra, which the putExtra overload
                    // allows only because FeedBackBean is Serializable or Parcelable.
                    intent.putExtra("feedBackBean",bean);
                    mContext.startActivity(intent);
                }
            });
        }

        return feedBackAdapter;
    }

    @Override
    protected void getNetData() {
        String userId = PreferenceUtils.getString("USERID");
        // An empty id or the value "0" counts as not logged in; in that case no request is sent
        // and only a toast is shown.
        if(StringUtil.isNotEmpty(userId)&&!userId.equals("0")){
            PostRequest<String> postRequest = OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectPagePlantOption.do")
                    .tag(this)
                    .params("userId",userId)
                    .params("pageNo",pageNo);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // Every occurrence of the text null becomes 0 before parsing, so JSON null
                        // values arrive as 0.
                        String result = response.body().replace("null","0");
                        L.d(result,true);
                        JSONObject object = new JSONObject(result);
                        // A missing or false bizSucc shows errMsg; if errMsg is also absent,
                        // getString throws and the catch below only prints the trace.
                        if(object.has("bizSucc")&&object.getBoolean("bizSucc")){
                            useNetData(object);
                        }else{
                            ToastUtils.showShort(object.getString("errMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A failed connection reports through the inherited promptDialog, and the list
                    // keeps its current items.
                    promptDialog.showError("连接失败！");
                }

            });
        }else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    /**
     * One buffer is reused for every page and is cleared before it is refilled.
     */
    private List<FeedBackBean> feedBackBeanList;
    private void useNetData(JSONObject object){
        // A missing or null lst leaves the adapter and isHavNextPage unchanged.
        if(object.has("lst")&&!object.isNull("lst")){
            try {
                JSONArray lst = object.getJSONArray("lst");

                    // An empty page returns without touching the list, so isHavNextPage keeps
                    // whatever value the previous page set.
                    if (lst.length() > 0) {
                        if (feedBackBeanList == null) {
                            feedBackBeanList = new ArrayList<>();
                        }else {
                            feedBackBeanList.clear();
                        }
                        // A full page means more may follow: 10 items sets isHavNextPage to true,
                        // while 7 items marks this as the last page.
                        if (lst.length() >= 10) {
                            isHavNextPage = true;
                        } else {
                            isHavNextPage = false;
                        }
                        for (int j = 0; j < lst.length(); j++) {
                            JSONObject jsonObject = lst.getJSONObject(j);
                            // Each element is turned back into JSON text, because the FeedBackBean
                            // constructor takes a string.
                            FeedBackBean feedBackBean = new FeedBackBean(jsonObject.toString());
                            feedBackBeanList.add(feedBackBean);
                        }
                        if (feedBackAdapter != null&&feedBackBeanList.size()>0) {
                            // When loading more, the new page is appended, unless the adapter is
                            // still empty; a refresh always replaces all items.
                            if (isLoadMore) {
                                if (feedBackAdapter.getItemCount() > 0) {
                                    feedBackAdapter.addItemsToLast(feedBackBeanList);
                                } else {
                                    feedBackAdapter.setListAll(feedBackBeanList);
                                }
                            } else {
                                feedBackAdapter.setListAll(feedBackBeanList);
                            }
                        }
                    }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
