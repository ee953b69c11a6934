/*
 * Binds nearby agent shops into rows with name, phone, address, distance and an optional image,
 * and wires two taps: the phone icon opens a contact dialog, and the distance area opens
 * MapGuideActivity with the row's bean. The context passed in loads the images and is cast to
 * AppCompatActivity for the dialog, so it has to be an activity.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.AgentNearbyBean;
import com.norronor.zcxinnengyuanrepairclient.dialog.DialogListUtils;
import com.norronor.zcxinnengyuanrepairclient.map.MapGuideActivity;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

public class AgentNearbyAdapter extends HelperRecyclerViewAdapter {

    public AgentNearbyAdapter(List data, Context mContext, int... layoutIds) {
        super(data, mContext, layoutIds);
    }

    /**
     * layoutIds is not passed on; this form always uses item_rlv_agent_nearby.
     */
    public AgentNearbyAdapter(Context mContext, int... layoutIds) {
        super(mContext, R.layout.item_rlv_agent_nearby);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helperHolder, int position, Object item) {
        final AgentNearbyBean bean = (AgentNearbyBean) getData(position);
        helperHolder.setText(R.id.name_tv, bean.comName);
        helperHolder.setText(R.id.tel_tv, bean.contactTel);
        // Area and address are joined with no separator between them.
        helperHolder.setText(R.id.address_tv, bean.area + bean.address);
        helperHolder.setText(R.id.distance_tv, bean.distance);
        ImageView imgIv = helperHolder.getView(R.id.img_iv);
        ImageView telHintIv = helperHolder.getView(R.id.tel_hint_iv);
        LinearLayout distanceLl = helperHolder.getView(R.id.distance_ll);
        // With an empty image URL no load is started, and the image view keeps whatever it already
        // holds.
        if (StringUtil.isNotEmpty(bean.shopImgUrl))
            LoadImageUtils.glideLoadCornerAllImage(mContext, bean.shopImgUrl, imgIv);

        telHintIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no phone number, a short toast saying the number is empty is shown instead
                // of the dialog.
                if (StringUtil.isNotEmpty(bean.contactTel))
                    DialogListUtils.showContactDialog((AppCompatActivity) mContext, bean.contactTel);
                else ToastUtils.showShort("手机号码为空！");
            }
        });
        distanceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent naviIntent = new Intent(mContext, MapGuideActivity.class);
                // The whole bean travels in the intent under the key "agentNearbyBean", which
                // MapGuideActivity must read with the same key; passing an object to putExtra
                // requires it to be Serializable or Parcelable.
                naviIntent.putExtra("agentNearbyBean", bean);
                mContext.startActivity(naviIntent);
            }
        });
    }
}
