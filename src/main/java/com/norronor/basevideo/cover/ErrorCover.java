/*
 * Overlay shown on any player error, which also notifies the page. It remembers the last known
 * playback position so the retry button can reopen the source from there. Positions come from
 * timer updates and, at error time, from the player itself when it reports a positive value. A new
 * data source clears the stored position back to 0.
 */
package com.norronor.basevideo.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.norronor.zcxinnengyuanrepairclient.R;

/**
 * 播放出错：显示出错提示并通知页面（EVENT_CODE_ERROR_SHOW），点击“重试”从出错位置重新打开
 */
public class ErrorCover extends BaseCover {

    /**
     * 出错提示已显示，页面收到后停止播放
     */
    public static final int EVENT_CODE_ERROR_SHOW = -111;

    /**
     * Milliseconds into the current source, passed in INT_DATA by the retry request.
     */
    private int currentPosition = 0;

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_error_cover, null);
        view.setVisibility(View.GONE);
        view.findViewById(R.id.cover_retry_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCoverVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putInt(EventKey.INT_DATA, currentPosition);
                requestRetry(bundle);
            }
        });
        return view;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                currentPosition = 0;
                setCoverVisibility(View.GONE);
                break;
            // Rendering a frame hides the cover but, unlike a new source, keeps the stored
            // position.
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                setCoverVisibility(View.GONE);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                if (bundle != null) {
                    currentPosition = bundle.getInt(EventKey.INT_ARG1);
                }
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        // A player position of 0 or below does not overwrite the value kept from timer updates.
        if (stateGetter != null && stateGetter.getCurrentPosition() > 0) {
            currentPosition = stateGetter.getCurrentPosition();
        }
        setCoverVisibility(View.VISIBLE);
        notifyReceiverEvent(EVENT_CODE_ERROR_SHOW, null);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
