/*
 * Shows an image fitted and centred in the view, then lets touch gestures pan it, pinch-zoom it,
 * double-tap zoom it and optionally rotate it. Two matrices are kept apart. The base matrix fits
 * the drawable to the content area and is recomputed on new images and size changes. The gesture
 * matrix collects what the detectors append. applyMatrix post-concatenates the two into the draw
 * matrix, so gestures act in view coordinates on top of the fit. Touches reach the detectors only
 * after enable(), and rotation only after enableRotate().
 */
package com.norronor.zcxinnengyuanrepairclient.picture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可手势操作的图片：图片先按比例居中显示，enable() 后可拖动、双指缩放、双击放大/还原，
 * enableRotate() 后还可双指旋转。
 */
public class PhotoView extends ImageView {

    /**
     * These bounds apply to the gesture matrix only, so 1 means the fitted size. Pinching is
     * clamped to this range. Double-tap zoom is not clamped, but it starts from at most 1.01, so
     * it reaches at most about 2.02.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 5f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * 把图片按比例居中放进控件的矩阵
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * 手势造成的变换
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused output of base followed by gesture, handed to setImageMatrix on every change.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch buffer for getCurrentScale, so reading the scale allocates nothing per gesture
     * frame.
     */
    private final float[] mMatrixValues = new float[9];

    private boolean isEnable = false;
    private boolean isRotateEnable = false;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * True from the moment a second finger lands until any finger lifts; onScroll checks it so
     * that a two-finger rotation does not also pan.
     */
    private boolean isRotating = false;
    /**
     * Angle in degrees of the line from pointer 0 to pointer 1 at the previous rotate event.
     */
    private float mLastAngle;

    private final OnRotateListener mRotateListener = new OnRotateListener() {
        @Override
        public void onRotate(float degrees, float focusX, float focusY) {
            // The rotation is appended to the gesture matrix around the midpoint of the two
            // fingers, so earlier pans and zooms turn along with it.
            mSuppMatrix.postRotate(degrees, focusX, focusY);
            applyMatrix();
        }
    };

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The matrix scale type is required for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Invalid factors are skipped so that NaN or infinity never enters the matrix.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                // The resulting scale is clamped rather than the factor. At scale 4, a factor of
                // 1.5 would give 6, so the target is capped at 5 and the applied factor becomes
                // 1.25.
                float current = getCurrentScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, current * factor));
                factor = target / current;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A pan is ignored while pinching or rotating, so the motion of two fingers is not
                // applied twice.
                if (mScaleDetector.isInProgress() || isRotating) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above about 1x, a double-tap drops all gestures, including pans and rotation.
                // Otherwise it doubles the scale around the tap point, so at 0.8 after a pinch it
                // goes to 1.6 instead of resetting.
                if (getCurrentScale() > 1.01f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 开启拖动、缩放手势
     */
    public void enable() {
        isEnable = true;
    }

    /**
     * 开启双指旋转
     */
    public void enableRotate() {
        isRotateEnable = true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gesture matrix is kept on resize and only the fit is recomputed. This also fills in
        // a base matrix that was skipped earlier because the view had no size yet.
        updateBaseMatrix();
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without enable(), the view handles touches as a plain ImageView.
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        // The scale detector runs first and rotation next, so isInProgress and isRotating are
        // already current when the gesture detector calls onScroll. Returning true keeps the rest
        // of the gesture coming to this view.
        mScaleDetector.onTouchEvent(event);
        if (isRotateEnable) {
            handleRotate(event);
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 由两根手指连线的角度变化得出旋转角度
     */
    private void handleRotate(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Rotation starts only when exactly the second finger lands; a third finger does
                // not restart it.
                if (event.getPointerCount() == 2) {
                    mLastAngle = fingerAngle(event);
                    isRotating = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRotating && event.getPointerCount() >= 2) {
                    float angle = fingerAngle(event);
                    float delta = angle - mLastAngle;
                    // The change is wrapped into -180..180 so that crossing the atan2 seam counts
                    // as a small turn: going from 170 to -170, the raw delta of -340 becomes +20.
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    mLastAngle = angle;
                    // The pivot is the midpoint of the first two pointers only.
                    float focusX = (event.getX(0) + event.getX(1)) / 2;
                    float focusY = (event.getY(0) + event.getY(1)) / 2;
                    mRotateListener.onRotate(delta, focusX, focusY);
                }
                break;
            // Lifting any finger ends rotation, even if two fingers remain down. It restarts only
            // when a pointer down leaves exactly two.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isRotating = false;
                break;
        }
    }

    private float fingerAngle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        // atan2 gives -180..180 degrees, in screen coordinates where y grows downward.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * 手势矩阵的缩放倍数（与旋转无关）
     */
    private float getCurrentScale() {
        mSuppMatrix.getValues(mMatrixValues);
        float scaleX = mMatrixValues[Matrix.MSCALE_X];
        float skewY = mMatrixValues[Matrix.MSKEW_Y];
        // This is the length of the first column, so rotation does not change the result: scaled
        // by 2 and turned 90 degrees gives scaleX 0, skewY 2 and scale 2. A zero result is
        // reported as 1 so that callers never divide by zero.
        float scale = (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
        return scale > 0 ? scale : 1f;
    }

    private void resetMatrix() {
        // ImageView 的构造方法可能在本类字段初始化之前就设置图片
        if (mSuppMatrix == null) {
            return;
        }
        mSuppMatrix.reset();
        updateBaseMatrix();
        applyMatrix();
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, a non-positive intrinsic size or an unmeasured view, the base stays
        // identity until a later size change or a new image.
        if (drawableWidth <= 0 || drawableHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The fit keeps the aspect ratio and centres the image: a 200x100 image in a 400x400 area
        // is scaled by 2 to 400x200 and shifted down by 100.
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
    }

    private void applyMatrix() {
        // The order matters: the base is applied first and gestures after it, so gesture focus
        // points stay in view coordinates.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }
}
