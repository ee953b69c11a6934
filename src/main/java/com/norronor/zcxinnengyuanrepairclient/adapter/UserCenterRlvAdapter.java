/*
 * Binds UserRlvBean entries into user-center menu rows, setting each row's title text and icon.
 * Here the item's imgUrl is not a web address. It holds a drawable resource id written as decimal
 * text, which is parsed to an int and handed to the image loader.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.UserRlvBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

public class UserCenterRlvAdapter extends HelperRecyclerViewAdapter<UserRlvBean> {


    public UserCenterRlvAdapter(List<UserRlvBean> list, Context context, int... layoutId) {
        super(list, context, layoutId);
    }

    public UserCenterRlvAdapter(Context context, int... layoutId) {
        // Always inflates the user-center item layout; any layoutId values passed in are not
        // forwarded.
        super(context, R.layout.item_user_center);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, UserRlvBean data) {
        holder.setText(R.id.set_rlv_name_tv, getData(position).Title);
        ImageView iv = holder.getView(R.id.set_rlv_iv);
        String url = getData(position).imgUrl;
        if (StringUtil.isNotEmpty(url)) {
            // Integer.parseInt throws NumberFormatException if imgUrl is non-empty but not a
            // decimal integer. The emptiness check above skips only empty values.
            LoadImageUtils.glideLoadImage(mContext, Integer.parseInt(url), iv);
        }
    }

}
