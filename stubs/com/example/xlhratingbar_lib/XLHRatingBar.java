// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib), not served: a row of stars showing a rating, drawn by an IRatingView.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Five stars; a tap on a star while enabled sets the rating to that star. */
public class XLHRatingBar extends LinearLayout {

    private static final int NUM_STARS = 5;

    private IRatingView ratingView;
    private float rating;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Replaces the stars with new ones from ratingView, showing the current rating. */
    public void setRatingView(IRatingView ratingView) {
        this.ratingView = ratingView;
        removeAllViews();
        for (int i = 0; i < NUM_STARS; i++) {
            addView(ratingView.getRatingView(getContext(), NUM_STARS, i));
        }
        showRating();
    }

    /** 0 to 5; a star is full at or above its number, half from half of it. */
    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        showRating();
    }

    private void showRating() {
        if (ratingView == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            int state = rating >= i + 1 ? IRatingView.STATE_FULL
                    : rating >= i + 0.5f ? IRatingView.STATE_HALF : IRatingView.STATE_NONE;
            ((ImageView) getChildAt(i)).setImageResource(ratingView.getStateRes(i, state));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || ratingView == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                if (event.getX() < getChildAt(i).getRight()) {
                    setRating(i + 1);
                    break;
                }
            }
        }
        return true;
    }
}
