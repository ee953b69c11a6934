/*
 * Binds WalletBean records into wallet rows showing serial number, arrival time, plate number and
 * amount. The adapter is raw-typed, so each item is cast to WalletBean from getData(position).
 * Fixed Chinese labels are prepended to the date and plate. The amount gets a yuan sign, so a
 * money value of "12.50" shows as "￥12.50".
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.WalletBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;

public class WalletAdapter extends HelperRecyclerViewAdapter {


    public WalletAdapter(List list, Context context, int... layoutId) {
        super(list, context, layoutId);
    }

    public WalletAdapter(Context context, int... layoutId) {
        // Always inflates the wallet item layout; any layoutId values passed in are not forwarded.
        super(context, R.layout.item_rlv_wallet);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, Object data) {
        WalletBean bean = (WalletBean) getData(position);
        holder.setText(R.id.serial_num_tv, bean.serialNum);
        holder.setText(R.id.date_tv, "到账时间：" + bean.reachDate);
        holder.setText(R.id.car_num_tv, "车牌号：" + bean.carNum);
        holder.setText(R.id.money_tv, "￥" + bean.money);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

}
