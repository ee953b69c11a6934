/*
 * Binds customer service contacts: name, working hours and phone as text, a round avatar, and a
 * phone icon whose tap opens the contact dialog. For that dialog the context has to be an
 * AppCompatActivity.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.CustomBean;
import com.norronor.zcxinnengyuanrepairclient.dialog.DialogListUtils;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

public class CustomAdapter extends HelperRecyclerViewAdapter {
    public CustomAdapter(List data, Context context, int... layoutIds) {
        super(data, context, layoutIds);
    }

    /**
     * layoutIds is not passed on; item_rlv_custom is always used.
     */
    public CustomAdapter(Context context, int... layoutIds) {
        super(context, R.layout.item_rlv_custom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helperHolder, int position, Object item) {
        final CustomBean bean = (CustomBean) getData(position);
        helperHolder.setText(R.id.name_tv, bean.customName);
        helperHolder.setText(R.id.worktime_tv, bean.customWorkTime);
        helperHolder.setText(R.id.tel_tv, bean.customTel);
        ImageView headerIv = helperHolder.getView(R.id.header_iv);
        ImageView telIv = helperHolder.getView(R.id.tel_iv);
        telIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both null and "", so either case shows a toast saying
                // there is no phone number instead of the dialog.
                if (!TextUtils.isEmpty(bean.customTel))
                    DialogListUtils.showContactDialog((AppCompatActivity) mContext, bean.customTel);
                else ToastUtils.showShort("无电话号码!");
            }
        });
        // The avatar is cropped to a circle, with header_default_ic as the placeholder resource;
        // without a URL no load is started.
        if (!TextUtils.isEmpty(bean.customHeaderUrl))
            LoadImageUtils.glideCircleImage(mContext, bean.customHeaderUrl, R.mipmap.header_default_ic, headerIv);
    }
}
