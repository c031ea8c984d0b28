package com.pelmefen.unichat.presentation.service;

import a.a.b;

import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.common.utils.DateUtil;
import com.pelmefen.unichat.common.utils.GsonUtil;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.datasource.NoticeStore;
import com.pelmefen.unichat.model.entities.event.KickOutEvent;
import com.pelmefen.unichat.model.entities.notice.Notice;
import com.pelmefen.unichat.model.entities.notice.NoticeHeart;
import com.pelmefen.unichat.presentation.notice.NoticeManager;
import com.pushtorefresh.storio.sqlite.b.d.h;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.a.a_2;
import okhttp3.a.c;
import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.x;
import okhttp3.z;

import rx.c_2;

/**
 * Singleton that holds the one live socket; mWebSocket is set on open and cleared on close, and
 * isConnected reads only that field.
 */
public enum WebSocketManager {

    INSTANCE;


    private a_2 mWebSocket = null;

    private okhttp3.a.b webSocketCall = null;

    WebSocketManager() {



    }

    /**
     * Callback overloads, in order: open, failure, text message, pong, close.
     */
    c webSocketListener = new c() {
        @Override
        public void a(a_2 webSocket, ab response) {
            b.b("WebSocketManager onOpen: webSocket: " + webSocket);
            b.b("WebSocketManager onOpen: response: " + response);
            mWebSocket = webSocket;
            // The heartbeat starts only after open, because sendTextMessage needs mWebSocket set.
            sendHeartBeatMessage();
        }

        @Override
        public void a(IOException e, ab response) {
            e.printStackTrace();
            // Failure leaves mWebSocket as it was, so isConnected may still report true after a
            // failed connection.
            b.b("WebSocketManager onFailure: response: " + response);
        }

        @Override
        public void a(ac message) throws IOException {
            b.b("WebSocketManager onMessage: time:  " + DateUtil.now());
            try {
                String payload = message.string();
                b.b("WebSocketManager onMessage: payload " + payload);
                // Only payloads containing "type" are parsed as a Notice; anything else is
                // ignored.
                if(payload.contains("type")){
                    Notice notice = GsonUtil.INSTANCE.gson().fromJson(payload, Notice.class);
                    b.b("Status: onTextMessage,payload: " + notice);
                    // Each notice is acknowledged by echoing its key back before it is handled.
                    sendTextMessage(NoticeHeart.newBuilder().withUserId(LoginManager.INSTANCE.getLoginUserId()).withType("android").withKey(notice.getKey()).build().toString());
                    // parseInt throws on a non-numeric type; the catch below logs it and drops the
                    // message.
                    switch (Integer.parseInt(notice.getType())){
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 10:
                            // Shows the notification first and then saves it; the save runs
                            // asynchronously on the io scheduler.
                            NoticeManager.INSTANCE.onNewMessage(notice);
                            saveMessage(notice);
                            break;
                        case 7:
                            // Type 7 posts a KickOutEvent on the default event bus and saves
                            // nothing.
                            org.greenrobot.eventbus.c.a().d(new KickOutEvent());
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void a(okio.c payload) {
            b.b("WebSocketManager onPong: " + payload);
        }

        @Override
        public void a(int code, String reason) {
            mWebSocket = null;
            b.b("WebSocketManager onClose: code: " + code + " , reason: " + reason);
        }
    };

    public boolean isConnected() {
        b.b("WebSocketManager isConnected: webSocket: " + mWebSocket);
        return mWebSocket != null;
    }

    /**
     * Persists the notice through NoticeStore and only logs whether the row was inserted or
     * updated.
     */
    private void saveMessage(Notice message) {
        NoticeStore.getInstance().putNotice(message)
                .a(RxSchedulers.<h>ioTransformer())
                .b(new rx.b.c<h>() {
                    @Override
                    public void call(h putResult) {
                        logPutResult(putResult);

                    }

                    public void logPutResult(h putResult) {
                        b.b("putResult wasInserted " + putResult.a());
                        b.b("putResult wasUpdated " + putResult.c());
                    }
                }, new rx.b.c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logSaveError(throwable);
                    }

                    public void logSaveError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void connect() {
        b.b("WebSocketManager connect... ");
        // The empty path connects to socketUrl as it stands.
        okhttp3.a.b call = newWebSocket("");
        call.a(webSocketListener);
    }

    public okhttp3.a.b newWebSocket(String path) {
        String url = AppConstants.socketUrl + path;
        z request = new z.a_2()
                .a(url)
                .d();
        // A 10-day read timeout keeps the idle socket from timing out between pushes.
        x client = new x().y()
                .b(10L, TimeUnit.DAYS).c();
        b.b("WebSocketManager ReadTimeout " + client.b());
        okhttp3.a.b call = okhttp3.a.b.a(client, request);
        return call;
    }


    public void sendHeartBeatMessage() {

        // Ticks at once and then every 10 seconds. Each open starts another timer that is never
        // unsubscribed, so reconnects add parallel heartbeats.
        c_2.a(0L, 10L, TimeUnit.SECONDS)
                .a(RxSchedulers.ioTransformer())
                .b(new rx.b.c<Long>() {
                    @Override
                    public void call(Long aLong) {
                        sendHeartBeat(aLong);
                    }

                    public void sendHeartBeat(Long aLong) {
                        b.b("sendHeartBeatMessage success ");
                        sendTextMessage(NoticeHeart.newBuilder().withUserId(LoginManager.INSTANCE.getLoginUserId()).withType("android").build().toString());
                    }
                }, new rx.b.c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logHeartBeatError(throwable);
                    }

                    public void logHeartBeatError(Throwable throwable) {
                        b.b("sendHeartBeatMessage error : " + throwable);

                    }
                });

    }

    public void sendLocationChangeMessage() {
    }

    public void sendTextMessage(String text) {
        b.b("sendTextMessage text : " + text);
        try {
            // Throws NullPointerException if the socket is not open or was closed; only
            // IOException is caught.
            mWebSocket.a(aa.create(a_2.a, text));
        } catch (IOException e) {
            b.e("sendTextMessage text error : " + e.getMessage());
            e.printStackTrace();
        }
    }

}
