package main.java.com.yunmo.commonlib.adapter.rvladapter;

import android.view.View;
import android.widget.TextView;

/**
 * HelperRecyclerViewAdapter 的 ViewHolder，在 BaseRecyclerViewHolder 的 getView 之上加设置方法
 */
public class HelperRecyclerViewHolder extends BaseRecyclerViewHolder {

    public HelperRecyclerViewHolder(View itemView, int layoutId) {
        super(itemView, layoutId);
    }

    /**
     * Sets the text of the TextView with the given id. Returns this so calls can be chained.
     */
    public HelperRecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
