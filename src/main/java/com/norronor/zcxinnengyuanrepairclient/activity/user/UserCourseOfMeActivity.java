/*
 * Lists the signed-in user's training courses as a paged list on top of CommRlvActivity.
 * getNetData posts the stored user id and current page number, checks the bizSucc flag in the
 * reply, and hands the JSON to useNetData. useNetData turns each entry of the train array into a
 * CourseBean and either replaces the adapter's rows or appends them when loading more. Tapping a
 * row opens CourseDetailActivity with that bean, and returning to the screen reloads the data.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.CommRlvActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.CourseDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.CourseOfMeAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.CourseBean;
import com.norronor.zcxinnengyuanrepairclient.utils.EmptyShowUtils;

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

/**
 * Description: <我的课程> 列表
 */

public class UserCourseOfMeActivity extends CommRlvActivity {

    /**
     * Holds only the most recently received page, because useNetData clears it before each parse.
     */
    private List<CourseBean> courseBeanList;
    private CourseOfMeAdapter courseOfMeAdapter;
    /**
     * Assigned only in setTitle, so the item click listener depends on setTitle having run before
     * any row is tapped.
     */
    private Activity mContext;

    @Override
    protected String setTitle() {
        mContext = this;
        return "我的课程";
    }

    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        // The adapter is created once and reused, but the click listener is re-attached on every
        // call.
        if (courseOfMeAdapter == null) {
            courseOfMeAdapter = new CourseOfMeAdapter(this);
        }
        //课程详情
        courseOfMeAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<CourseBean>() {
            @Override
            public void onItemClick(View childView, CourseBean courseBean, int position) {

                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                // The whole CourseBean is passed under the key courseBean, so the detail screen
                // needs no second request.
                intent.putExtra("courseBean",courseBean);
                mContext.startActivity(intent);
            }
        });

        return courseOfMeAdapter;
    }

    @Override
    protected void initEmptyContent() {
        super.initEmptyContent();
        EmptyShowUtils.showContent(this, emptyIv, emptyTv, 4);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches with the current pageNo whenever the user comes back from another screen, such
        // as the course detail.
        getNetData();
    }

    @Override
    protected void getNetData() {
        //获取用户ID
        String userID = PreferenceUtils.getString("USERID");
        // An empty id or the value 0 counts as not logged in, and the user gets the not-logged-in
        // toast instead of a request.
        if (StringUtil.isNotEmpty(userID)&&!userID.equals("0")) {
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/userTraining.do")
                .tag(this)
                .params("userId", userID)
                .params("page", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // Every literal null in the body becomes 0 before parsing, so the
                            // parsed object holds 0 wherever the server sent null.
                            String replace = body.replace("null", "0");
                            L.d(replace,true);
                            JSONObject jsonObject = new JSONObject(replace);
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                useNetData(jsonObject);
                            } else {
                                emptyRootRl.setVisibility(View.VISIBLE);
                                // If errMsg is missing, getString throws and the catch below only
                                // prints the trace, with the empty view already shown.
                                ToastUtils.showShort(jsonObject.getString("errMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        L.d("请求参数>>"+request.getUrl()+">>"+request.getParams());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed connection shows an error through the base class dialog and
                        // leaves the list as it was.
                        promptDialog.showError("连接失败！");
                    }
                });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    private void useNetData(JSONObject jsonObject) {
        // A missing or null train field leaves the list and the empty view untouched.
        if (jsonObject.has("train") && !jsonObject.isNull("train")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("train");
                if (jsonArray.length() > 0) {
                    emptyRootRl.setVisibility(View.GONE);
                    if (courseBeanList == null) {
                        courseBeanList = new ArrayList<>();
                    } else {
                        courseBeanList.clear();
                    }
                    // Ten or more rows means another page may exist: a reply of 10 sets
                    // isHavNextPage to true, while one of 7 sets it to false.
                    if (jsonArray.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CourseBean courseBean = new CourseBean(jsonArray.getJSONObject(i).toString());
                        courseBeanList.add(courseBean);
                    }
                    if (courseOfMeAdapter != null && courseBeanList.size()>0) {
                        // When loading more into a non-empty adapter, the page is appended. In
                        // every other case, including load-more on an empty adapter, it replaces
                        // all rows.
                        if (isLoadMore) {
                            if (courseOfMeAdapter.getItemCount() > 0) {
                                courseOfMeAdapter.addItemsToLast(courseBeanList);
                            } else {
                                courseOfMeAdapter.setListAll(courseBeanList);
                            }
                        } else {
                            courseOfMeAdapter.setListAll(courseBeanList);
                        }
                    }

                } else {
                    //空
                    if (!isLoadMore) {
                        // An empty page during load-more keeps the rows already shown instead of
                        // showing the empty view.
                        emptyRootRl.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
