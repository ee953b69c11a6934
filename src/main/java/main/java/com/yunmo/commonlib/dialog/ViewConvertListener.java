/*
 * CommonDialog passes its view holder and itself here; when no listener is set, it dismisses
 * itself instead.
 */
package main.java.com.yunmo.commonlib.dialog;

/**
 * 对话框视图创建后回调，用于填充内容和设置点击
 */
public abstract class ViewConvertListener {

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);
}
