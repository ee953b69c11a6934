// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: a receiver of player events, added to a ReceiverGroup.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface IReceiver {

    /** Player events (OnPlayerEventListener codes). */
    void onPlayerEvent(int eventCode, Bundle bundle);

    /** Error events (OnErrorEventListener codes). */
    void onErrorEvent(int eventCode, Bundle bundle);

    /** Events another receiver of the same group sent. */
    void onReceiverEvent(int eventCode, Bundle bundle);

    /** Called when bound to a video view, after bind(...). */
    void onReceiverBind();

    /** Called when the video view lets go of the group. */
    void onReceiverUnBind();

    /** Used by the video view: gives the receiver its group, its way to send events and the player's state. */
    void bind(String key, IReceiverGroup group, OnReceiverEventListener sender, PlayerStateGetter stateGetter);

    String getKey();
}
