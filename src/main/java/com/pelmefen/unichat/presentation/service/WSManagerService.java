package com.pelmefen.unichat.presentation.service;

import a.a.b;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import rx.b.c;
import rx.c_2;
import rx.j;

/**
 * Keeps the socket connection going and logs its state every 10 seconds while the service runs.
 */
public class WSManagerService extends Service {

    j connectionCheckSubscription;

    @Override
    public void onCreate() {
        super.onCreate();
        b.b("service onCreate...");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        b.b("service onStartCommand...");
        // Every start command opens a new socket call, even when one is already connected.
        WebSocketManager.INSTANCE.connect();
        // Drops the previous check so repeated start commands never leave more than one timer
        // running.
        if (connectionCheckSubscription != null && !connectionCheckSubscription.isUnsubscribed()) {
            connectionCheckSubscription.unsubscribe();
        }
        // Fires after 10 seconds and logs isConnected once; it only logs and never reconnects.
        connectionCheckSubscription = c_2.a(10L, TimeUnit.SECONDS)
                .d(rx.f.c.e())
                .g(rx.f.c.e())
                .a(rx.f.c.e())
                .b(new c<Long>() {
                    @Override
                    public void call(Long aLong) {
                        logConnectionCheck(aLong);
                    }

                    public void logConnectionCheck(Long aLong) {
                        b.b("service check connection..." + WebSocketManager.INSTANCE.isConnected());
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleCheckError(throwable);
                    }

                    // After an error the subscription is released so onDestroy finds nothing left
                    // to cancel.
                    public void handleCheckError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (connectionCheckSubscription != null && !connectionCheckSubscription.isUnsubscribed()) {
                            connectionCheckSubscription.unsubscribe();
                        }
                    }
                });
        // Uses the default return value from Service; the restart policy is left to the base
        // class.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        b.b("service onDestroy...");
        // Stops the check timer so it does not outlive the service.
        if (connectionCheckSubscription != null && !connectionCheckSubscription.isUnsubscribed()) {
            connectionCheckSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
