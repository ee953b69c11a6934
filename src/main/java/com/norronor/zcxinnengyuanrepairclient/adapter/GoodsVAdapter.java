/*
 * Vertical variant of the goods list, in which each row shows a GoodsBean's name and version with
 * a rounded, resized image and opens GoodsDetailActivity on tap. Fields are read through
 * getData(position), and the click listener repeats that lookup when tapped, so the bean sent is
 * the one at that index at click time.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.GoodsDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.bean.GoodsBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

/**
 * 商品信息 竖 Adapter
 */
public class GoodsVAdapter extends HelperRecyclerViewAdapter<GoodsBean> {

    public GoodsVAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.item_rlv_goods_info_v);
    }

    public GoodsVAdapter(List<GoodsBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, GoodsBean item) {

        viewHolder.setText(R.id.goods_name_tv, getData(position).goodsName);
        viewHolder.setText(R.id.goods_type_tv, getData(position).goodsVersion);

        ImageView imageView = viewHolder.getView(R.id.goods_iv);
        // The size suffix is appended to the stored URL so the image is requested at width 296;
        // for example, a.jpg becomes a.jpg?x-oss-process=image/resize,w_296.
        String imgUrl = getData(position).goodsImgUrl + size;
        if (StringUtil.isNotEmpty(imgUrl))
            LoadImageUtils.glideLoadCornerAllImage(mContext, imgUrl, imageView);

        LinearLayout itemLayout = viewHolder.getView(R.id.goods_item_view);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品详情
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // GoodsBean must be Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("goodsBean",getData(position));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * As a final field initialised with a literal, this is a compile-time constant, so declaring
     * it after HelperBindData does not affect its value during binding.
     */
    private final String size = "?x-oss-process=image/resize,w_296";
}
