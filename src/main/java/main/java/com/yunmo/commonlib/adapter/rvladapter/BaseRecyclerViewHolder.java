/*
 * A ViewHolder that keeps its layout id and item view, and caches child views by id so repeated
 * lookups skip findViewById.
 */
package main.java.com.yunmo.commonlib.adapter.rvladapter;

import android.util.SparseArray;
import android.view.View;

public class BaseRecyclerViewHolder extends BH {
    private SparseArray<View> mViews;
    private int mLayoutId;
    private View mConvertView;

    public BaseRecyclerViewHolder(final View itemView, int layoutId) {
        super(itemView);
        mViews = new SparseArray<>();
        this.mLayoutId = layoutId;
        this.mConvertView = itemView;
        // Stores this holder on the item view under a keyed tag, so code holding only the view can
        // get back the holder with the same key.
        mConvertView.setTag("holder".hashCode(), this);//给convertView设置tag值，也相当于缓存

    }

    /**
     * The first lookup of an id searches the item view and caches the result. A null result is
     * cached too, but it reads back as a miss, so the search repeats. The cast is unchecked, so a
     * wrong target type fails where the caller assigns the result.
     */
    public <R extends View> R getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return (R) view;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public View getItemView() {
        return mConvertView;
    }

}
