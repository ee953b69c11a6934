// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: the base of receivers: group values, sending events, player state.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.event.EventKey;

/**
 * A receiver bound to a video view through its group. {@link #notifyReceiverEvent} sends an event
 * to the view (its event handler and OnReceiverEventListener) and to the other receivers of the
 * group; the request* helpers send the InterEvent requests the view's handler carries out.
 */
public abstract class BaseReceiver implements IReceiver {

    private final Context context;
    private String key;
    private IReceiverGroup group;
    private OnReceiverEventListener sender;
    private PlayerStateGetter stateGetter;

    public BaseReceiver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public final void bind(String key, IReceiverGroup group, OnReceiverEventListener sender, PlayerStateGetter stateGetter) {
        this.key = key;
        this.group = group;
        this.sender = sender;
        this.stateGetter = stateGetter;
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    /** The values shared in the group; a private set while not bound. */
    public GroupValue getGroupValue() {
        if (group == null) {
            group = new ReceiverGroup();
        }
        return group.getGroupValue();
    }

    /** The player's state, or null while not bound. */
    public PlayerStateGetter getPlayerStateGetter() {
        return stateGetter;
    }

    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (sender != null) {
            sender.onReceiverEvent(eventCode, bundle);
        }
    }

    protected final void requestPause(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, bundle);
    }

    /** Seeks to EventKey.INT_DATA ms. */
    protected final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
    }

    protected final void requestStop(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_STOP, bundle);
    }

    /** Plays the source again from EventKey.INT_DATA ms (0 when absent). */
    protected final void requestReplay(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_REPLAY, bundle);
    }

    /** Opens the source again after an error, from EventKey.INT_DATA ms (0 when absent). */
    protected final void requestRetry(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RETRY, bundle);
    }

    /** A bundle holding one int under EventKey.INT_DATA. */
    protected static Bundle intData(int value) {
        Bundle b = new Bundle();
        b.putInt(EventKey.INT_DATA, value);
        return b;
    }
}
