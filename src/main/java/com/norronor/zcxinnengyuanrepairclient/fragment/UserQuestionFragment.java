/*
 * Shows the signed-in user's questions as a paged list, fetching one server page per request.
 * getNetData overrides the base fragment's hook and posts the stored user id together with the
 * inherited pageNo. A successful reply goes to useNetData, which builds QuestionBean rows from the
 * lzq array and either replaces the adapter's rows or appends them, depending on the inherited
 * isLoadMore flag. refreshData restarts from page 1, and tapping a row opens
 * UserQuestionListDealActivity for that question.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserQuestionListDealActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.QuestionAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.QuestionBean;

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

public class UserQuestionFragment extends UserCommFragment {

    private QuestionAdapter questionAdapter;

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    private int questionType=0;

    private List<QuestionBean> questionBeanList;


    /**
     * Builds the adapter only once but attaches a fresh click listener on every call; a tap passes
     * the row's questionId under the extra key "questionId".
     */
    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        if(questionAdapter==null){
            questionAdapter=new QuestionAdapter(mContext);
        }
        questionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<QuestionBean>(){
            @Override
            public void onItemClick(View view, QuestionBean data, int position) {
                Intent intent=new Intent(mContext, UserQuestionListDealActivity.class);
                intent.putExtra("questionId",data.questionId);
                mContext.startActivity(intent);
            }
        });
        return questionAdapter;
    }

    /**
     * The divider only adds a 20-size gap between rows, because its color draws nothing.
     */
    @Override
    public RecyclerView.ItemDecoration setRlvDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext)//分割线设置
                .color(Color.parseColor("#00000000"))//设置成透明颜色
                .size(20)
                .build();
    }

    /**
     * Resets to the first page before fetching; whether the reply replaces or appends rows still
     * depends on isLoadMore.
     */
    public void refreshData(){
        pageNo =1;
        getNetData();
    }


    @Override
    protected void getNetData() {
        // A missing, empty or "0" user id counts as not signed in, so no request is sent and only
        // a toast appears.
        String userId=PreferenceUtils.getString("USERID");
        if(StringUtil.isNotEmpty(userId)&&!userId.equals("0")) {
            // Tagging with this fragment lets OkGo cancel the request by tag; page carries pageNo,
            // so the same call serves page 1 and later pages.
            PostRequest<String> postRequest = OkGo.<String>post("http://203.0.113.10:80/fyapptest/typequestion.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("page", pageNo);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    //网络请求成功
                    try {
                        // Every occurrence of the text null becomes 0 before parsing, so fields
                        // sent as null reach the beans as 0.
                        String json=response.body().replace("null", "0");
                        L.d(json,true);
                        JSONObject jsonObject = new JSONObject(json);
                        // A reply without bizSucc, or with bizSucc false, is a failure; if errMsg
                        // is also missing, getString throws and the catch below only prints the
                        // trace.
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
                    promptDialog.showError("连接失败！");
                }
            });
        }else {
            ToastUtils.showShort("你还未登录！");
        }
    }


    /**
     * Does nothing when lzq is absent, null or empty, so an empty page leaves both the rows and
     * isHavNextPage as they were.
     */
    private void useNetData(JSONObject jsonObject){
        if (jsonObject.has("lzq")&&!jsonObject.isNull("lzq")) {
            try {
                JSONArray questionLists = jsonObject.getJSONArray("lzq");
                if (questionLists.length() > 0) {
                    // The list is reused and cleared, so it holds only this reply's rows and never
                    // earlier pages.
                    if(questionBeanList==null){
                        questionBeanList=new ArrayList<>();
                    }else {
                        questionBeanList.clear();
                    }
                    // A page of 10 or more rows means another page may exist: for example, 10 rows
                    // set isHavNextPage true and 7 rows set it false.
                    if(questionLists.length()>=10){
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }
                    for (int i = 0; i < questionLists.length(); i++) {
                        QuestionBean bean=new QuestionBean(questionLists.getJSONObject(i).toString());
                        questionBeanList.add(bean);
                    }

                    if(questionAdapter!=null){
                        if(questionBeanList.size()>0){
                            // When loading more, the page is appended after the shown rows unless
                            // the adapter is empty, in which case the page becomes the whole list;
                            // otherwise it replaces all rows.
                            if(isLoadMore){
                                if(questionAdapter.getItemCount()>0){
                                    questionAdapter.addItemsToLast(questionBeanList);
                                }else {
                                    questionAdapter.setListAll(questionBeanList);
                                }
                            }else {
                                questionAdapter.setListAll(questionBeanList);
                            }
                        }else {
                            ToastUtils.showShort("暂无数据！");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


}
