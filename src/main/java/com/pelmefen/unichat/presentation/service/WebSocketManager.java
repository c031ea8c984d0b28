/*
 * Holds the app's single notice WebSocket and the traffic over it. connect opens a call built by
 * newWebSocket; the listener stores the socket in mWebSocket on open and starts a ten-second
 * heartbeat, and clears the field on failure or close, so isConnected simply tests that field.
 * Incoming notices are acknowledged with their key, then either shown through NoticeManager and
 * stored through NoticeStore, or turned into a kick-out event on EventBus. sendTextMessage writes
 * through whatever socket the field holds at the moment of the call.
 */
package com.pelmefen.unichat.presentation.service;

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
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import timber.log.Timber;

public enum WebSocketManager {

    INSTANCE;


    private WebSocket mWebSocket = null;

    private WebSocketCall webSocketCall = null;

    WebSocketManager() {



    }

    /**
     * Callbacks, in order: open, failure, text message, pong, close.
     */
    WebSocketListener webSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Timber.d("WebSocketManager onOpen: webSocket: " + webSocket);
            Timber.d("WebSocketManager onOpen: response: " + response);
            // The socket is stored before the heartbeat starts, since every heartbeat sends
            // through mWebSocket.
            mWebSocket = webSocket;
            // Each successful open subscribes a new heartbeat timer.
            sendHeartBeatMessage();
        }

        @Override
        public void onFailure(IOException e, Response response) {
            e.printStackTrace();
            // Failure clears mWebSocket, so isConnected reports false after a failed connection.
            mWebSocket = null;
            Timber.d("WebSocketManager onFailure: response: " + response);
        }

        @Override
        public void onMessage(ResponseBody message) throws IOException {
            Timber.d("WebSocketManager onMessage: time:  " + DateUtil.now());
            try {
                // The body is read in full as a string; any error from here through the dispatch,
                // including a non-numeric type in parseInt, is caught and logged below, so a bad
                // payload does not escape onMessage.
                String payload = message.string();
                Timber.d("WebSocketManager onMessage: payload " + payload);
                // Payloads without the text type are logged and otherwise ignored.
                if(payload.contains("type")){
                    Notice notice = GsonUtil.INSTANCE.gson().fromJson(payload, Notice.class);
                    Timber.d("Status: onTextMessage,payload: " + notice);
                    // Acknowledges the notice by echoing its key with the user id and the android
                    // type, before any dispatch.
                    sendTextMessage(NoticeHeart.newBuilder().withUserId(LoginManager.INSTANCE.getLoginUserId()).withType("android").withKey(notice.getKey()).build().toString());
                    // Types 1, 2, 3, 4 and 10 are both notified and stored; type 7 posts a
                    // kick-out event; every other type is dropped after the acknowledgement.
                    switch (Integer.parseInt(notice.getType())){
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 10:
                            NoticeManager.INSTANCE.onNewMessage(notice);
                            saveMessage(notice);
                            break;
                        case 7:
                            EventBus.getDefault().post(new KickOutEvent());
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
        public void onPong(Buffer payload) {
            Timber.d("WebSocketManager onPong: " + payload);
        }

        // A close from either side clears the socket, the same as a failure.
        @Override
        public void onClose(int code, String reason) {
            mWebSocket = null;
            Timber.d("WebSocketManager onClose: code: " + code + " , reason: " + reason);
        }
    };

    public boolean isConnected() {
        Timber.d("WebSocketManager isConnected: webSocket: " + mWebSocket);
        return mWebSocket != null;
    }

    private void saveMessage(Notice message) {
        // Stores the notice on the io schedulers from RxSchedulers; results and errors are only
        // logged, so a failed save never reaches the caller.
        NoticeStore.getInstance().putNotice(message)
                .compose(RxSchedulers.<PutResult>ioTransformer())
                .subscribe(new Action1<PutResult>() {
                    @Override
                    public void call(PutResult putResult) {
                        logPutResult(putResult);

                    }

                    public void logPutResult(PutResult putResult) {
                        Timber.d("putResult wasInserted " + putResult.wasInserted());
                        Timber.d("putResult wasUpdated " + putResult.wasUpdated());
                    }
                }, new Action1<Throwable>() {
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
        Timber.d("WebSocketManager connect... ");
        // An empty path connects to socketUrl itself; each call builds a new client and call, and
        // the outcome arrives asynchronously through webSocketListener.
        WebSocketCall call = newWebSocket("");
        call.enqueue(webSocketListener);
    }

    /**
     * Closes the live socket, if any; the next heartbeat then finds no socket and its timer ends.
     */
    public void disconnect() {
        WebSocket webSocket = mWebSocket;
        // Clearing the field before closing makes isConnected false at once and makes a second
        // disconnect return early.
        mWebSocket = null;
        if (webSocket == null) return;
        try {
            // Code 1000 is the WebSocket normal-closure status.
            webSocket.close(1000, "sign out");
        } catch (IOException | IllegalStateException e) {
            Timber.e("WebSocketManager close error : " + e.getMessage());
        }
    }

    public WebSocketCall newWebSocket(String path) {
        String url = AppConstants.socketUrl + path;
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .readTimeout(10L, TimeUnit.DAYS).build();
        Timber.d("WebSocketManager ReadTimeout " + client.readTimeoutMillis());
        WebSocketCall call = WebSocketCall.create(client, request);
        return call;
    }


    public void sendHeartBeatMessage() {

        // Zero initial delay sends the first heartbeat right on open, then one every 10 seconds;
        // the subscription is not kept, so nothing here can cancel it directly.
        Observable.interval(0L, 10L, TimeUnit.SECONDS)
                .compose(RxSchedulers.ioTransformer())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        sendHeartBeat(aLong);
                    }

                    public void sendHeartBeat(Long aLong) {
                        Timber.d("sendHeartBeatMessage success ");
                        sendTextMessage(NoticeHeart.newBuilder().withUserId(LoginManager.INSTANCE.getLoginUserId()).withType("android").build().toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logHeartBeatError(throwable);
                    }

                    public void logHeartBeatError(Throwable throwable) {
                        Timber.d("sendHeartBeatMessage error : " + throwable);

                    }
                });

    }

    public void sendLocationChangeMessage() {
    }

    public void sendTextMessage(String text) {
        Timber.d("sendTextMessage text : " + text);
        try {
            // Writes a text frame; an IOException is logged and swallowed.
            mWebSocket.sendMessage(RequestBody.create(WebSocket.TEXT, text));
        } catch (IOException e) {
            Timber.e("sendTextMessage text error : " + e.getMessage());
            e.printStackTrace();
        }
    }

}
