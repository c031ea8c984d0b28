// Stand-in for ConnectionBuddy 1.x (com.zplesac:connectionbuddy): connection state of an event.
package com.zplesac.connectionbuddy.models;

/**
 * Whether the device has a network connection.
 */
public enum ConnectivityState {
    CONNECTED, DISCONNECTED
}
