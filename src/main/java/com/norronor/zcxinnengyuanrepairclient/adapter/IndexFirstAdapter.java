/*
 * Fills home-page function-area rows with one image each. Every item is a string holding the
 * decimal text of an int, which is parsed and passed to LoadImageUtils.glideLoadImage.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.zcxinnengyuanrepairclient.R;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

/**
 * 首页功能区 Adapter
 */
public class IndexFirstAdapter extends HelperRecyclerViewAdapter<String> {


    public IndexFirstAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.item_rlv_index_first);
    }

    public IndexFirstAdapter(List<String> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, String item) {
        ImageView img_iv = viewHolder.getView(R.id.img_iv);
        // Items that StringUtil.isNotEmpty rejects load nothing, and a non-numeric item such as
        // "12a" makes Integer.parseInt throw NumberFormatException.
        if (StringUtil.isNotEmpty(getData(position)))
            LoadImageUtils.glideLoadImage(mContext, Integer.parseInt(getData(position)), img_iv);
    }
}
