// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: the error events a video view reports to its receivers.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {

    /** The player failed: EventKey.INT_ARG1 is MediaPlayer's what, INT_ARG2 its extra (0 when the source could not be opened). */
    int ERROR_EVENT_COMMON = -88001;

    void onErrorEvent(int eventCode, Bundle bundle);
}
