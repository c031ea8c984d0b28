// Stand-in for ConnectionBuddy 1.x (com.zplesac:connectionbuddy): one connectivity change.
package com.zplesac.connectionbuddy.models;

/**
 * A connectivity change: state, network type and signal strength.
 */
public class ConnectivityEvent {

    private final ConnectivityState state;
    private final ConnectivityType type;
    private final ConnectivityStrength strength;

    public ConnectivityEvent(ConnectivityState state, ConnectivityType type, ConnectivityStrength strength) {
        this.state = state;
        this.type = type;
        this.strength = strength;
    }

    public ConnectivityState getState() {
        return state;
    }

    public ConnectivityType getType() {
        return type;
    }

    public ConnectivityStrength getStrength() {
        return strength;
    }
}
