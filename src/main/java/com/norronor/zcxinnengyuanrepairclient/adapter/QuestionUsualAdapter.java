/*
 * Shows common questions, one QuestionUsualBean per row, by putting its content into detail_tv.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.QuestionUsualBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;

public class QuestionUsualAdapter extends HelperRecyclerViewAdapter<QuestionUsualBean> {

    public QuestionUsualAdapter(List<QuestionUsualBean> datas, Context context, int... layoutId) {
        super(datas, context, layoutId);
    }

    public QuestionUsualAdapter(Context context, int... layoutId) {
        super(context, R.layout.item_rlv_question_usual);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, QuestionUsualBean object) {
        // The bean is read again by position, not taken from the object parameter, so getData
        // decides what is shown.
        QuestionUsualBean questionUsualBean = getData(position);
        holder.setText(R.id.detail_tv, questionUsualBean.content);
    }
}
