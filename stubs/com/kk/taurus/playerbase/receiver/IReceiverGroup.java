// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: a keyed set of receivers sharing a GroupValue.
package com.kk.taurus.playerbase.receiver;

import java.util.Map;

public interface IReceiverGroup {

    void addReceiver(String key, IReceiver receiver);

    void removeReceiver(String key);

    <T extends IReceiver> T getReceiver(String key);

    /** The receivers by key, in the order they were added. */
    Map<String, IReceiver> getReceivers();

    GroupValue getGroupValue();
}
