/*
 * Lists AMap PoiItem search results with a title and address line, and marks one row,
 * selectedPosition, with a visible icon. Callers move the mark with setSelectedPosition.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.services.core.PoiItem;
import com.norronor.zcxinnengyuanrepairclient.R;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;

public class SearchPositionResultAdapter extends HelperRecyclerViewAdapter<PoiItem> {

    /**
     * Starts at 0, so the first result is marked until a caller chooses another.
     */
    private int selectedPosition = 0;

    public SearchPositionResultAdapter(Context context, int... layoutId) {
        super(context, R.layout.item_position_select);
    }

    public SearchPositionResultAdapter(List<PoiItem> datas, Context context, int... layoutId) {
        super(datas, context, layoutId);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, PoiItem poiItem) {
        holder.setText(R.id.title_tv, poiItem.getTitle());
        // The first row shows only the snippet. Other rows join city, AdName and snippet with no
        // separator, e.g. "A", "B" and "C" give "ABC".
        if (position==0){
            holder.setText(R.id.detail_tv, poiItem.getSnippet());
        }else {
            holder.setText(R.id.detail_tv,poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
        }
        ImageView select_iv = holder.getView(R.id.select_iv);
        // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether or not
        // they are marked.
        select_iv.setVisibility(position==selectedPosition?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * This only stores the index; nothing is redrawn here, so the mark moves once the caller has
     * the rows rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
