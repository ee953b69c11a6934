/*
 * Shows waiting orders, where each row can be selected and can have its quantity raised or
 * lowered. The click handlers change the OrderBean at the row's position and then call
 * notifyItemChanged so that RecyclerView redraws that row. Rows the user selects are also
 * collected into a list owned by the adapter, which callers read through getOrderBeanSelectList.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

public class OrderWaitAdapter extends HelperRecyclerViewAdapter<OrderBean> {

    /**
     * Holds the beans the user has ticked, in the order they were ticked. Both constructors create
     * it, so it is never null.
     */
    private List<OrderBean> orderBeanSelectList;

    public OrderWaitAdapter(List datas, Context context, int... layoutId) {
        super(datas, context, layoutId);
        orderBeanSelectList = new ArrayList<>();
    }

    public OrderWaitAdapter(Context context, int... layoutId) {
        super(context, R.layout.item_rlv_wait_order);
        orderBeanSelectList = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, OrderBean item) {

        // The bean is final so that the click listeners below can reach it; the listeners also act
        // on the position captured at bind time.
        final OrderBean orderBean = getData(position);
        holder.setText(R.id.name_tv, orderBean.orderName);
        holder.setText(R.id.detail_tv, orderBean.orderdetail);

        final RelativeLayout order_rl = holder.getView(R.id.order_rl);
        final TextView order_num_tv = holder.getView(R.id.order_num_tv);
        order_num_tv.setText(String.valueOf(orderBean.orderNum));

        ImageView img_iv = holder.getView(R.id.img_iv);
        ImageView choose_iv = holder.getView(R.id.choose_iv);
        ImageView add_num_iv = holder.getView(R.id.add_num_iv);
        ImageView reduce_num_iv = holder.getView(R.id.reduce_num_iv);

        if (StringUtil.isNotEmpty(orderBean.orderImgUrl))
            LoadImageUtils.glideLoadCornerAllImage(mContext, orderBean.orderImgUrl, img_iv);

        // The tick icon follows isChoose, so after a toggle and a rebind the row shows its new
        // state.
        if (orderBean.isChoose)
            choose_iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.choose_yes_ic));
        else
            choose_iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.choose_no_ic));

        add_num_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is set at once, and the bean is also incremented so that the rebind
                // keeps the value, e.g. 2 becomes 3.
                order_num_tv.setText(String.valueOf(orderBean.orderNum+1));
                OrderBean orderBean1 = getData(position);
                orderBean1.orderNum = orderBean.orderNum+1;
                notifyItemChanged(position);
            }
        });

        reduce_num_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderBean orderBean2 = getData(position);
                // The quantity never drops below 1: at 2 it goes to 1, and at 1 a tap does
                // nothing. The shown number is refreshed only by the rebind.
                if (orderBean2.orderNum>1){
                    orderBean2.orderNum = orderBean.orderNum-1;
                    notifyItemChanged(position);
                }
            }
        });

        order_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderBean orderBean1 = getData(position);
                // This flips the stored flag; the add or remove below then reads the new value.
                orderBean1.isChoose = !orderBean.isChoose;
                notifyItemChanged(position);
                // A newly ticked bean is appended, and an unticked one is removed with
                // ArrayList.remove(Object), which removes the first equal entry or does nothing if
                // there is none.
                if (getData(position).isChoose)
                    orderBeanSelectList.add(getData(position));
                else
                    if (orderBeanSelectList.size()>0)
                        orderBeanSelectList.remove(getData(position));
            }
        });
    }

    /**
     * Returns the live list itself, so the caller sees later ticks and unticks, and changes the
     * caller makes affect the adapter.
     */
    public List<OrderBean> getOrderBeanSelectList() {
        return orderBeanSelectList;
    }
}
