/*
 * Shows passed orders in a list, with one row per OrderBean. Each row shows the address, the
 * customer name and phone, the item name, a plus-prefixed count, the creation date, the pass date,
 * the passing user and, when a URL is set, a rounded image. Both constructors hand their data and
 * layout to HelperRecyclerViewAdapter.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.OrderBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

public class OrderPassAdapter extends HelperRecyclerViewAdapter {

    public OrderPassAdapter(List datas, Context context, int... layoutId) {
        super(datas, context, layoutId);
    }

    /**
     * The layoutId varargs are not passed on, so rows built through this constructor always use
     * item_rlv_pass_order.
     */
    public OrderPassAdapter(Context context, int... layoutId) {
        super(context, R.layout.item_rlv_pass_order);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, Object item) {
        // The row is read by position and cast rather than taken from item, so the list must hold
        // only OrderBean objects or a ClassCastException is thrown.
        OrderBean orderBean = (OrderBean) getData(position);
        holder.setText(R.id.order_address_tv, orderBean.orderAddress);
        // Name and phone are joined with one space, and string concatenation turns a null field
        // into the text null, e.g. name null with phone 123 gives "null 123".
        holder.setText(R.id.order_user_name_phone_tv, orderBean.orderUserName+" "+orderBean.orderUserPhone);
        holder.setText(R.id.name_tv, orderBean.orderName);
        holder.setText(R.id.detail_tv, "+" + String.valueOf(orderBean.orderNum));
        holder.setText(R.id.create_date_tv, "创建时间：" + orderBean.orderDate);
        holder.setText(R.id.pass_date_tv, "通过时间：" + orderBean.orderPassDate);
        holder.setText(R.id.pass_user_tv, "通  过 人：" + orderBean.orderPassUserName);

        ImageView img_iv = holder.getView(R.id.img_iv);
        // When the URL check fails no load starts, so the ImageView keeps whatever drawable it
        // already had.
        if (StringUtil.isNotEmpty(orderBean.orderImgUrl)) {
            LoadImageUtils.glideLoadCornerAllImage(mContext, orderBean.orderImgUrl, img_iv);
        }

        LinearLayout order_pass_view = holder.getView(R.id.order_pass_view);
        order_pass_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
