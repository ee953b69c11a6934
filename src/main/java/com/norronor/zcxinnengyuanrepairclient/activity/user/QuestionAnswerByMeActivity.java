/*
 * Shows the logged-in user's questions as a paged list by filling in hooks that CommRlvActivity
 * calls: title, adapter, empty-state content, divider and data loading. getNetData posts the
 * stored user id with the inherited pageNo, and useNetData parses the lzq array from a successful
 * reply. It sets the inherited isHavNextPage, then either appends to or replaces the adapter's
 * rows depending on isLoadMore. Failures show a toast, an error dialog or the inherited empty
 * view. mContext is only assigned in setTitle, so the item click handler depends on setTitle
 * having run first.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.CommRlvActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.QuestionAnswerByMeAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.QuestionBean;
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

public class QuestionAnswerByMeActivity extends CommRlvActivity {


    private Activity mContext;
    private QuestionAnswerByMeAdapter questionAnswerByMeAdapter;
    /**
     * Holds only the most recently parsed page, not the whole list; it is cleared on every
     * non-empty response.
     */
    private List<QuestionBean> questionBeanList;

    @Override
    protected String setTitle() {
        // mContext is set here rather than at construction, and the click handler below uses it.
        mContext = this;
        return "我的问答";
    }

    @Override
    protected HelperRecyclerViewAdapter createAdapter() {
        // The adapter is created once and reused; each call replaces its item click listener.
        if (questionAnswerByMeAdapter == null) {
            questionAnswerByMeAdapter = new QuestionAnswerByMeAdapter(this);
        }
        questionAnswerByMeAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<QuestionBean>() {
            @Override
            public void onItemClick(View v, QuestionBean model, int position) {
                // Items with statusInt 0 do nothing on click. Because the response text has null
                // turned into 0 before parsing, a null status also lands here.
                if (model.statusInt != 0) {
                    Intent intent = new Intent(mContext, UserQuestionListDealActivity.class);
                    intent.putExtra("questionId", model.questionId);
                    mContext.startActivity(intent);
                }
            }
        });
        return questionAnswerByMeAdapter;
    }

    @Override
    protected void initEmptyContent() {
        super.initEmptyContent();
        EmptyShowUtils.showContent(this, emptyIv, emptyTv, 1);
    }

    @Override
    protected RecyclerView.ItemDecoration setRlvItemDecoration() {
        // Fully transparent color with size 24, so rows are separated by empty space rather than a
        // visible line.
        return new HorizontalDividerItemDecoration
                .Builder(this)
                .color(Color.parseColor("#00000000"))
                .size(24)
                .build();
    }

    @Override
    protected void getNetData() {
        String userId = PreferenceUtils.getString("USERID");

        // A stored id of "0" counts as logged out, just like an empty one; then only a toast
        // appears and no request is sent.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            OkGo.<String>post("http://203.0.113.10:80/fyapptest/question.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("page", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Replaces every occurrence of the text null, so a null lzq
                                // arrives as 0. isNull is then false, getJSONArray throws, and
                                // useNetData's catch block runs.
                                String body = response.body().replace("null", "0");
                                L.d(body, true);
                                JSONObject object = new JSONObject(body);
                                // A missing bizSucc counts as failure. If errMsg is also missing,
                                // getString throws, and the catch below skips showing the empty
                                // view.
                                if (object.has("bizSucc") && object.getBoolean("bizSucc")) {
                                    useNetData(object);
                                } else {
                                    ToastUtils.showShort(object.getString("errMsg"));
                                    emptyRootRl.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            L.d("请求信息>>>" + request.getUrl() + ">>>" + request.getParams());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Only the dialog is shown; list contents and empty view are left
                            // unchanged.
                            promptDialog.showError("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }

    }

    /**
     * If lzq is missing or null, this does nothing, leaving the adapter and empty view as they
     * were.
     */
    private void useNetData(JSONObject jsonObject) {
        if (jsonObject.has("lzq") && !jsonObject.isNull("lzq")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("lzq");

                if (jsonArray.length() > 0) {
                    if (questionBeanList == null) {
                        questionBeanList = new ArrayList<QuestionBean>();
                    } else {
                        //刷新清空
                        questionBeanList.clear();
                    }

                    // a full page of 10 items means more may follow
                    if (jsonArray.length() >= 10) {
                        // For example, 10 items set this true and 7 set it false.
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        QuestionBean questionBean = new QuestionBean(jsonArray.getJSONObject(i).toString());
                        questionBeanList.add(questionBean);
                    }

                    if (questionAnswerByMeAdapter != null && questionBeanList.size() > 0) {
                        // New rows are appended only when loading more onto an adapter that
                        // already has rows. Otherwise setListAll replaces everything, so a refresh
                        // drops earlier pages.
                        if (isLoadMore && questionAnswerByMeAdapter.getItemCount() > 0) {
                            //加载更多
                            questionAnswerByMeAdapter.addItemsToLast(questionBeanList);
                        } else {
                            //加载更新
                            questionAnswerByMeAdapter.setListAll(questionBeanList);
                        }
                    }
                } else {
                    // An empty page during load more leaves the shown rows in place, and
                    // isHavNextPage keeps its previous value.
                    if (!isLoadMore) {
                        emptyRootRl.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse failure during a refresh with rows present, removeToIndex is called
                // with the last index and the empty view is shown. During load more nothing is
                // changed.
                if (!isLoadMore && questionAnswerByMeAdapter != null && questionAnswerByMeAdapter.getItemCount() > 0) {
                    questionAnswerByMeAdapter.removeToIndex(questionAnswerByMeAdapter.getItemCount() - 1);
                    emptyRootRl.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
