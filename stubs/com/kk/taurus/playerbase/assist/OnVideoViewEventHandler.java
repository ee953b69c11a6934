// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: carries out on a video view the requests its receivers send.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * Gets every receiver event first; the InterEvent requests are carried out on the view, other codes
 * are left to subclasses.
 */
public class OnVideoViewEventHandler {

    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case InterEvent.CODE_REQUEST_PAUSE:
                requestPause(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_RESUME:
                requestResume(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_SEEK:
                requestSeek(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_STOP:
                requestStop(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_REPLAY:
                requestReplay(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_RETRY:
                requestRetry(assist, bundle);
                break;
            default:
                break;
        }
    }

    public void requestPause(BaseVideoView assist, Bundle bundle) {
        assist.pause();
    }

    /** Resumes a paused video; one that is not in a playback state is played again from the start. */
    public void requestResume(BaseVideoView assist, Bundle bundle) {
        if (assist.getState() == IPlayer.STATE_PAUSED) {
            assist.resume();
        } else if (!assist.isInPlaybackState()) {
            assist.rePlay(0);
        }
    }

    public void requestSeek(BaseVideoView assist, Bundle bundle) {
        if (bundle != null) {
            assist.seekTo(bundle.getInt(EventKey.INT_DATA));
        }
    }

    public void requestStop(BaseVideoView assist, Bundle bundle) {
        assist.stop();
    }

    public void requestReplay(BaseVideoView assist, Bundle bundle) {
        assist.rePlay(bundle == null ? 0 : bundle.getInt(EventKey.INT_DATA));
    }

    public void requestRetry(BaseVideoView assist, Bundle bundle) {
        assist.rePlay(bundle == null ? 0 : bundle.getInt(EventKey.INT_DATA));
    }
}
