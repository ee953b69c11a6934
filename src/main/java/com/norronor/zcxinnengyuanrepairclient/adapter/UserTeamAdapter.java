/*
 * Binds UserTeamBean rows into team list items, showing the team name and a circular team picture.
 * The picture is loaded from teamImgUrl, with R.mipmap.header_default_ic passed to the loader
 * alongside the URL.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.UserTeamBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

public class UserTeamAdapter extends HelperRecyclerViewAdapter<UserTeamBean> {


    public UserTeamAdapter(List<UserTeamBean> list, Context context, int... layoutId) {
        super(list, context, layoutId);
    }

    public UserTeamAdapter(Context context, int... layoutId) {
        // Always inflates the team item layout; any layoutId values passed in are not forwarded.
        super(context, R.layout.item_rlv_user_team);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, UserTeamBean data) {
        holder.setText(R.id.item_team_name_tv, getData(position).teamName);
        ImageView iv = holder.getView(R.id.item_team_iv);
        String url = getData(position).teamImgUrl;
        // When teamImgUrl is empty no load call is made, so header_default_ic is not applied
        // through this call either.
        if (StringUtil.isNotEmpty(url)) {
            LoadImageUtils.glideCircleImage(mContext, url, R.mipmap.header_default_ic, iv);
        }
    }

}
