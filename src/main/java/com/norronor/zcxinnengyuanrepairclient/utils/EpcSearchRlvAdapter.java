/*
 * Binds vehicle-type search results to list rows, putting each item's Name and details into the
 * row's two text views through the helper holder.
 */
package com.norronor.zcxinnengyuanrepairclient.utils;

import android.content.Context;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.CarTypeInfoBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;

/**
 * 车型搜索结果列表：车型名称和描述
 */
public class EpcSearchRlvAdapter extends HelperRecyclerViewAdapter<CarTypeInfoBean> {

    public EpcSearchRlvAdapter(List<CarTypeInfoBean> data, Context context, int... layoutIds) {
        super(data, context, layoutIds);
    }

    /**
     * Uses the search item layout; no list is passed in this form.
     */
    public EpcSearchRlvAdapter(Context context, int... layoutIds) {
        super(context, R.layout.item_rlv_epc_search);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helperHolder, int position, CarTypeInfoBean item) {
        helperHolder.setText(R.id.name_tv, item.Name);
        helperHolder.setText(R.id.detail_tv, item.details);
    }
}
