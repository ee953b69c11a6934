// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: what a receiver may read of the player it is bound to.
package com.kk.taurus.playerbase.receiver;

public interface PlayerStateGetter {

    /** One of the IPlayer.STATE_* values. */
    int getState();

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    boolean isBuffering();
}
