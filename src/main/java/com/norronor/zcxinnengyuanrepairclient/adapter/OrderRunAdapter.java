/*
 * Shows in-progress orders, with one row per OrderBean. Each row shows the date, the status text,
 * the item name, a plus-prefixed count and, when a URL is set, a rounded image. The context-only
 * constructor fixes the row layout to item_rlv_run_order.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.OrderBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

public class OrderRunAdapter extends HelperRecyclerViewAdapter {

    public OrderRunAdapter(List datas, Context context, int... layoutId) {
        super(datas, context, layoutId);
    }

    /**
     * The layoutId argument is ignored here in favour of the fixed row layout.
     */
    public OrderRunAdapter(Context context, int... layoutId) {
        super(context, R.layout.item_rlv_run_order);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, Object item) {
        // The list must hold only OrderBean objects, because each entry is cast without a check.
        OrderBean orderBean = (OrderBean) getData(position);
        holder.setText(R.id.date_tv, orderBean.orderDate);
        holder.setText(R.id.status_tv, orderBean.orderStatus);
        holder.setText(R.id.name_tv, orderBean.orderName);
        // The count is shown after a plus sign, e.g. orderNum 3 is shown as "+3".
        holder.setText(R.id.detail_tv, "+" + String.valueOf(orderBean.orderNum));

        ImageView img_iv = holder.getView(R.id.img_iv);
        // With no URL the image view is left as it is, not cleared.
        if (StringUtil.isNotEmpty(orderBean.orderImgUrl)) {
            LoadImageUtils.glideLoadCornerAllImage(mContext, orderBean.orderImgUrl, img_iv);
        }

        RelativeLayout order_run_view = holder.getView(R.id.order_run_view);
        order_run_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
