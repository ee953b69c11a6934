/*
 * Shows questions and their answers, with a praise toggle and a collect toggle on each row. A tap
 * on either toggle calls statusChange. That method posts the user id, the action type and the
 * question id, reads operationType from the JSON reply, and then adjusts the count and flag of the
 * bean at that position. A cleared collect can instead be reported to an optional
 * collectActionListener, which then takes over refreshing that row. A user id missing from
 * preferences, or equal to "0", stops the request and shows a not-logged-in toast.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.QuestionBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAdapter extends HelperRecyclerViewAdapter {

    /**
     * This value is sent as the type parameter for praise taps, and statusChange compares against
     * it to tell praise replies from collect replies.
     */
    private final String praiseType = "4";
    // 收藏类型
    private final String collectType = "3";

    /**
     * Optional; while it is null, a cleared collect simply redraws the row.
     */
    private collectActionListener collectActionListener;

    /**
     * The layoutId argument is ignored here; rows always use item_rlv_question.
     */
    public QuestionAdapter(Context context, int... layoutId) {
        super(context, R.layout.item_rlv_question);
    }

    public QuestionAdapter(List datas, Context context, int... layoutId) {
        super(datas, context, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, Object item) {
        // The bean is final so that the click listeners can pass it to statusChange.
        final QuestionBean questionBean = (QuestionBean) getData(position);
        holder.setText(R.id.date_tv, questionBean.questionDate);
        holder.setText(R.id.question_name_tv, questionBean.questionUserName + " 问：");
        holder.setText(R.id.question_content_tv, questionBean.questionContent);
        holder.setText(R.id.answer_name_tv, questionBean.answerUserName + "  答：");
        holder.setText(R.id.answer_content_tv, questionBean.answerContent);

        LinearLayout answer_ll = holder.getView(R.id.answer_ll);
        // The answer block is shown only when an answerer name is present and is not "0", so "0"
        // counts the same as no answer.
        if (StringUtil.isNotEmpty(questionBean.answerUserName) && !questionBean.answerUserName.equals("0"))
            answer_ll.setVisibility(View.VISIBLE);
        else
            answer_ll.setVisibility(View.GONE);

        final ImageView header_iv = holder.getView(R.id.header_iv);
        final LinearLayout praise_ll = holder.getView(R.id.praise_ll);
        final ImageView praise_iv = holder.getView(R.id.praise_iv);
        final TextView praise_num_tv = holder.getView(R.id.praise_num_tv);
        final LinearLayout collect_ll = holder.getView(R.id.collect_ll);
        final ImageView collect_iv = holder.getView(R.id.collect_iv);
        final TextView collect_num_tv = holder.getView(R.id.collect_num_tv);

        // An empty header URL skips loading, and the view keeps its current image.
        if (!TextUtils.isEmpty(questionBean.questionUserHeaderUrl))
            LoadImageUtils.glideCircleImage(mContext, questionBean.questionUserHeaderUrl,
                    R.mipmap.header_default_ic, header_iv);

        // Both icons and both counts are taken from the bean on every bind, so a notifyItemChanged
        // after a reply is enough to show the new state.
        if (questionBean.isPraise)
            praise_iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.heart_praise_y_ic));
        else
            praise_iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.heart_praise_ic));
        praise_num_tv.setText(String.valueOf(questionBean.praiseCount));

        if (questionBean.isCollect)
            collect_iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.star_collect_y_ic));
        else
            collect_iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.star_collect_ic));
        collect_num_tv.setText(String.valueOf(questionBean.collectCount));


        praise_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a request; the bean is changed only after the server answers.
                statusChange(praiseType, questionBean, position);
            }
        });
        collect_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusChange(collectType, questionBean, position);
            }
        });
    }

    private void statusChange(final String changeType, final QuestionBean questionBean, final int position) {
        // A stored user id that is empty or "0" means no request is sent, and only the toast in
        // the else branch appears.
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // Tagging the request with the adapter lets OkGo find it by this tag. The collectionId
            // parameter carries the question id.
            PostRequest postRequest = OkGo.post("http://203.0.113.10:80/fyapptest/addCollection.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("type", changeType)
                    .params("collectionId", questionBean.questionId);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        String body = response.body();
                        // Every "null" substring becomes "0" before parsing, e.g. {"errMsg":null}
                        // becomes {"errMsg":0}; text that contains the word null inside a string
                        // is changed as well.
                        body = body.replace("null", "0");
                        L.d(body, true);
                        JSONObject jsonObject = new JSONObject(body);
                        // A missing or false bizSucc leads to the errMsg toast. A reply without
                        // errMsg throws JSONException, which is only printed.
                        if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                            switch (jsonObject.getInt("operationType")) {
                                // 1—未赞过、未收藏；2—赞过、收藏
                                case 1:
                                    if (changeType.equals(praiseType)) {
                                        // The count is decremented only from 1 or more, e.g. 3
                                        // becomes 2 and the flag is cleared; at 0 neither the
                                        // count nor the flag changes. The check reads the captured
                                        // bean, while the change is made on getData(position).
                                        if (questionBean.praiseCount >= 1) {
                                            ((QuestionBean) getData(position)).praiseCount--;
                                            ((QuestionBean) getData(position)).isPraise = false;
                                            notifyItemChanged(position);
                                        }
                                    } else {
                                        if (questionBean.collectCount >= 1) {
                                            ((QuestionBean) getData(position)).collectCount--;
                                            ((QuestionBean) getData(position)).isCollect = false;
                                            // With a listener set, it receives the position
                                            // instead of the row being redrawn here, so refreshing
                                            // or removing that row is left to the listener.
                                            if (collectActionListener != null)
                                                collectActionListener.collectActionEvent(position);
                                            else
                                                notifyItemChanged(position);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (changeType.equals(praiseType)) {
                                        ((QuestionBean) getData(position)).praiseCount++;
                                        ((QuestionBean) getData(position)).isPraise = true;
                                    } else {
                                        ((QuestionBean) getData(position)).collectCount++;
                                        ((QuestionBean) getData(position)).isCollect = true;
                                    }
                                    // In this case the row is always redrawn, for praise and
                                    // collect alike, and no listener is called.
                                    notifyItemChanged(position);
                                    break;
                                // Any operationType other than 1 or 2 leaves the bean unchanged
                                // and only shows a toast.
                                default:
                                    ToastUtils.showShort("返回状态错误！");
                                    break;
                            }
                        } else {
                            Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    /**
     * Pass null to go back to redrawing the row after a collect is cleared.
     */
    public void setCollectActionListener(collectActionListener collectActionListener) {
        this.collectActionListener = collectActionListener;
    }

    /**
     * Implementers receive the adapter position of a question whose collect was just cleared.
     */
    public interface collectActionListener {
        void collectActionEvent(int changePosition);
    }
}
