/*
 * Abstract ViewHolder base that only forwards the item view to RecyclerView.ViewHolder.
 */
package main.java.com.yunmo.commonlib.adapter.rvladapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 继承这个类，请看BaseRecyclerViewHolder
 */
public abstract class BH extends RecyclerView.ViewHolder {

    public BH(View itemView) {
        super(itemView);
    }
}
