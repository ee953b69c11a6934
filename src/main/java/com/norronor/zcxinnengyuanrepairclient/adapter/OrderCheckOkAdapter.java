/*
 * Lists order lines for confirmation, each with a name, a detail, a rounded image and a quantity
 * that plus and minus icons change in place. HelperBindData casts getData(position) to OrderBean.
 * The click listeners write the new count back into the list element and call notifyItemChanged,
 * so the row is rebound and its text view shows the stored value.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.OrderBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

/**
 * 确认订单 Adapter
 */
public class OrderCheckOkAdapter extends HelperRecyclerViewAdapter {


    public OrderCheckOkAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.item_rlv_order_check_ok);
    }

    public OrderCheckOkAdapter(List data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, Object item) {

        final OrderBean bean = (OrderBean) getData(position);
        viewHolder.setText(R.id.name_tv, bean.orderName);
        viewHolder.setText(R.id.detail_tv, bean.orderdetail);
        final TextView order_num_tv = viewHolder.getView(R.id.order_num_tv);
        order_num_tv.setText(String.valueOf(bean.orderNum));

        final ImageView imageView = viewHolder.getView(R.id.img_iv);
        ImageView add_num_iv = viewHolder.getView(R.id.add_num_iv);
        ImageView reduce_num_iv = viewHolder.getView(R.id.reduce_num_iv);
        if (StringUtil.isNotEmpty(bean.orderImgUrl))
            LoadImageUtils.glideLoadCornerAllImage(mContext, bean.orderImgUrl, imageView);

        add_num_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text updates at once, then the list element is set to the bound count plus
                // one, so 3 becomes 4 and the rebind triggered by notifyItemChanged shows the same
                // 4.
                order_num_tv.setText(String.valueOf(bean.orderNum + 1));
                ((OrderBean) getData(position)).orderNum = bean.orderNum + 1;
                notifyItemChanged(position);
            }
        });

        reduce_num_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button never takes the count below 1: at 1 the tap is ignored, and at 2 it
                // becomes 1. Unlike the plus listener, it does not set the text directly and
                // relies on the rebind from notifyItemChanged.
                if (((OrderBean) getData(position)).orderNum <= 1) {
                    return;
                } else {
                    ((OrderBean) getData(position)).orderNum = bean.orderNum - 1;
                    notifyItemChanged(position);
                }
            }
        });
    }
}
