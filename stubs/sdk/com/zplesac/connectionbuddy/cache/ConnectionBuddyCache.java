// Stand-in for ConnectionBuddy 1.x (com.zplesac:connectionbuddy): last known state per registered object.
package com.zplesac.connectionbuddy.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per registered object, whether it last saw a connection (kept in memory).
 */
public final class ConnectionBuddyCache {

    private static final Map<String, Boolean> STATES = new HashMap<>();

    private ConnectionBuddyCache() {
    }

    public static synchronized boolean isLastNetworkStateStored(Object object) {
        return STATES.containsKey(object.toString());
    }

    public static synchronized boolean getLastNetworkState(Object object) {
        Boolean state = STATES.get(object.toString());
        return state != null && state;
    }

    public static synchronized void setLastNetworkState(Object object, boolean hasConnection) {
        STATES.put(object.toString(), hasConnection);
    }

    /** Forgets the stored state, so the next registration reports the current one again. */
    public static synchronized void clearLastNetworkState(Object object) {
        STATES.remove(object.toString());
    }
}
