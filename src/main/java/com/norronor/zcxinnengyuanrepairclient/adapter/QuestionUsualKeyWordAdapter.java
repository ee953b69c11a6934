/*
 * Shows a list of keyword strings, one per row, in keyword_tv.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;

import com.norronor.zcxinnengyuanrepairclient.R;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;

public class QuestionUsualKeyWordAdapter extends HelperRecyclerViewAdapter<String>{

    public QuestionUsualKeyWordAdapter(List<String> datas, Context context, int... layoutId) {
        super(datas, context, layoutId);
    }

    public QuestionUsualKeyWordAdapter(Context context, int... layoutId) {
        super(context, R.layout.item_rlv_question_usual_keyword);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, String keyword) {
        // The text comes from getData(position) rather than the keyword parameter.
        holder.setText(R.id.keyword_tv, getData(position));
    }

}
