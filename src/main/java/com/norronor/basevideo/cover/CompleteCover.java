/*
 * Overlay shown when playback completes, offering a replay. It starts hidden, and only
 * PLAYER_EVENT_ON_PLAY_COMPLETE makes it visible. A new data source, a start, the first rendered
 * frame or any error hides it again, so it stays up only between completion and the next play.
 */
package com.norronor.basevideo.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.norronor.zcxinnengyuanrepairclient.R;

/**
 * 播放完成：显示“重播”，点击从头再播
 */
public class CompleteCover extends BaseCover {

    public CompleteCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_complete_cover, null);
        view.setVisibility(View.GONE);
        view.findViewById(R.id.cover_replay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover hides itself before requesting the replay, which is sent with no extra
                // data.
                setCoverVisibility(View.GONE);
                requestReplay(null);
            }
        });
        return view;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                setCoverVisibility(View.VISIBLE);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                setCoverVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setCoverVisibility(View.GONE);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
