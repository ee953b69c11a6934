/*
 * Binds OrderBean rows into an order review list. Each row shows the date, name, detail, order
 * number, status and a rounded photo, plus a button that either marks the order as passed or lets
 * the user pass it. A tap on the button goes to the adapter's item click listener, which receives
 * the button view, the bound OrderBean and its position. The adapter never changes isShenHePass
 * itself, so the caller has to update the bean and rebind the row before the button's label and
 * state change.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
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

public class UserShenHeRlvAdapter extends HelperRecyclerViewAdapter<OrderBean> {


    public UserShenHeRlvAdapter(List<OrderBean> list, Context context, int... layoutId) {
        super(list, context, layoutId);
    }

    public UserShenHeRlvAdapter(Context context, int... layoutId) {
        // Always inflates the review item layout; any layoutId values passed in are not forwarded.
        super(context, R.layout.item_rlv_shenhe);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, final OrderBean data) {
        holder.setText(R.id.date_tv, getData(position).orderDate);
        holder.setText(R.id.name_tv, getData(position).orderName);
        holder.setText(R.id.detail_tv, getData(position).orderdetail);
        holder.setText(R.id.order_num_tv, String.valueOf(getData(position).orderNum));
        final TextView statuTv = holder.getView(R.id.statu_tv);
        statuTv.setText(getData(position).orderStatus);
        final TextView submit_tv = holder.getView(R.id.submit_tv);
        ImageView photoIv = holder.getView(R.id.photo_iv);
        String url = getData(position).orderImgUrl;
        if (StringUtil.isNotEmpty(url)) {
            LoadImageUtils.glideLoadCornerAllImage(mContext, url, photoIv);
        }
        if (getData(position).isShenHePass) {
            // Android does not deliver clicks to a disabled view, so for passed orders the
            // listener below never reaches the callback.
            submit_tv.setEnabled(false);
            submit_tv.setText("已通过审核");
        } else {
            // Enabled and labelled explicitly because a recycled row may have been a passed one.
            submit_tv.setEnabled(true);
            submit_tv.setText("通过审核");
        }
        // The listener is replaced on every bind so that a recycled button reports the current
        // row's data and position. The callback is skipped when no item click listener is
        // registered.
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getmOnItemClickListener() != null) {
                    getmOnItemClickListener().onItemClick(submit_tv, data, position);
                }
            }
        });
    }
}
