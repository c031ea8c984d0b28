// Stand-in for ConnectionBuddy 1.x (com.zplesac:connectionbuddy): connectivity events from Android's ConnectivityManager.
package com.zplesac.connectionbuddy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;
import com.zplesac.connectionbuddy.models.ConnectivityStrength;
import com.zplesac.connectionbuddy.models.ConnectivityType;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the device's connectivity and tells registered listeners when it changes.
 * Call {@link #init} once (the Application does); until then the first registering Context
 * initialises it, and {@link #hasNetworkConnection()} assumes a connection.
 */
public class ConnectionBuddy {

    private static volatile ConnectionBuddy instance;

    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();
    private ConnectionBuddyConfiguration configuration;

    protected ConnectionBuddy() {
    }

    public static ConnectionBuddy getInstance() {
        if (instance == null) {
            synchronized (ConnectionBuddy.class) {
                if (instance == null) {
                    instance = new ConnectionBuddy();
                }
            }
        }
        return instance;
    }

    /** Keeps the first configuration it is given. */
    public synchronized void init(ConnectionBuddyConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException();
        }
        if (this.configuration == null) {
            this.configuration = configuration;
        }
    }

    /**
     * Registers the listener for changes, keyed by the object; it hears the current state at once
     * when that differs from the object's last known one.
     */
    public void registerForConnectivityEvents(final Object object, final ConnectivityChangeListener listener) {
        if (configuration == null && object instanceof Context) {
            init(new ConnectionBuddyConfiguration.Builder((Context) object).build());
        }
        boolean hasConnection = hasNetworkConnection();
        boolean changed = !ConnectionBuddyCache.isLastNetworkStateStored(object)
                || ConnectionBuddyCache.getLastNetworkState(object) != hasConnection;
        ConnectionBuddyCache.setLastNetworkState(object, hasConnection);
        if (changed) {
            notifyConnectionChange(hasConnection, listener);
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = hasNetworkConnection();
                if (ConnectionBuddyCache.getLastNetworkState(object) != connected) {
                    ConnectionBuddyCache.setLastNetworkState(object, connected);
                    notifyConnectionChange(connected, listener);
                }
            }
        };
        unregisterFromConnectivityEvents(object);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            configuration.getContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            configuration.getContext().registerReceiver(receiver, filter);
        }
        synchronized (receivers) {
            receivers.put(object.toString(), receiver);
        }
    }

    public void unregisterFromConnectivityEvents(Object object) {
        BroadcastReceiver receiver;
        synchronized (receivers) {
            receiver = receivers.remove(object.toString());
        }
        if (receiver != null) {
            configuration.getContext().unregisterReceiver(receiver);
        }
    }

    /** Tells the listener the given state, with the current network type. */
    private void notifyConnectionChange(boolean hasConnection, ConnectivityChangeListener listener) {
        // Strength is always UNDEFINED in this stub, while the library measures the Wi-Fi or
        // mobile signal strength for the event.
        listener.onConnectionChange(hasConnection
                ? new ConnectivityEvent(ConnectivityState.CONNECTED, getNetworkType(), ConnectivityStrength.UNDEFINED)
                : new ConnectivityEvent(ConnectivityState.DISCONNECTED, ConnectivityType.NONE, ConnectivityStrength.UNDEFINED));
    }

    /** True when the active network is connected. */
    public boolean hasNetworkConnection() {
        if (configuration == null) {
            return true;
        }
        NetworkInfo info = configuration.getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Which of mobile and Wi-Fi are connected. */
    public ConnectivityType getNetworkType() {
        if (configuration == null) {
            return ConnectivityType.NONE;
        }
        ConnectivityManager manager = configuration.getConnectivityManager();
        boolean mobile = isConnected(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
        boolean wifi = isConnected(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        return mobile && wifi ? ConnectivityType.BOTH
                : mobile ? ConnectivityType.MOBILE : wifi ? ConnectivityType.WIFI : ConnectivityType.NONE;
    }

    private static boolean isConnected(NetworkInfo info) {
        return info != null && info.isConnected();
    }
}
