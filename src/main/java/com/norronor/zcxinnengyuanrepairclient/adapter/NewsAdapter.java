/*
 * Renders message rows, each with a date, a bracketed category label chosen from the numeric
 * newsType, and the message text. For order and answer messages the text is prefixed with the deal
 * status in square brackets. Only that prefix is coloured, through
 * SpannableStringTextViewUtil.addForeColorSpan.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.NewsBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.widget.SpannableStringTextViewUtil;

/**
 * 消息列表 Adapter
 */
public class NewsAdapter extends HelperRecyclerViewAdapter {


    public NewsAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.item_rlv_news);
    }

    public NewsAdapter(List data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, Object item) {

        NewsBean bean = (NewsBean) getData(position);
        viewHolder.setText(R.id.news_date_tv, bean.newsDate);

        TextView news_type_tv = viewHolder.getView(R.id.news_type_tv);
        TextView detail_tv = viewHolder.getView(R.id.detail_tv);
        // The detail text is cleared first, so a newsType that matches no case shows an empty
        // detail rather than text left from a recycled row.
        detail_tv.setText("");

        // Built for every row but used only by cases 2 and 5. With newsDeal "paid", colorText is
        // "[paid]" with length 6, so the span from 0 to 6 covers exactly the bracketed status
        // ahead of newsText.
        String colorText = "[" + bean.newsDeal + "]";
        // Types 1, 3, 4 and 6 show the plain text, while 2 and 5 use the coloured prefix; any
        // other value matches no case.
        switch (bean.newsType) {
            case 1:
                news_type_tv.setText("【系统消息】");
                detail_tv.setText(bean.newsText);
                break;
            case 2:
                news_type_tv.setText("【订单信息】");
                SpannableStringTextViewUtil.addForeColorSpan(detail_tv, colorText + bean.newsText, 0, colorText.length(), "#FF6E03");
                break;
            case 3:
                news_type_tv.setText("【培训信息】");
                detail_tv.setText(bean.newsText);
                break;
            case 4:
                news_type_tv.setText("【典型案例】");
                detail_tv.setText(bean.newsText);
                break;
            case 5:
                news_type_tv.setText("【回答消息】");
                SpannableStringTextViewUtil.addForeColorSpan(detail_tv, colorText + bean.newsText, 0, colorText.length(), "#FF6E03");
                break;
            case 6:
                news_type_tv.setText("【扫码领奖】");
                detail_tv.setText(bean.newsText);
                break;
        }

    }
}
