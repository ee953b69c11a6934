/*
 * Shows the current user's questions with their date, their content and a status label whose text
 * and colour depend on statusInt. The context-only constructor fixes the layout to
 * item_rlv_question_answer_by_me.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.QuestionBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;

public class QuestionAnswerByMeAdapter extends HelperRecyclerViewAdapter {

    public QuestionAnswerByMeAdapter(List datas, Context context, int... layoutId) {
        super(datas, context, layoutId);
    }

    public QuestionAnswerByMeAdapter(Context context, int... layoutId) {
        super(context, R.layout.item_rlv_question_answer_by_me);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, Object item) {

        // The list must hold only QuestionBean objects, because each entry is cast without a
        // check.
        QuestionBean questionBean = (QuestionBean) getData(position);

        holder.setText(R.id.date_tv,questionBean.questionDate);
        holder.setText(R.id.detail_tv,questionBean.questionContent);
        TextView status_tv = holder.getView(R.id.status_tv);
        String statusString = "";
        // The values map as follows: 0 is under review in red, 1 is awaiting an answer in green,
        // and 2 is answered in grey. Any other value matches no case, so a reused row keeps the
        // label and colour from its earlier bind.
        switch (questionBean.statusInt){
            case 0:
            statusString = "正在审核";
            status_tv.setText(statusString);
            status_tv.setTextColor(Color.parseColor("#F07575"));
                break;
            case 1:
            statusString = "待回答";
            status_tv.setText(statusString);
            status_tv.setTextColor(Color.parseColor("#00B150"));
                break;
            case 2:
            statusString = "已回答";
            status_tv.setText(statusString);
            status_tv.setTextColor(Color.parseColor("#666666"));
                break;
        }
    }
}
