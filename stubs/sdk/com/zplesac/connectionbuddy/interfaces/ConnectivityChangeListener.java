// Stand-in for ConnectionBuddy 1.x (com.zplesac:connectionbuddy): connectivity callback.
package com.zplesac.connectionbuddy.interfaces;

import com.zplesac.connectionbuddy.models.ConnectivityEvent;

/**
 * Receives connectivity changes.
 */
public interface ConnectivityChangeListener {

    void onConnectionChange(ConnectivityEvent event);
}
