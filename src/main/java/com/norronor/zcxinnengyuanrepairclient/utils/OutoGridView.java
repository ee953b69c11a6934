/*
 * A GridView that measures its height against an almost unbounded AT_MOST limit, so it grows to
 * show all its rows instead of scrolling inside a parent that scrolls.
 */
package com.norronor.zcxinnengyuanrepairclient.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的 GridView，用于嵌在列表条目中
 */
public class OutoGridView extends GridView {

    public OutoGridView(Context context) {
        super(context);
    }

    public OutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size clear of the two high bits a MeasureSpec uses for
        // its mode; the parent's height spec is ignored.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
