// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: the receivers (covers) a video view passes its events to.
package com.kk.taurus.playerbase.receiver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Receivers by key, in the order added (covers are stacked in that order, the last on top).
 * A video view takes the receivers present when the group is set on it.
 */
public class ReceiverGroup implements IReceiverGroup {

    private final Map<String, IReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue();

    @Override
    public void addReceiver(String key, IReceiver receiver) {
        receivers.put(key, receiver);
    }

    @Override
    public void removeReceiver(String key) {
        receivers.remove(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IReceiver> T getReceiver(String key) {
        return (T) receivers.get(key);
    }

    @Override
    public Map<String, IReceiver> getReceivers() {
        return new LinkedHashMap<>(receivers);
    }

    @Override
    public GroupValue getGroupValue() {
        return groupValue;
    }
}
