/*
 * Reads, writes and removes login-history rows in the history database, fetching the StorIOSQLite
 * handle from DbManager on every call. Results come back as one-shot Observables, or directly from
 * putLoginInfoSync. Rows are keyed by user id, so putting a LoginInfo for a user already stored
 * replaces that user's row instead of adding another.
 */
package com.pelmefen.unichat.model.datasource;

import com.pelmefen.unichat.model.db.DbManager;
import com.pelmefen.unichat.model.db.HistoryTable;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;

import timber.log.Timber;
import rx.Observable;

public class LoginHistoryStore {

    private static final String USER_ID_WHERE = "user_id = ?";

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static LoginHistoryStore instance = new LoginHistoryStore();
    private LoginHistoryStore() {
    }

    public static synchronized LoginHistoryStore getInstance(){
        return instance;
    }

    /**
     * Sorting by time descending and asking for one object yields the row with the largest time,
     * which is the latest login. take(1) ends the stream after that first emission instead of
     * emitting again on later table changes.
     */
    public Observable<LoginInfo> getLoginHistory() {
        return DbManager
                .INSTANCE
                .getHistoryStorIOSQLite()
                .get()
                .object(LoginInfo.class)
                .withQuery(com.pushtorefresh.storio.sqlite.queries.Query.builder()
                        .table(HistoryTable.TABLE_NAME)
                        .orderBy("time desc")
                        .build())
                .prepare()
                .asRxObservable()
                .take(1);
    }

    public Observable<PutResult> putLoginInfo(LoginInfo loginInfo){
        Timber.d("putLoginInfo,loginInfo: " + loginInfo);
        return DbManager
                .INSTANCE
                .getHistoryStorIOSQLite()
                .put()
                .object(loginInfo)
                .prepare()
                .asRxObservable()
                .take(1);
    }

    /**
     * Performs the same update-or-insert as putLoginInfo, but blocks the calling thread until the
     * write completes.
     */
    public PutResult putLoginInfoSync(LoginInfo loginInfo){
        Timber.d("putLoginInfoSync,loginInfo: " + loginInfo);
        return DbManager
                .INSTANCE
                .getHistoryStorIOSQLite()
                .put()
                .object(loginInfo)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Matches on user_id, which is the table's primary key, so at most one row is removed.
     */
    public Observable<com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult> deleteLoginInfo(long userId){
        return DbManager
                .INSTANCE
                .getHistoryStorIOSQLite()
                .delete()
                .byQuery(com.pushtorefresh.storio.sqlite.queries.DeleteQuery
                        .builder()
                        .table(HistoryTable.TABLE_NAME)
                        .where(USER_ID_WHERE)
                        .whereArgs(userId)
                        .build())
                .prepare()
                .asRxObservable()
                .take(1);
    }
}
