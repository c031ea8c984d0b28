/*
 * Android started service that keeps the shared WebSocketManager connection open and runs a
 * periodic log of its state. Each start command connects if no socket is live and replaces any
 * earlier check timer; destroying the service stops the timer and then disconnects the socket. The
 * check subscription field is shared by the start path, the timer's own error handler and
 * onDestroy.
 */
package com.pelmefen.unichat.presentation.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class WSManagerService extends Service {

    Subscription connectionCheckSubscription;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("service onCreate...");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("service onStartCommand...");
        // A start command opens a socket call only when none is connected, so a session keeps one.
        if (!WebSocketManager.INSTANCE.isConnected()) WebSocketManager.INSTANCE.connect();
        // Cancels the timer from an earlier start command first, so repeated starts leave exactly
        // one check running.
        if (connectionCheckSubscription != null && !connectionCheckSubscription.isUnsubscribed()) {
            connectionCheckSubscription.unsubscribe();
        }
        // Fires every 10 seconds and logs isConnected; it only logs and never reconnects.
        connectionCheckSubscription = Observable.interval(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        logConnectionCheck(aLong);
                    }

                    public void logConnectionCheck(Long aLong) {
                        Timber.d("service check connection..." + WebSocketManager.INSTANCE.isConnected());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleCheckError(throwable);
                    }

                    public void handleCheckError(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failure in the interval ends the check timer, and it is not restarted
                        // until the next start command.
                        if (connectionCheckSubscription != null && !connectionCheckSubscription.isUnsubscribed()) {
                            connectionCheckSubscription.unsubscribe();
                        }
                    }
                });
        // Returns the base Service result for these arguments, so restart behaviour is the
        // platform default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Timber.d("service onDestroy...");
        // The check timer is stopped before the socket is closed.
        if (connectionCheckSubscription != null && !connectionCheckSubscription.isUnsubscribed()) {
            connectionCheckSubscription.unsubscribe();
        }
        // Closes the socket too, so a signed-out user gets no more notices or heartbeats.
        WebSocketManager.INSTANCE.disconnect();
        super.onDestroy();
    }

}
