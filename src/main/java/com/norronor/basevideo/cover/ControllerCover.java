/*
 * Playback control overlay. Taps forwarded by GestureCover toggle it, and each show through
 * showWithAutoHide schedules a hide after AUTO_HIDE_DELAY ms on the main-thread handler. Player
 * events drive the play/pause icon and the progress bar. Two group values decide whether the top
 * bar may appear and which label the screen-switch button carries. Back and screen-switch taps are
 * sent out as receiver events for the page to act on, while play/pause and seeks go to the player
 * as requests.
 */
package com.norronor.basevideo.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.norronor.zcxinnengyuanrepairclient.R;

import java.util.Locale;

/**
 * 控制条：上方返回，下方播放/暂停、进度和横竖屏切换。轻点视频（GestureCover）显示或隐藏，显示 5 秒后自动隐藏。
 * 上方栏只在 setmControllerTopEnable(true)（组内值 "controller_top_enable"）时显示。
 */
public class ControllerCover extends BaseCover implements GroupValue.OnGroupValueUpdateListener {

    /**
     * 点了返回
     */
    public static final int EVENT_CODE_REQUEST_BACK = -100;
    /**
     * 点了横竖屏切换
     */
    public static final int EVENT_CODE_REQUEST_TOGGLE_SCREEN = -104;

    /**
     * Keys read from the shared group value on bind and then watched through onValueUpdate;
     * filterKeys returns both of them.
     */
    private static final String KEY_CONTROLLER_TOP_ENABLE = "controller_top_enable";
    private static final String KEY_IS_LANDSCAPE = "isLandscape";
    private static final int AUTO_HIDE_DELAY = 5000;

    private View topContainer;
    private View bottomContainer;
    private ImageView stateIv;
    private TextView currTimeTv;
    private TextView totalTimeTv;
    private SeekBar seekBar;
    private TextView switchScreenTv;

    /**
     * Mirrors the group value; while it is false, setTopContainerState keeps the top bar hidden
     * whatever state is requested.
     */
    private boolean mControllerTopEnable = true;
    /**
     * True while both bars are shown; it decides whether a single tap hides or shows them.
     */
    private boolean isControllerShow = false;
    /**
     * True while the user drags the seek bar; it blocks timer-driven progress updates and keeps
     * the auto-hide timer from being scheduled.
     */
    private boolean isTracking = false;
    /**
     * Posting to the main looper lets autoHide touch the views directly. The one postDelayed call
     * always follows a removeCallbacks in setControllerState, so at most one hide is pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            setControllerState(false);
        }
    };

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_controller_cover, null);
        topContainer = view.findViewById(R.id.controller_top_ll);
        bottomContainer = view.findViewById(R.id.controller_bottom_ll);
        stateIv = view.findViewById(R.id.controller_state_iv);
        currTimeTv = view.findViewById(R.id.controller_curr_time_tv);
        totalTimeTv = view.findViewById(R.id.controller_total_time_tv);
        seekBar = view.findViewById(R.id.controller_seek_bar);
        switchScreenTv = view.findViewById(R.id.controller_switch_screen_tv);

        view.findViewById(R.id.controller_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyReceiverEvent(EVENT_CODE_REQUEST_BACK, null);
            }
        });
        stateIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
                showWithAutoHide();
            }
        });
        switchScreenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyReceiverEvent(EVENT_CODE_REQUEST_TOGGLE_SCREEN, null);
            }
        });
        // Progress is in milliseconds because updateProgress sets the bar's max to the duration.
        // That lets the thumb position be formatted as a time and sent as the seek target
        // directly.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the time label here; timer-driven changes set it in
                // updateProgress.
                if (fromUser) {
                    currTimeTv.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
                // The pending hide is cancelled so the bars cannot disappear under the finger
                // during a drag.
                handler.removeCallbacks(autoHide);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Tracking is cleared before showWithAutoHide; otherwise no new hide would be
                // scheduled after the drag.
                isTracking = false;
                Bundle bundle = new Bundle();
                bundle.putInt(EventKey.INT_DATA, seekBar.getProgress());
                requestSeek(bundle);
                showWithAutoHide();
            }
        });
        topContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        getView();
        // The top-bar flag defaults to true when the group value lacks the key.
        mControllerTopEnable = getGroupValue().getBoolean(KEY_CONTROLLER_TOP_ENABLE, true);
        updateSwitchScreen(getGroupValue().getBoolean(KEY_IS_LANDSCAPE));
        getGroupValue().registerOnGroupValueUpdateListener(this);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Removing the pending hide stops autoHide from running after this cover has left the
        // receiver group.
        handler.removeCallbacks(autoHide);
        getGroupValue().unregisterOnGroupValueUpdateListener(this);
    }

    @Override
    public String[] filterKeys() {
        return new String[]{KEY_CONTROLLER_TOP_ENABLE, KEY_IS_LANDSCAPE};
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        if (KEY_CONTROLLER_TOP_ENABLE.equals(key)) {
            setmControllerTopEnable(Boolean.TRUE.equals(value));
        } else if (KEY_IS_LANDSCAPE.equals(key)) {
            updateSwitchScreen(Boolean.TRUE.equals(value));
        }
    }

    /**
     * 是否允许显示上方栏，不允许时立即隐藏
     */
    public void setmControllerTopEnable(boolean enable) {
        mControllerTopEnable = enable;
        // Enabling the top bar while the controller is showing brings it back at once; enabling it
        // while hidden waits for the next show.
        if (!enable) {
            setTopContainerState(false);
        } else if (isControllerShow) {
            setTopContainerState(true);
        }
    }

