/*
 * Binds one saved address per row: the address detail, the name and phone joined by a space, and a
 * marker shown only for the default address. The second constructor does not pass on its layoutIds
 * and always inflates item_rlv_address_manager.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.AddressOfMeBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;

public class AddressManagerAdapter extends HelperRecyclerViewAdapter<AddressOfMeBean> {

    public AddressManagerAdapter(List<AddressOfMeBean> data, Context context, int... layoutIds) {
        super(data, context, layoutIds);
    }

    public AddressManagerAdapter(Context context, int... layoutIds) {
        super(context, R.layout.item_rlv_address_manager);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helperHolder, int position, AddressOfMeBean item) {
        helperHolder.setText(R.id.address_detail_tv, getData(position).addressDetail);
        helperHolder.setText(R.id.name_add_phone_tv, getData(position).Name + " " + getData(position).PhoneNum);
        TextView defaultTv = helperHolder.getView(R.id.default_tv);
        // The marker is set to GONE in the other branch rather than left alone, so a recycled row
        // that last showed the default address does not keep its marker.
        if (getData(position).isDefaultAdderss) defaultTv.setVisibility(View.VISIBLE);
        else defaultTv.setVisibility(View.GONE);
    }
}
