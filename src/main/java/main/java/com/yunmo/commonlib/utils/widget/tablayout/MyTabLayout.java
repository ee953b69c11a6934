/*
 * Extends the support TabLayout with a fixed-width indicator drawable and a switch for page-change
 * animation. When TabLayout attaches a ViewPager it registers a ViewPagerOnTabSelectedListener
 * through addOnTabSelectedListener; the override here stores that listener and registers a
 * SwitchPagerListener instead, which calls setCurrentItem with mNeedSwitchAnimation. A later
 * request to remove the stored listener removes its substitute. The indicator drawable reads
 * mIndicatorWidth and mIndicatorColor each time it draws.
 */
package main.java.com.yunmo.commonlib.utils.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页签栏：在 TabLayout 上加了
 * <ul>
 * <li>setSelectedTabIndicatorWidth：下划线固定宽度（px），在页签中居中；</li>
 * <li>setIndicatorWidthWrapContent：下划线（或其居中的范围）取文字宽度还是整个页签宽度；</li>
 * <li>setNeedSwitchAnimation：与 ViewPager 关联时，点页签切换页面是否带滑动动画。</li>
 * </ul>
 * 页签与监听沿用 TabLayout 的 Tab、OnTabSelectedListener（即 MyTabLayout.Tab、MyTabLayout.OnTabSelectedListener）。
 */
public class MyTabLayout extends TabLayout {

    /**
     * Read by SwitchPagerListener at each tab selection, so a change takes effect on the next tap.
     */
    private boolean mNeedSwitchAnimation = true;
    private int mIndicatorWidth = 0;
    /**
     * FixedWidthIndicator paints with this value; it stays black until
     * setSelectedTabIndicatorColor is called.
     */
    private int mIndicatorColor = Color.BLACK;
    private final FixedWidthIndicator mFixedWidthIndicator = new FixedWidthIndicator();

    private ViewPager mViewPager;
    /**
     * TabLayout 关联 ViewPager 时加入的监听（点页签总是平滑切页），以及替代它的监听
     */
    private BaseOnTabSelectedListener mReplacedListener;
    private BaseOnTabSelectedListener mPagerListener;

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 点页签切换 ViewPager 页面时是否带滑动动画，默认带
     */
    public void setNeedSwitchAnimation(boolean needSwitchAnimation) {
        this.mNeedSwitchAnimation = needSwitchAnimation;
    }

    /**
     * true：下划线范围为页签文字宽度；false：为整个页签宽度
     */
    public void setIndicatorWidthWrapContent(boolean wrapContent) {
        setTabIndicatorFullWidth(!wrapContent);
    }

    /**
     * 下划线的固定宽度（px），在其范围内居中；小于等于 0 时恢复为铺满范围
     */
    public void setSelectedTabIndicatorWidth(int width) {
        this.mIndicatorWidth = width;
        // The same drawable instance is reused, so repeated calls only change the width it reads.
        setSelectedTabIndicator(width > 0 ? mFixedWidthIndicator : null);
    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        this.mIndicatorColor = color;
        super.setSelectedTabIndicatorColor(color);
        invalidate();
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        // The pager must be stored before the super call, because the listener is added during
        // that call and the override below swaps it only when mViewPager is already set.
        this.mViewPager = viewPager;
        super.setupWithViewPager(viewPager, autoRefresh);
    }

    @Override
    public void addOnTabSelectedListener(@NonNull BaseOnTabSelectedListener listener) {
        // Testing the exact class leaves subclasses of ViewPagerOnTabSelectedListener registered
        // as given.
        if (mViewPager != null && listener.getClass() == ViewPagerOnTabSelectedListener.class) {
            // 换成按 needSwitchAnimation 决定是否平滑切页的监听
            mReplacedListener = listener;
            mPagerListener = new SwitchPagerListener(mViewPager);
            super.addOnTabSelectedListener(mPagerListener);
            return;
        }
        super.addOnTabSelectedListener(listener);
    }

    @Override
    public void removeOnTabSelectedListener(@NonNull BaseOnTabSelectedListener listener) {
        // Removing the listener that TabLayout added must remove its substitute, or an old pager
        // would keep switching pages after the tabs are set up again.
        if (listener == mReplacedListener && mPagerListener != null) {
            super.removeOnTabSelectedListener(mPagerListener);
            mReplacedListener = null;
            mPagerListener = null;
            return;
        }
        super.removeOnTabSelectedListener(listener);
    }

    private class SwitchPagerListener implements OnTabSelectedListener {
        private final ViewPager viewPager;

        SwitchPagerListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            viewPager.setCurrentItem(tab.getPosition(), mNeedSwitchAnimation);
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    /**
     * 在 TabLayout 给出的下划线范围内居中画一条固定宽度的下划线
     */
    private class FixedWidthIndicator extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // Example: bounds 100 to 300 with width 60 draw from 170 to 230; a width larger than
            // the bounds is cut to the bounds.
            int width = Math.min(mIndicatorWidth, bounds.width());
            int left = bounds.centerX() - width / 2;
            paint.setColor(mIndicatorColor);
            canvas.drawRect(left, bounds.top, left + width, bounds.bottom, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
