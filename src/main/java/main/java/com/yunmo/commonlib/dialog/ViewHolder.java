package main.java.com.yunmo.commonlib.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 对话框布局的 ViewHolder：按 id 查找并缓存子 View
 */
public class ViewHolder {
    private SparseArray<View> views;
    private View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        this.views = new SparseArray<>();
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * A found view is cached; the cast is unchecked, so a wrong type fails at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener clickListener) {
        View view = getView(viewId);
        view.setOnClickListener(clickListener);
    }
}
