/*
 * A text button that the user can drag inside its parent and that snaps to the nearer left or
 * right edge on release. On down it records the finger and view positions. Once movement passes
 * the touch slop it switches to dragging and moves the view with setX and setY relative to the
 * recorded start. A release without dragging becomes a normal click.
 */
package main.java.com.yunmo.commonlib.utils.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 可拖动的悬浮按钮（文字按钮，文字、背景由布局给出）。手指移动超过系统滑动阈值即为拖动，拖动范围限制在父布局内，
 * 松手后贴到较近的左 / 右边；没有拖动时按普通点击处理（触发 OnClickListener）。
 */
public class DragView extends AppCompatTextView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * The distance in pixels a finger may wander before a touch counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The slop is scaled for the screen density, so it is in pixels.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
        // 圆形按钮上的文字默认居中（布局里写了 gravity 时以布局为准）
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view falls back to the default TextView handling, so it is never dragged.
        if (!isEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the
                // gesture, which would shift any view-relative coordinates.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                setPressed(true);
                // Returning true on down is what delivers the following move and up events to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // For example, with a slop of 24 px, a 20 px wobble stays a tap and a 30 px move
                // starts a drag. Once dragging starts, the pressed highlight is removed.
                if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mDragging = true;
                    setPressed(false);
                    // Stops ancestors such as a scroll view from taking over the gesture once
                    // dragging has started.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // The position is the start plus the total offset since down, not an
                    // increment, so small errors do not accumulate.
                    moveTo(mStartX + dx, mStartY + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (mDragging) {
                    // A release after a drag snaps to an edge instead of clicking, so a drag never
                    // fires the click listener.
                    stickToSide();
                } else {
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A cancelled gesture still snaps if it was dragging, but never clicks.
                if (mDragging) stickToSide();
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            // Clamps to the range from 0 to parent size minus view size. For example, a parent
            // 1080 wide and a view 150 wide allow x from 0 to 930.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    private void stickToSide() {
        View parent = (View) getParent();
        if (parent == null) return;
        float center = getX() + getWidth() / 2f;
        // For example, with parent width 1080 and view width 150, x 400 gives a center of 475,
        // which is below 540, so the view snaps to 0. x 600 gives a center of 675, so it snaps to
        // 930.
        float targetX = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        // Animates over 200 ms. A touch during the animation records the current in-flight getX as
        // its start.
        animate().x(targetX).setDuration(200).start();
    }
}
