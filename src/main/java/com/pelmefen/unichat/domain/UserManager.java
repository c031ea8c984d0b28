/*
 * Reads and writes User records, mostly through UserStore, using the signed-in id from
 * LoginManager. getUser() prefers the stored copy of the signed-in user and falls back to the
 * server.
 */
package com.pelmefen.unichat.domain;

import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.datasource.UserStore;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.User;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;

import rx.Observable;

public enum UserManager {
    INSTANCE;
    public Observable<User> getUser() {
        long loginUserId = LoginManager.INSTANCE.getLoginUserId();
        Observable<User> remoteUser = ApiClient.getUserApi().getUser(loginUserId).map(GetUserResultMapper.getInstance());
        // concat subscribes to the remote request only after the local stream completes, and
        // first() keeps the earliest item. A stored user therefore avoids the network, and first()
        // errors with NoSuchElementException if neither source emits. With nobody signed in the id
        // is 0.
        return Observable.concat(UserStore.getInstance().getUser(loginUserId).onBackpressureBuffer(), remoteUser).first().compose(RxSchedulers.ioMainTransformer());
    }
    static User toUser(CommonResponse<User> uc) {
        return uc.result;
    }

    public Observable<User> getUserLocal() {
        // Local store only, for the signed-in id; no network fallback.
        return UserStore.getInstance().getUser(LoginManager.INSTANCE.getLoginUserId()).onBackpressureBuffer();
    }

    public Observable<User> getUser(long userId) {
        return UserStore.getInstance().getUser(userId).onBackpressureBuffer();
    }

    public Observable<PutResult> putUser(User user) {
        return UserStore.getInstance().putUser(user) ;
    }
    public PutResult putUserSync(User user) {
        // Returns the PutResult directly instead of wrapping it in an Observable.
        return UserStore.getInstance().putUserSync(user);
    }

    public Observable<DeleteResult> deleteUser(long userId) {
        return UserStore.getInstance().deleteUser(userId) ;
    }

}
