// Stand-in for ConnectionBuddy 1.x (com.zplesac:connectionbuddy): network type of an event.
package com.zplesac.connectionbuddy.models;

/**
 * Which networks are connected.
 */
public enum ConnectivityType {
    MOBILE, WIFI, BOTH, NONE
}
