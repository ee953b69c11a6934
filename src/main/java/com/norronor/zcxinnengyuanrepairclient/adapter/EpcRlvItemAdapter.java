/*
 * Binds one car brand in the EPC grid: its name and, when an image URL is present, a
 * circle-cropped image. EpcRlvAdapter creates one of these per letter group and handles the taps.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.CarContactBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

public class EpcRlvItemAdapter extends HelperRecyclerViewAdapter<CarContactBean> {

    public EpcRlvItemAdapter(List<CarContactBean> data, Context context, int... layoutIds) {
        super(data, context, layoutIds);
    }

    /**
     * layoutIds is not passed on; item_rlv_epc_query is always inflated.
     */
    public EpcRlvItemAdapter(Context context, int... layoutIds) {
        super(context, R.layout.item_rlv_epc_query);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helperHolder, int position, CarContactBean item) {
        helperHolder.setText(R.id.car_name_tv, getData(position).name);
        ImageView carImgIv = helperHolder.getView(R.id.car_img_iv);
        // TextUtils.isEmpty rejects both null and empty URLs, so no image load is started for
        // either.
        if (!TextUtils.isEmpty(getData(position).imgUrl)) {
            LoadImageUtils.glideCircleImage(mContext, getData(position).imgUrl, carImgIv);
        }
    }
}
