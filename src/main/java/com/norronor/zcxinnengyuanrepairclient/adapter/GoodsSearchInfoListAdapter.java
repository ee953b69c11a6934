/*
 * Binds goods search results to rows showing name, version, a rounded image and a tap target that
 * opens GoodsDetailActivity. The adapter is raw-typed, so HelperBindData casts getData(position)
 * to GoodsBean once and keeps it in a final local. That local both fills the views and is handed
 * to the click listener.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.GoodsDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.bean.GoodsBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

/**
 * 商品信息列表  Adapter
 */
public class GoodsSearchInfoListAdapter extends HelperRecyclerViewAdapter {


    public GoodsSearchInfoListAdapter(Context context, int... layoutResIds) {
        // This constructor binds rows to the fixed item_rlv_goods_search_info layout.
        super(context, R.layout.item_rlv_goods_search_info);
    }

    public GoodsSearchInfoListAdapter(List<GoodsBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, Object item) {
        // Any element in the list that is not a GoodsBean causes a ClassCastException here.
        final GoodsBean bean = (GoodsBean) getData(position);
        viewHolder.setText(R.id.goods_name_tv, bean.goodsName);
        viewHolder.setText(R.id.goods_type_tv, bean.goodsVersion);
        viewHolder.setText(R.id.date_tv, bean.goodsVersion);

        ImageView imageView = viewHolder.getView(R.id.goods_iv);
        String imgUrl = bean.goodsImgUrl;
        // Rows whose URL StringUtil.isNotEmpty rejects start no image load.
        if (StringUtil.isNotEmpty(imgUrl))
            LoadImageUtils.glideLoadCornerAllImage(mContext, imgUrl, imageView);

        RelativeLayout itemLayout = viewHolder.getView(R.id.goods_item_view);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品详情
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // Sends the bean captured at bind time, unlike GoodsHAdapter, which re-reads
                // getData(position) when tapped; the intent key is goodsBean.
                intent.putExtra("goodsBean",bean);
                mContext.startActivity(intent);
            }
        });
    }
}
