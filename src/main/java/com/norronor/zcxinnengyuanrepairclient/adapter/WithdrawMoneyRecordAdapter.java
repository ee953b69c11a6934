/*
 * Binds WalletRecordBean withdrawal records into rows showing the amount with a yuan sign, the
 * date, and a status line with a dot image chosen from the record's status code. The code is a
 * string matched by value: "1" is pending, "2" succeeded, "3" failed with the remarks appended.
 * Any other value shows an error label and leaves the image unchanged.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.WalletRecordBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;

public class WithdrawMoneyRecordAdapter extends HelperRecyclerViewAdapter {


    public WithdrawMoneyRecordAdapter(List list, Context context, int... layoutId) {
        super(list, context, layoutId);
    }

    public WithdrawMoneyRecordAdapter(Context context, int... layoutId) {
        // Always inflates the withdrawal record layout; any layoutId values passed in are not
        // forwarded.
        super(context, R.layout.item_rlv_withdraw_money_record);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, Object data) {
        // Items are cast to WalletRecordBean, so the list must hold only that type.
        WalletRecordBean bean = (WalletRecordBean) getData(position);
        holder.setText(R.id.withdraw_num_tv, "￥" + bean.withdrawAmount);
        holder.setText(R.id.date_tv, bean.date);
        ImageView imgIv = holder.getView(R.id.img_iv);
        TextView withdrawNumTv = holder.getView(R.id.withdraw_num_tv);
        TextView statusTv = holder.getView(R.id.withdraw_status_tv);
        // A switch on a String calls hashCode and equals, so a null stattus throws
        // NullPointerException instead of reaching the default branch.
        switch (bean.stattus) {
            case "1":
                statusTv.setText("状态：申请中");
                imgIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.item_rlv_wallet_record_apply_dot));
                break;
            case "2":
                withdrawNumTv.setTextColor(Color.parseColor("#00B150"));
                statusTv.setText("状态：成功");

                imgIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.item_rlv_wallet_record_suc_dot));
                break;
            case "3":
                // For status "3" with remarks "card invalid", the line reads 状态：失败(card invalid).
                statusTv.setText("状态：失败(" + bean.remarks + ")");
                imgIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.item_rlv_wallet_record_fail_dot));
                break;
            default:
                statusTv.setText("状态：错误！");
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

}
