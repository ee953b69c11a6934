/*
 * Shows car brands grouped under index letters: each row has a letter heading and a nested
 * four-column grid of that letter's brands, filled by a new EpcRlvItemAdapter on every bind.
 * setListAll also records every letter and its row, so a letter index can jump to a group through
 * getIndexValueList and getIndexValuePosition. Tapping a brand opens BaseWebActivity on a web page
 * whose query carries the brand name.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.CarContactBean;
import com.norronor.zcxinnengyuanrepairclient.bean.EpcQueryGroupBean;
import com.norronor.zcxinnengyuanrepairclient.utils.EpcGridviewAdapter;
import com.norronor.zcxinnengyuanrepairclient.utils.OutoGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.base.BaseWebActivity;
import main.java.com.yunmo.commonlib.divider.GridSpacingItemDecoration;
import main.java.com.yunmo.commonlib.utils.system.L;

public class EpcRlvAdapter extends HelperRecyclerViewAdapter<EpcQueryGroupBean> {

    /**
     * Letters in list order, one entry per group, with repeated letters kept.
     */
    private List<String> mIndexValueList = new ArrayList<>();
    /**
     * Maps each letter to its row position; for a repeated letter the last row wins, so groups A,
     * A, B give A→1 and B→2.
     */
    private Map<String, Integer> mIndexValuePositionMap = new HashMap<>();


    public EpcRlvAdapter(List<EpcQueryGroupBean> data, Context context, int... layoutIds) {
        super(data, context, layoutIds);
    }

    public EpcRlvAdapter(Context context, int... layoutIds) {
        super(context, R.layout.item_rlv_epc_main_query);
    }

    /**
     * Also records each group's letter and its position, for getIndexValueList and
     * getIndexValuePosition.
     */
    @Override
    public void setListAll(List<EpcQueryGroupBean> list) {
        mIndexValueList.clear();
        mIndexValuePositionMap.clear();
        // A null list clears both indexes and is still passed to the base class.
        for (int i = 0; list != null && i < list.size(); i++) {
            mIndexValueList.add(list.get(i).letterName);
            mIndexValuePositionMap.put(list.get(i).letterName, i);
        }
        super.setListAll(list);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helperHolder, int position, EpcQueryGroupBean item) {
        helperHolder.setText(R.id.letter_tv, item.letterName);
        OutoGridView carRlv = helperHolder.getView(R.id.car_rlv);

        // OutoGridView resolves to the RecyclerView overload, so it is a RecyclerView type; its
        // grid gets this group's contactBeanList.
        initRlvView(carRlv, getData(position).contactBeanList);
    }

    private void initRlvView(RecyclerView implRlv, List<CarContactBean> list) {
        EpcRlvItemAdapter adapter = new EpcRlvItemAdapter(mContext);
        // Four columns, and the spacing decoration below is given the same column count.
        implRlv.setLayoutManager(new GridLayoutManager(mContext, 4));

        implRlv.addItemDecoration(new GridSpacingItemDecoration(4, 80, false, false));
        implRlv.setAdapter(adapter);
        // A null or empty list leaves the new adapter without data, so the grid shows nothing.
        if (list != null && list.size() > 0)
            adapter.setListAll(list);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<CarContactBean>() {
            @Override
            public void onItemClick(View itemView, CarContactBean item, int position) {
                L.d("item" + item.name);
                StringBuilder builder = new StringBuilder();

                // A fixed base page address is followed by a query string holding the brand name
                // and fixed user and token parameters.
                builder.append("http://vin.lpcknew.com:8078/vin/page/toCarSeries");

                builder.append("?brand=");
                builder.append(item.name);
                builder.append("&user=sample_user&token=YOUR_TOKEN_HERE");
                // The web activity reads the "title" and "url" extras; the title is the brand name
                // followed by the word for information.
                Intent intent = new Intent(mContext, BaseWebActivity.class);
                intent.putExtra("title", item.name + "信息");
                intent.putExtra("url", builder.toString());
                mContext.startActivity(intent);
                L.d("url" + builder.toString());
            }
        });
    }

    /**
     * Overload for a plain GridView: it sets an adapter and four columns only when the list has
     * items, and otherwise leaves the grid as it is.
     */
    private void initRlvView(GridView implRlv, List<CarContactBean> list) {
        EpcGridviewAdapter adapter;
        if (list != null && list.size() > 0) {
            adapter = new EpcGridviewAdapter(mContext, list);
            implRlv.setNumColumns(4);
            implRlv.setAdapter(adapter);
        }
    }


    /**
     * Returns -1 for a letter with no group; otherwise it returns the stored row, unboxed from the
     * map.
     */
    public final int getIndexValuePosition(String key) {
        if (mIndexValuePositionMap.containsKey(key))
            return mIndexValuePositionMap.get(key);
        return -1;
    }

    /**
     * Returns the field itself, so the caller sees the list cleared and refilled by the next
     * setListAll.
     */
    public List<String> getIndexValueList() {
        return mIndexValueList;
    }
}
