/*
 * Binds InfoBean items to article rows showing a title, a date, a read count and a rounded image.
 * Every field is read through getData(position), and the image is loaded with
 * LoadImageUtils.glideLoadCornerAllImage, which also receives R.mipmap.fab_ic as an extra drawable
 * argument.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.InfoBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

/**
 * 信息列表  Adapter
 */
public class InfofragRlvAdapter extends HelperRecyclerViewAdapter<InfoBean> {

    public InfofragRlvAdapter(Context context, int... layoutResIds) {
        // Here the row layout is fixed to item_rlv_info, while the list-taking constructor
        // forwards the caller's layout ids instead.
        super(context, R.layout.item_rlv_info);
    }

    public InfofragRlvAdapter(List<InfoBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, InfoBean item) {

        viewHolder.setText(R.id.info_title_tv, getData(position).Title);
        viewHolder.setText(R.id.info_date_tv, getData(position).Date);
        viewHolder.setText(R.id.info_readnum_tv, getData(position).readNum);

        ImageView info_iv = viewHolder.getView(R.id.info_iv);
        String imgUrl = getData(position).imgUrl;
        // Rows without an image URL start no load at all, so fab_ic is not passed for them.
        if (StringUtil.isNotEmpty(imgUrl))
            LoadImageUtils.glideLoadCornerAllImage(mContext, imgUrl, R.mipmap.fab_ic, info_iv);
    }
}
