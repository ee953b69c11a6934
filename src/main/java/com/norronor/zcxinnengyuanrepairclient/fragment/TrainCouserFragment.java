/*
 * Shows training courses of one type in a two-column grid, loaded page by page, on top of the
 * list, refresh and empty-view handling in UserCommFragment. The base class builds the list from
 * createAdapter and the two layout hooks. It calls getNetData on resume, on pull-to-refresh and on
 * load-more. A successful reply goes to useNetData, which fills or extends the adapter and sets
 * isHavNextPage for the next load-more. The empty view is shown when the first page is empty or
 * the server reports failure. Tapping a course opens its detail screen.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.CourseDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.CourseTrainAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.CourseBean;
import com.norronor.zcxinnengyuanrepairclient.utils.EmptyShowUtils;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.divider.GridSpacingItemDecoration;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainCouserFragment extends UserCommFragment {
    private CourseTrainAdapter courseTrainAdapter;
    private List<CourseBean> trainBeanList;
    /**
     * Sent as traintype with each request. Because the base class loads in onResume, setCourseType
     * has to be called before the fragment resumes to affect the first load.
     */
    private String courseType = "0";

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        // The adapter is created once and reused on later calls; only the click listener is set
        // again.
        if (courseTrainAdapter ==null){
            courseTrainAdapter = new CourseTrainAdapter(mContext);
        }
        //条目点击事件
        courseTrainAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<CourseBean>() {
            @Override
            public void onItemClick(View v, CourseBean courseBean, int position) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                // The tapped CourseBean is passed under the key courseBean.
                intent.putExtra("courseBean",courseBean);
                mContext.startActivity(intent);
            }
        });
        return courseTrainAdapter;
    }

    @Override
    protected void initEmptyContent() {
        super.initEmptyContent();
        //展示空数据显示界面
        EmptyShowUtils.showContent(mContext,emptyIv,emptyTv, 4);
    }

    @Override
    public RecyclerView.ItemDecoration setRlvDecoration() {
        // The first argument, 2, matches the two spans of the grid layout manager below.
        return  new GridSpacingItemDecoration(2, 32, true);
    }

    @Override
    public LinearLayoutManager setRlvLayoutMannager() {
        // GridLayoutManager extends LinearLayoutManager, so it fits the base class's return type.
        return new GridLayoutManager(mContext,2);
    }

    @Override
    protected void getNetData() {
        // Paging is sent under the name page here, not pageNo.
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/TypeTraining.do")
                .tag(this)
                .params("page",pageNo)
                .params("traintype",courseType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Every occurrence of the text null, inside strings too, becomes 0
                            // before parsing.
                            String body = response.body().replace("null", "0");
                            L.d(body,true);
                            JSONObject baseJsonObject = new JSONObject(body);
                            //业务操作是否成功
                            if(baseJsonObject.has("bizSucc") && baseJsonObject.getBoolean("bizSucc")){
                                useNetData(baseJsonObject);
                            }else {
                                // A business failure shows the empty view before the toast. A
                                // missing errMsg throws and is only printed.
                                emptyRootRl.setVisibility(View.VISIBLE);
                                Toast.makeText(mContext, baseJsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure shows an error dialog and leaves the rows and the
                        // empty view as they were.
                        promptDialog.showError("连接失败！");
                    }

                });
    }

    /**
     * 使用网络数据
     * @param baseJSONObject
     */
    private void useNetData(JSONObject baseJSONObject) {
        // If the train array is absent, the rows, the paging flag and the empty view stay as they
        // were.
        if (baseJSONObject.has("train") && !baseJSONObject.isNull("train")){
            try {
                JSONArray train = baseJSONObject.getJSONArray("train");
                if (train.length()>0){
                    // Any non-empty page hides the empty view, including a load-more page.
                    emptyRootRl.setVisibility(View.GONE);
                    if (trainBeanList == null) {
                        trainBeanList = new ArrayList<>();
                    } else {
                        trainBeanList.clear();
                    }
                    // The page size is 10, and a shorter page ends paging. For example, 23 courses
                    // come as 10, 10 and 3. With exactly 20 courses, the third request returns an
                    // empty page, which ends paging.
                    if (train.length()>=10){
                        isHavNextPage=true;
                    }else {
                        isHavNextPage=false;
                    }
                    for (int i = 0; i < train.length(); i++) {
                        // Each array element is parsed whole into one CourseBean.
                        CourseBean courseBean = new CourseBean(train.getJSONObject(i).toString());
                        trainBeanList.add(courseBean);
                    }
                    // Load-more appends, or replaces when the adapter is empty; a refresh
                    // replaces.
                    if(courseTrainAdapter!=null && trainBeanList.size()>0) {
                        if (isLoadMore) {
                            if (courseTrainAdapter.getItemCount()>0){
                                courseTrainAdapter.addItemsToLast(trainBeanList);
                            }else {
                                courseTrainAdapter.setListAll(trainBeanList);
                            }
                        } else {
                            courseTrainAdapter.setListAll(trainBeanList);
                        }
                    }
                }else {
                    // On load-more the earlier rows stay on screen; the empty view appears only
                    // for an empty first page or refresh.
                    isHavNextPage=false;
                    if (!isLoadMore){
                        emptyRootRl.setVisibility(View.VISIBLE);
                    }
                }


            } catch (JSONException e) {
                // A parse error part-way leaves the adapter unchanged.
                e.printStackTrace();
            }
        }
    }
}