    /**
     * 显示或隐藏上方栏（不允许显示时总是隐藏）
     */
    public void setTopContainerState(boolean state) {
        getView();
        topContainer.setVisibility(state && mControllerTopEnable ? View.VISIBLE : View.GONE);
    }

    private void setBottomContainerState(boolean state) {
        bottomContainer.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    private void setControllerState(boolean state) {
        isControllerShow = state;
        // Any pending hide is dropped on every state change, so showWithAutoHide always starts a
        // fresh full delay. For example, pressing play/pause 3 s after a show moves the hide from
        // 5 s to 8 s.
        handler.removeCallbacks(autoHide);
        setTopContainerState(state);
        setBottomContainerState(state);
    }

    private void showWithAutoHide() {
        setControllerState(true);
        // No hide is scheduled while a drag is in progress; onStopTrackingTouch schedules it when
        // the finger lifts.
        if (!isTracking) {
            handler.postDelayed(autoHide, AUTO_HIDE_DELAY);
        }
    }

    private void togglePlay() {
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        // Pauses only when the player reports STATE_STARTED; any other state, or a missing state
        // getter, sends a resume request.
        if (stateGetter != null && stateGetter.getState() == IPlayer.STATE_STARTED) {
            requestPause(null);
        } else {
            requestResume(null);
        }
    }

    private void updatePlayState(boolean playing) {
        stateIv.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateSwitchScreen(boolean isLandscape) {
        switchScreenTv.setText(isLandscape ? "退出全屏" : "全屏");
    }

    private void updateProgress(int position, int duration) {
        // Timer updates are ignored during a drag, so the thumb and label stay where the user put
        // them.
        if (isTracking) {
            return;
        }
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        currTimeTv.setText(formatTime(position));
        totalTimeTv.setText(formatTime(duration));
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                // A new source resets the bar and both labels to 00:00 and shows the play icon.
                updateProgress(0, 0);
                updatePlayState(false);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                updatePlayState(true);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
                updatePlayState(false);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                updatePlayState(false);
                // Completion hides both bars as well as resetting the icon.
                setControllerState(false);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                if (bundle != null) {
                    // INT_ARG1 carries the position and INT_ARG2 the duration, both in
                    // milliseconds.
                    updateProgress(bundle.getInt(EventKey.INT_ARG1), bundle.getInt(EventKey.INT_ARG2));
                }
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error resets the icon to play and hides both bars.
        updatePlayState(false);
        setControllerState(false);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        // Only single taps from GestureCover are handled: they hide a shown controller, or show a
        // hidden one with the auto-hide delay.
        if (eventCode == GestureCover.EVENT_CODE_SINGLE_TAP) {
            if (isControllerShow) {
                setControllerState(false);
            } else {
                showWithAutoHide();
            }
        }
    }

    /**
     * 毫秒转成 mm:ss（一小时以上为 HH:mm:ss）
     */
    static String formatTime(int timeMs) {
        // Negative input counts as zero. Example: 3,725,000 ms gives 3725 s, which splits into 5
        // s, 62 % 60 = 2 min and 1 h, formatted as 01:02:05. 65,000 ms gives 01:05 because the
        // hour part is zero.
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
