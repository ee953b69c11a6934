/*
 * Lists the training courses the signed-in user has released, fetching one server page per
 * request. getNetData posts the stored user id and the inherited pageNo. A successful reply goes
 * to useNetData, which turns the train array into CourseBean rows and replaces or appends the
 * adapter's rows according to the inherited isLoadMore flag. An empty train array ends paging by
 * clearing isHavNextPage.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.zcxinnengyuanrepairclient.adapter.UpLoadCourseByMeAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.CourseBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUpLoadCourseFragment extends UserCommFragment {

    private UpLoadCourseByMeAdapter upLoadCourseByMeAdapter;

    private List<CourseBean> courseTrainBeanList;

    /**
     * Creates the adapter on the first call and returns that same instance afterwards; no row
     * click handling is attached here.
     */
    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        if (upLoadCourseByMeAdapter == null) {
            upLoadCourseByMeAdapter = new UpLoadCourseByMeAdapter(mContext);
        }
        return upLoadCourseByMeAdapter;
    }

    @Override
    protected void getNetData() {
        String userId=PreferenceUtils.getString("USERID");
        // An empty or "0" user id means not signed in, so only a toast is shown and nothing is
        // requested.
        if(StringUtil.isNotEmpty(userId)&&!userId.equals("0")){
            PostRequest<String> postRequest = OkGo.<String>post("http://203.0.113.10:80/fyapptest/userReleaseTraining.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("page", pageNo);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    //网络请求成功
                    try {
                        // Any text null in the body is turned into 0 before parsing, so null
                        // fields arrive in the beans as 0.
                        String json=response.body().replace("null", "0");
                        L.d(json,true);
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing or false bizSucc shows errMsg; if errMsg is absent, getString
                        // throws and the catch only prints the trace.
                        if (jsonObject.has("bizSucc")&&jsonObject.getBoolean("bizSucc")){
                            //请求成功
                            useNetData(jsonObject);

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
                    // A failed request only shows an error prompt and leaves the current rows in
                    // place.
                    promptDialog.showError("连接失败！");
                }
            });
        }else {
            ToastUtils.showShort("你还未登录！");
        }
    }


    private void useNetData(JSONObject jsonObject){
        // When train is absent or null, nothing changes, including isHavNextPage.
        if (jsonObject.has("train")&&!jsonObject.isNull("train")) {
            try {
                JSONArray trainLists = jsonObject.getJSONArray("train");
                if (trainLists.length() > 0) {
                    // The same list is cleared and refilled on each reply, so it carries only the
                    // current page.
                    if(courseTrainBeanList==null){
                        courseTrainBeanList=new ArrayList<>();
                    }else {
                        courseTrainBeanList.clear();
                    }
                    // Ten or more entries mark a further page as possible: for example, 12 gives
                    // true and 4 gives false.
                    if(trainLists.length()>=10){
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }
                    for (int i = 0; i < trainLists.length(); i++) {
                        CourseBean courseBean=new CourseBean(trainLists.getJSONObject(i).toString());
                        courseTrainBeanList.add(courseBean);
                    }

                    if(upLoadCourseByMeAdapter!=null){
                        if(courseTrainBeanList.size()>0){
                            // In load-more mode, rows are appended, or they become the whole list
                            // if the adapter is still empty; otherwise they replace all rows.
                            if(isLoadMore){
                                if(upLoadCourseByMeAdapter.getItemCount()>0){
                                    upLoadCourseByMeAdapter.addItemsToLast(courseTrainBeanList);
                                }else {
                                    upLoadCourseByMeAdapter.setListAll(courseTrainBeanList);
                                }
                            }else {
                                upLoadCourseByMeAdapter.setListAll(courseTrainBeanList);
                            }
                        }
                    }
                } else {
                    // An empty array, such as a page past the last one, stops paging without
                    // touching the rows already shown.
                    isHavNextPage = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }



}
