// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: the player events a video view reports (to its receivers and its listener).
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnPlayerEventListener {

    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -99001;
    int PLAYER_EVENT_ON_PREPARED = -99002;
    int PLAYER_EVENT_ON_START = -99003;
    int PLAYER_EVENT_ON_PAUSE = -99004;
    int PLAYER_EVENT_ON_RESUME = -99005;
    int PLAYER_EVENT_ON_STOP = -99006;
    int PLAYER_EVENT_ON_DESTROY = -99008;
    int PLAYER_EVENT_ON_BUFFERING_START = -99009;
    int PLAYER_EVENT_ON_BUFFERING_END = -99010;
    int PLAYER_EVENT_ON_SEEK_TO = -99011;
    int PLAYER_EVENT_ON_SEEK_COMPLETE = -99012;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99013;
    /** Every second while playing: EventKey.INT_ARG1 position, INT_ARG2 duration, INT_ARG3 buffered percentage. */
    int PLAYER_EVENT_ON_TIMER_UPDATE = -99014;
    /** EventKey.INT_ARG1 width, INT_ARG2 height. */
    int PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE = -99015;
    /** Once per data source, when its playback first starts. */
    int PLAYER_EVENT_ON_VIDEO_RENDER_START = -99016;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
