// Stand-in for ConnectionBuddy 1.x (com.zplesac:connectionbuddy): library configuration.
package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Configuration of the ConnectionBuddy instance: the application context.
 */
public class ConnectionBuddyConfiguration {

    private final Context context;

    private ConnectionBuddyConfiguration(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Builds a configuration from the application context.
     */
    public static class Builder {

        private final Context context;

        /**
         * Only the context is kept; the library's Builder also takes options such as
         * notifyImmediately, which this stub lacks.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public ConnectionBuddyConfiguration build() {
            return new ConnectionBuddyConfiguration(this);
        }
    }
}
