/*
 * Turns touches on the cover view into player actions through a GestureDetector. A confirmed
 * single tap is broadcast to other covers, and a double tap pauses or resumes. A drag is locked on
 * its first scroll to seeking, volume or window brightness. Each drag is measured from its down
 * point rather than step by step. Volume and brightness are applied live, but a seek is requested
 * only when the finger lifts or the touch is cancelled.
 */
package com.norronor.basevideo.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.norronor.zcxinnengyuanrepairclient.R;

/**
 * 手势：轻点显示/隐藏控制条（发出 EVENT_CODE_SINGLE_TAP），双击暂停/继续，
 * 横向滑动调进度，右半边竖向滑动调音量，左半边竖向滑动调亮度。
 */
public class GestureCover extends BaseCover {

    /**
     * 轻点了视频
     */
    public static final int EVENT_CODE_SINGLE_TAP = -120;

    /**
     * 横向滑过整个宽度对应的进度（毫秒）
     */
    private static final int SEEK_RANGE_MS = 120 * 1000;

    /**
     * Kind of the current drag, chosen on the first usable scroll after a down event and kept
     * until onEndGesture.
     */
    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_SEEK = 1;
    private static final int SCROLL_VOLUME = 2;
    private static final int SCROLL_BRIGHTNESS = 3;

    private TextView gestureInfoTv;
    private GestureDetector gestureDetector;
    private AudioManager audioManager;

    private int scrollType = SCROLL_NONE;
    /**
     * Player position, stream volume and brightness are captured when the drag's kind is chosen,
     * and drag offsets are added to these starting values.
     */
    private int startPosition;
    /**
     * Target of a seek drag in milliseconds, or -1 when no seek should be sent on lift.
     */
    private int seekPosition = -1;
    private int startVolume;
    private float startBrightness;

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_gesture_cover, null);
        gestureInfoTv = view.findViewById(R.id.gesture_info_tv);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrollType = SCROLL_NONE;
                // Returning true makes onTouch return true for ACTION_DOWN, which the view needs
                // in order to receive the rest of the touch.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                notifyReceiverEvent(EVENT_CODE_SINGLE_TAP, null);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                togglePlay();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Either event can be null; such scrolls are ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                onGestureScroll(e1, e2);
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = gestureDetector.onTouchEvent(event);
                int action = event.getActionMasked();
                // Lifting or cancelling ends the gesture whatever the detector returned,
                // committing a pending seek and hiding the info text.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    onEndGesture();
                }
                return handled;
            }
        });
        return view;
    }

    private void togglePlay() {
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        if (stateGetter == null) {
            return;
        }
        if (stateGetter.getState() == IPlayer.STATE_STARTED) {
            requestPause(null);
        } else if (stateGetter.getState() == IPlayer.STATE_PAUSED) {
            requestResume(null);
        }
    }

    private void onGestureScroll(MotionEvent e1, MotionEvent e2) {
        View view = getView();
        // Sizes are kept at least 1 so the ratios below never divide by zero before layout.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        float dx = e2.getX() - e1.getX();
        // dy is positive when the finger moves up, so an upward drag raises volume and brightness.
        float dy = e1.getY() - e2.getY();
        if (scrollType == SCROLL_NONE) {
            PlayerStateGetter stateGetter = getPlayerStateGetter();
            // Ties go to seeking. Without a positive duration the kind stays SCROLL_NONE, so a
            // later scroll in the same drag can still pick volume or brightness.
            if (Math.abs(dx) >= Math.abs(dy)) {
                if (stateGetter == null || stateGetter.getDuration() <= 0) {
                    return;
                }
                scrollType = SCROLL_SEEK;
                startPosition = stateGetter.getCurrentPosition();
            } else if (e1.getX() > width / 2f) {
                scrollType = SCROLL_VOLUME;
                startVolume = audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } else {
                scrollType = SCROLL_BRIGHTNESS;
                startBrightness = getBrightness();
            }
        }
        switch (scrollType) {
            case SCROLL_SEEK: {
                PlayerStateGetter stateGetter = getPlayerStateGetter();
                int duration = stateGetter == null ? 0 : stateGetter.getDuration();
                // A drag across the full width moves SEEK_RANGE_MS. On a 1080 px wide view, dx =
                // 540 adds 60,000 ms to the start position, and the result is clamped to
                // 0..duration.
                int position = startPosition + (int) (dx / width * SEEK_RANGE_MS);
                seekPosition = Math.max(0, Math.min(duration, position));
                showInfo(ControllerCover.formatTime(seekPosition) + "/" + ControllerCover.formatTime(duration));
                break;
            }
            case SCROLL_VOLUME: {
                if (audioManager == null) {
                    break;
                }
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The full view height maps to the whole volume range: with max 15 and height
                // 1920, dragging up 640 px adds round(5.0) = 5 steps. Flags 0 changes the volume
                // without showing the system volume panel.
                int volume = Math.max(0, Math.min(max, startVolume + Math.round(dy / height * max)));
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                showInfo("音量 " + (max > 0 ? volume * 100 / max : 0) + "%");
                break;
            }
            case SCROLL_BRIGHTNESS: {
                // Brightness likewise spans the full view height for the range 0..1, with a floor
                // of 0.01 rather than 0.
                float brightness = Math.max(0.01f, Math.min(1f, startBrightness + dy / height));
                setBrightness(brightness);
                showInfo("亮度 " + Math.round(brightness * 100) + "%");
                break;
            }
        }
    }

    private void onEndGesture() {
        // Only a seek drag that produced a target sends it in INT_DATA; all gesture state is then
        // reset for the next touch.
        if (scrollType == SCROLL_SEEK && seekPosition >= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_DATA, seekPosition);
            requestSeek(bundle);
        }
        scrollType = SCROLL_NONE;
        seekPosition = -1;
        gestureInfoTv.setVisibility(View.GONE);
    }

    private void showInfo(String text) {
        gestureInfoTv.setText(text);
        gestureInfoTv.setVisibility(View.VISIBLE);
    }

    private float getBrightness() {
        if (getContext() instanceof Activity) {
            float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative value means the window follows the system brightness, and in that case
            // the drag starts from 0.5.
            if (brightness >= 0) {
                return brightness;
            }
        }
        return 0.5f;
    }

    private void setBrightness(float brightness) {
        // Brightness is a window attribute, so it changes only when the cover's context is an
        // Activity; otherwise the call does nothing.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = brightness;
            activity.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
