/*
 * Draws a vertical column of index labels, one per row, and maps touch positions to row indexes.
 * Rows are 20dp high unless the view is too short, in which case they share the available height;
 * content shorter than the view is centred vertically. getItemHeight and getContentTop are
 * recomputed from the current size on every draw and every touch, so drawing and hit-testing use
 * the same rows. A touch reports the clamped row to the listener, then moves the highlight on down
 * and move.
 */
package main.java.com.yunmo.commonlib.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧的字母索引条（A–Z 等）。按下、滑动时把手指所在的索引位置回调给监听者；
 * 当前选中的索引（setSelectPosition）高亮显示。
 */
public class SideBarView extends View {

    private static final float TEXT_SIZE_SP = 12f;
    private static final float ITEM_HEIGHT_DP = 20f;
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECT = Color.parseColor("#00B150");

    private final List<String> mIndexs = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemHeight;
    /**
     * -1 means no row is highlighted, and it is also the value after setData.
     */
    private int mSelectPosition = -1;
    private OnSideBarTouchListener mListener;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, getResources().getDisplayMetrics()));
        // Default row height in pixels; 20dp at density 2 is 40px.
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP, getResources().getDisplayMetrics());
    }

    /**
     * 设置索引内容，选中位置复位
     */
    public void setData(List<String> indexs) {
        mIndexs.clear();
        if (indexs != null) mIndexs.addAll(indexs);
        mSelectPosition = -1;
        requestLayout();
        invalidate();
    }

    /**
     * 位置对应的索引文字，越界时为空串
     */
    public String getIndexValue(int position) {
        if (position < 0 || position >= mIndexs.size()) return "";
        return mIndexs.get(position);
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int position) {
        if (position == mSelectPosition) return;
        mSelectPosition = position;
        invalidate();
    }

    public void setOnSideBarTouchListener(OnSideBarTouchListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is twice the width of a 'W', a wide glyph, plus horizontal padding; height asks
        // for the full default height of every row.
        int width = (int) Math.ceil(mPaint.measureText("W")) * 2 + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(mItemHeight * mIndexs.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mIndexs.size();
        if (count == 0) return;
        float itemHeight = getItemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // FontMetrics top is negative, so this offset puts the baseline where the glyph box from
        // top to bottom is centred in the row.
        float baselineOffset = (itemHeight - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < count; i++) {
            boolean selected = i == mSelectPosition;
            mPaint.setColor(selected ? COLOR_SELECT : COLOR_NORMAL);
            mPaint.setFakeBoldText(selected);
            canvas.drawText(mIndexs.get(i), centerX, getContentTop() + i * itemHeight + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = mIndexs.size();
        if (count == 0) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        // Example: content top 80, row height 40 and y 100 give floor(0.5) = 0; touches above or
        // below the rows clamp to the first or last row.
        int position = (int) Math.floor((event.getY() - getContentTop()) / getItemHeight());
        position = Math.max(0, Math.min(count - 1, position));
        // On down, parents such as a scrolling list are told not to take over the rest of the
        // gesture.
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // 先回调（监听者可与旧的选中位置比较），再更新选中位置
        if (mListener != null) {
            mListener.onSideBarTouch(this, event, position);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            setSelectPosition(position);
        }
        // Consuming every event, down included, keeps the move and up events coming to this view.
        return true;
    }

    /**
     * 索引内容的顶部：视图比内容高时内容竖直居中
     */
    private float getContentTop() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        float content = getItemHeight() * mIndexs.size();
        // Example: 1200px available and 1040px of rows give a top offset of 80px; when the rows
        // overflow, the offset is 0.
        return getPaddingTop() + Math.max(0f, (available - content) / 2f);
    }

    /**
     * 每个索引的高度：默认高度，视图放不下时按可用高度平均分配
     */
    private float getItemHeight() {
        int count = mIndexs.size();
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no labels, or before layout has given a height, the default is returned, so the
        // division below never divides by zero.
        if (count == 0 || available <= 0) return mItemHeight;
        // Example: 26 labels, a 40px default and 400px available give 400/26, about 15.4px per
        // row.
        return Math.min(mItemHeight, available / count);
    }

    public interface OnSideBarTouchListener {
        /**
         * @param selectPosition 手指所在的索引位置
         */
        void onSideBarTouch(View view, MotionEvent event, int selectPosition);
    }
}
