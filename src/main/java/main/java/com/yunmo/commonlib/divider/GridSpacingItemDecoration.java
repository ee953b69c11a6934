package main.java.com.yunmo.commonlib.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：spanCount 列，列间和行间各留 spacing 像素。
 * includeEdge 为 true 时四周边缘也留出 spacing；includeVertical 为 false 时只留列间距、不留行间距。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private boolean includeVertical;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, includeEdge, true);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeVertical) {
        this.spanCount = Math.max(spanCount, 1);
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeVertical = includeVertical;
    }

    /**
     * Every column ends up the same width: the horizontal offsets of the items in one row add up
     * to the same amount for each column.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % spanCount;

        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (includeVertical) {
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (includeVertical && position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
