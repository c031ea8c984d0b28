// Stand-in for ConnectionBuddy 1.x (com.zplesac:connectionbuddy): signal strength of an event.
package com.zplesac.connectionbuddy.models;

/**
 * Signal strength, weakest first.
 */
public enum ConnectivityStrength {
    UNDEFINED, POOR, GOOD, EXCELLENT
}
