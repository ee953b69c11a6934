package main.java.com.yunmo.commonlib.dialog;

/**
 * 通用对话框：setLayoutId 给出布局，ViewConvertListener 填充内容
 */
public class CommonDialog extends BaseDialog {
    private ViewConvertListener convertListener;

    public static CommonDialog newInstance() {
        return new CommonDialog();
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    /**
     * After the system recreates the dialog the listener is gone, so such a dialog closes at once.
     */
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        } else {
            dismissAllowingStateLoss();
        }
    }

    public CommonDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public CommonDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
