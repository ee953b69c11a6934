// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: the listener of the events receivers (covers) send.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {

    void onReceiverEvent(int eventCode, Bundle bundle);
}
