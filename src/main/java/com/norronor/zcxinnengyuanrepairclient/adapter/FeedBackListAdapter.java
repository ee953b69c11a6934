/*
 * Binds feedback records to list rows, each showing the feedback text, its date, an optional image
 * and a status label whose colour depends on the status string. The adapter is raw-typed, so the
 * base adapter's per-row HelperBindData call fetches the row's FeedBackBean with getData(position)
 * and casts it.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.FeedBackBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

/**
 * 问题反馈列表 Adapter
 */
public class FeedBackListAdapter extends HelperRecyclerViewAdapter {


    public FeedBackListAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.item_rlv_feedback_list);
    }

    public FeedBackListAdapter(List data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, Object item) {

        // The cast throws ClassCastException if the list holds anything but FeedBackBean.
        FeedBackBean bean = (FeedBackBean) getData(position);
        viewHolder.setText(R.id.content_tv, bean.feedBackContent);
        viewHolder.setText(R.id.date_tv, bean.feedBackDate);

        TextView tv = viewHolder.getView(R.id.status_tv);
        ImageView img_iv = viewHolder.getView(R.id.img_iv);
        // A row with no image URL starts no load.
        if (!TextUtils.isEmpty(bean.feedBackImgUrl)) {
            LoadImageUtils.glideLoadImage(mContext, bean.feedBackImgUrl, img_iv);
        }

        // Switching on a String throws NullPointerException when the status is null. '待处理' and any
        // unmatched status both get #00B150, and only '已回复' gets #FF6E03.
        switch (bean.feedBackSattusStr) {
            case "待处理":
                tv.setTextColor(Color.parseColor("#00B150"));
                break;
            case "已回复":
                tv.setTextColor(Color.parseColor("#FF6E03"));
                break;
            default:
                tv.setTextColor(Color.parseColor("#00B150"));
                break;
        }
        tv.setText(bean.feedBackSattusStr);
    }
}
