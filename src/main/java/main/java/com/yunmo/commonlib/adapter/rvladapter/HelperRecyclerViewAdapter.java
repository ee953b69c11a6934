/*
 * Narrows the base adapter so every row gets a HelperRecyclerViewHolder built from the inflated
 * view and its layout id, and forwards binding to HelperBindData with that holder type.
 */
package main.java.com.yunmo.commonlib.adapter.rvladapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * 子类只需实现 HelperBindData，用 HelperRecyclerViewHolder 填充条目
 */
public abstract class HelperRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> {

    public HelperRecyclerViewAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    public HelperRecyclerViewAdapter(List<T> list, Context context, int... layoutIds) {
        super(list, context, layoutIds);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView, int layoutId) {
        return new HelperRecyclerViewHolder(itemView, layoutId);
    }

    @Override
    protected void onBindData(RecyclerView.ViewHolder holder, int position, T item) {
        // The cast holds because createHolder here makes only HelperRecyclerViewHolder; a subclass
        // that overrides createHolder with another holder type would hit a ClassCastException
        // here.
        HelperBindData((HelperRecyclerViewHolder) holder, position, item);
    }

    /**
     * 绑定条目数据
     */
    protected abstract void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, T item);
}
