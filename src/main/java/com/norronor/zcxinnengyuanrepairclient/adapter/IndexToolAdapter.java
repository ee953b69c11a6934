/*
 * Binds recommended-tool rows, where each IndexToolBean supplies a name for tool_tv. Its imgUrl
 * holds the decimal text of an int, which is parsed and passed to LoadImageUtils.glideLoadImage to
 * fill tool_iv.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.IndexToolBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

/**
 * 首页 推荐工具 Adapter
 */
public class IndexToolAdapter extends HelperRecyclerViewAdapter<IndexToolBean> {


    public IndexToolAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.item_rlv_index_tool);
    }

    public IndexToolAdapter(List<IndexToolBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, IndexToolBean item) {
        viewHolder.setText(R.id.tool_tv, getData(position).Name);

        ImageView tool_iv = viewHolder.getView(R.id.tool_iv);
        String imgUrl = getData(position).imgUrl;
        // Despite its name, imgUrl must parse as an int: "42" works, while a web address throws
        // NumberFormatException, and an empty value skips the load.
        if (StringUtil.isNotEmpty(imgUrl))
            LoadImageUtils.glideLoadImage(mContext, Integer.parseInt(imgUrl), tool_iv);
    }
}
