/*
 * Gives the rating bar library one ImageView per star, sized in dp and spaced apart, and picks one
 * of two mipmap icons by star state.
 */
package main.java.com.yunmo.commonlib.utils.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.xlhratingbar_lib.IRatingView;
import com.norronor.zcxinnengyuanrepairclient.R;

/**
 * XLHRatingBar 的星星：给定宽高（dp）的星形图标，星与星之间留 2dp。
 * 点亮一半及以上的星显示为点亮（即按最接近的整星显示），其余为未点亮。
 */
public class SimpleRatingView implements IRatingView {

    private static final int SPACE_DP = 2;

    private final int widthDp;
    private final int heightDp;

    /**
     * @param widthDp  每颗星的宽（dp）
     * @param heightDp 每颗星的高（dp）
     */
    public SimpleRatingView(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    public ImageView getRatingView(Context context, int numStars, int position) {
        // Sizes turn dp into pixels by density, rounded; 16dp at density 3 is 48px.
        float density = context.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                Math.round(widthDp * density), Math.round(heightDp * density));
        // Only stars before the last get the 2dp right margin, so five stars have four gaps and no
        // trailing space.
        if (position < numStars - 1) {
            lp.rightMargin = Math.round(SPACE_DP * density);
        }
        imageView.setLayoutParams(lp);
        return imageView;
    }

    @Override
    public int getStateRes(int position, int state) {
        // Any state other than STATE_NONE shows the lit icon.
        return state == STATE_NONE ? R.mipmap.star_collect_ic : R.mipmap.star_collect_y_ic;
    }
}
