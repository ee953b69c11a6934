/*
 * Shows pages of case entries in the list that UserCommFragment provides. getNetData posts the
 * base class's current page number with a fixed type to the server. On a successful answer,
 * useNetData turns each entry of the "lst" array into an InfoBean and either replaces or extends
 * the adapter's items, depending on the base-class flag isLoadMore. Tapping an item opens
 * CaseDetailActivity with that bean as an extra. The fields pageNo, isLoadMore, isHavNextPage and
 * promptDialog are the state shared with the base class.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.zcxinnengyuanrepairclient.activity.CaseDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.CourseCaseAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.InfoBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCourseCaseFragment extends UserCommFragment {

    private CourseCaseAdapter courseCaseAdapter;
    private List<InfoBean> infoBeanList;
    private String courseType = "0";

    //首次进入
    private boolean firstEnter=true;

    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        // The adapter is built once and kept across calls, with collecting turned off; the click
        // listener below is set again on every call.
        if (courseCaseAdapter == null) {
            courseCaseAdapter = new CourseCaseAdapter(mContext);
            courseCaseAdapter.setUseCollect(false);
        }

        courseCaseAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<InfoBean>() {
            @Override
            public void onItemClick(View itemView, InfoBean item, int position) {
                Intent intent = new Intent(mContext, CaseDetailActivity.class);
                intent.putExtra("infoBean", item);
                mContext.startActivity(intent);
            }
        });
        return courseCaseAdapter;
    }

    @Override
    protected void getNetData() {
        // Tagged with this fragment so the request can be cancelled by tag; the page number comes
        // from the base class's pageNo.
        PostRequest request = OkGo.post("http://203.0.113.10:80/fyapptest/getnews.do")
                .tag(this)
                .params("page", pageNo)
                .params("type", "2");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                promptDialog.dismiss();
                try {
                    // Every "null" in the raw text becomes "0" before parsing, so a JSON null
                    // field is read as the number 0.
                    String res = response.body().replace("null", "0");
                    L.d(res, true);
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                        if (firstEnter){
                            firstEnter=false;
                        }
                        useNetData(jsonObject);
                    } else {
                        // A missing "errMsg" makes getString throw, which lands in the catch below
                        // and shows nothing.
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
    }

    private void useNetData(JSONObject jsonObject) {
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("lst");
                if (jsonArray.length() > 0) {
                    // The one list is reused for each page, so it holds only the page just parsed.
                    if (infoBeanList == null) {
                        infoBeanList = new ArrayList<>();
                    } else {
                        infoBeanList.clear();
                    }

                    // A full page is taken as ten entries: for example, 10 entries leave a next
                    // page open, and 7 close it.
                    isHavNextPage = jsonArray.length() >= 10;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        InfoBean infoBean = new InfoBean(jsonObj.toString());
                        infoBeanList.add(infoBean);
                    }

                    if (courseCaseAdapter != null && infoBeanList.size() > 0) {
                        // On load-more the page is appended, unless the adapter is still empty, in
                        // which case it simply becomes the list; a refresh replaces all items.
                        if (isLoadMore) {
                            if (courseCaseAdapter.getItemCount() > 0) {
                                courseCaseAdapter.addItemsToLast(infoBeanList);
                            } else {
                                courseCaseAdapter.setListAll(infoBeanList);
                            }
                        } else {
                            courseCaseAdapter.setListAll(infoBeanList);
                        }
                    }
                } else {
                    // An empty page is the end of the list too.
                    isHavNextPage = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
