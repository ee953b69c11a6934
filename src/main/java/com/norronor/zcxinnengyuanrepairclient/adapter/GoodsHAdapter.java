/*
 * Shows GoodsBean items as rows with a name, version text and a rounded image, and opens
 * GoodsDetailActivity for the tapped product. HelperBindData reads every field through
 * getData(position) rather than the item parameter. The click listener calls getData(position)
 * again when tapped, so it sends whichever bean sits at that index at click time.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.content.Intent;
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
 * 商品信息 横 Adapter
 */
public class GoodsHAdapter extends HelperRecyclerViewAdapter<GoodsBean> {

    public GoodsHAdapter(Context context, int... layoutResIds) {
        // This constructor uses the fixed item_rlv_goods_info layout, while the list-taking one
        // forwards the caller's layout ids to the base.
        super(context, R.layout.item_rlv_goods_info);
    }

    public GoodsHAdapter(List<GoodsBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, GoodsBean item) {

        viewHolder.setText(R.id.goods_name_tv, getData(position).goodsName);
        viewHolder.setText(R.id.goods_type_tv, getData(position).goodsVersion);
        viewHolder.setText(R.id.date_tv, getData(position).goodsVersion);

        ImageView imageView = viewHolder.getView(R.id.goods_iv);
        String imgUrl = getData(position).goodsImgUrl;
        // No image load is started when StringUtil.isNotEmpty rejects the URL.
        if (StringUtil.isNotEmpty(imgUrl))
            LoadImageUtils.glideLoadCornerAllImage(mContext, imgUrl, imageView);

        RelativeLayout itemLayout = viewHolder.getView(R.id.goods_item_view);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品详情
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // GoodsBean must be Serializable or Parcelable for this putExtra overload to
                // compile, and the bean travels under the key goodsBean.
                intent.putExtra("goodsBean",getData(position));
                mContext.startActivity(intent);
            }
        });
    }
}
