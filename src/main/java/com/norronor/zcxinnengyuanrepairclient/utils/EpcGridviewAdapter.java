/*
 * Binds a list of brand beans to grid cells that show a round image and the name, and makes each
 * cell open a web page for its brand. getView reuses inflated cells through a ViewHolder stored as
 * the view tag, then rebinds the text, image and click handler for the current position. A click
 * builds a query address from a fixed base plus the brand name and starts the web activity with a
 * title and that address.
 */
package com.norronor.zcxinnengyuanrepairclient.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.CarContactBean;

import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseWebActivity;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

/**
 * EPC 品牌网格：每格显示品牌图片和名称，点击打开该品牌的车系页面
 */
public class EpcGridviewAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarContactBean> mList;

    public EpcGridviewAdapter(Context context, List<CarContactBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CarContactBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a recycled cell whose holder was stored as its tag on first inflation, so
        // findViewById runs once per cell, not once per bind.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rlv_epc_query, parent, false);
            holder = new ViewHolder();
            holder.carImgIv = convertView.findViewById(R.id.car_img_iv);
            holder.carNameTv = convertView.findViewById(R.id.car_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CarContactBean bean = getItem(position);
        holder.carNameTv.setText(bean.name);
        // An empty or null image address skips loading.
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            LoadImageUtils.glideCircleImage(mContext, bean.imgUrl, holder.carImgIv);
        }
        // The listener is replaced on every bind, so a recycled cell opens the brand now at its
        // position, captured in the final bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                builder.append("http://vin.lpcknew.com:8078/vin/page/toCarSeries");
                builder.append("?brand=");
                builder.append(bean.name);
                builder.append("&user=sample_user&token=YOUR_TOKEN_HERE");
                Intent intent = new Intent(mContext, BaseWebActivity.class);
                // The title is the brand name with a fixed suffix. The activity receives it under
                // "title" and the page address under "url".
                intent.putExtra("title", bean.name + "信息");
                intent.putExtra("url", builder.toString());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView carImgIv;
        TextView carNameTv;
    }
}
