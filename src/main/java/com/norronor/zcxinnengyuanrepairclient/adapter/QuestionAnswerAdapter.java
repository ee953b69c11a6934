/*
 * Shows answers, one AnswerBean per row, as the creation date and the answer text. The text is
 * prefixed with "答：", and that prefix is coloured green.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.AnswerBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.widget.SpannableStringTextViewUtil;

public class QuestionAnswerAdapter extends HelperRecyclerViewAdapter {

    public QuestionAnswerAdapter(List datas, Context context, int... layoutId) {
        super(datas, context, layoutId);
    }

    public QuestionAnswerAdapter(Context context, int... layoutId) {
        super(context, R.layout.item_rlv_question_answer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, Object item) {
        AnswerBean answerBean = (AnswerBean) getData(position);
        holder.setText(R.id.date_tv,answerBean.createDate);
        TextView detail_tv = holder.getView(R.id.detail_tv);
        detail_tv.setText("答："+answerBean.answerContent);
        // The range 0 to 2 covers exactly the two characters of the prefix, e.g. "答：ok" colours
        // only "答：", whatever the length of the content.
        SpannableStringTextViewUtil.updateForeColorSpan(detail_tv,0,2,"#00B150");
    }
}
