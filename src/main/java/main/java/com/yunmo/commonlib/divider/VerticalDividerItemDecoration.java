/*
 * Draws a solid line of fixed pixel width to the right of every item of a horizontal list except
 * the last. getItemOffsets reserves that width as right-hand space, and onDraw paints a rectangle
 * into the reserved gap of each attached child. Both skip the same positions, so each painted line
 * sits in a gap. The Builder gathers colour and size and passes itself to the private constructor,
 * which sets up the Paint once.
 */
package main.java.com.yunmo.commonlib.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的竖向分割线：每两项之间一条 size 像素宽、color 颜色的线（最后一项右侧没有）。
 * 用 Builder(context).color(..).size(..).build() 创建。
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int size;

    private VerticalDividerItemDecoration(Builder builder) {
        this.size = builder.size;
        this.paint = new Paint();
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // With 5 items the last index is 4, so positions 0 to 3 get size pixels of right-hand
        // space and position 4 gets none.
        if (position < state.getItemCount() - 1) {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        // The line spans the list's height inside its top and bottom padding.
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // This is the same rule as in getItemOffsets, so no line is drawn where no gap was
            // reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationX keeps the line beside its item while the item animates.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + size, bottom, paint);
        }
    }

    public static class Builder {
        private int color = 0xFFDDDDDD;
        private int size = 1;

        /**
         * The context is not needed to draw a plain colour line.
         */
        public Builder(Context context) {
        }

        /**
         * 线的颜色（颜色值，不是资源 id）
         */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * 线的宽度，像素
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
