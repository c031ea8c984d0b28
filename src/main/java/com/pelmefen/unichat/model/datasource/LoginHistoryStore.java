package com.pelmefen.unichat.model.datasource;

import com.pelmefen.unichat.model.db.DbManager;
import com.pelmefen.unichat.model.db.HistoryTable;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pushtorefresh.storio.sqlite.b.d.h;

import a.a.b;
import rx.c_2;

/**
 * Login history lives in its own database, shared by all users, apart from the per-user databases.
 */
public class LoginHistoryStore {

    private static final String USER_ID_WHERE = "user_id = ?";

    private static LoginHistoryStore instance = new LoginHistoryStore();
    private LoginHistoryStore() {
    }

    public static synchronized LoginHistoryStore getInstance(){
        return instance;
    }

    /**
     * Reads history rows newest first by time; the mapped result type is decided by the StorIO
     * chain, not by this class.
     */
    public c_2<LoginInfo> getLoginHistory() {
        return DbManager
                .INSTANCE
                .getHistoryStorIOSQLite()
                .b()
                .b(LoginInfo.class)
                .a(com.pushtorefresh.storio.sqlite.c.c.k()
                        .a(HistoryTable.TABLE_NAME)
                        .e("time desc")
                        .a())
                .a()
                .c()
                .j(1);
    }

    /**
     * Rows are keyed by user_id, so putting a LoginInfo for a user who already has a row replaces
     * that row.
     */
    public c_2<h> putLoginInfo(LoginInfo loginInfo){
        b.b("putLoginInfo,loginInfo: " + loginInfo);
        return DbManager
                .INSTANCE
                .getHistoryStorIOSQLite()
                .c()
                .a(loginInfo)
                .a()
                .c()
                .j(1);
    }

    /**
     * Runs on the calling thread, so it must not be called from the main thread.
     */
    public h putLoginInfoSync(LoginInfo loginInfo){
        b.b("putLoginInfoSync,loginInfo: " + loginInfo);
        return DbManager
                .INSTANCE
                .getHistoryStorIOSQLite()
                .c()
                .a(loginInfo)
                .a()
                .f();
    }

    /**
     * Deletes only the history row for this user id; other users' history stays.
     */
    public c_2<com.pushtorefresh.storio.sqlite.b.a.c> deleteLoginInfo(long userId){
        return DbManager
                .INSTANCE
                .getHistoryStorIOSQLite()
                .d()
                .a(com.pushtorefresh.storio.sqlite.c.a_2
                        .e()
                        .a(HistoryTable.TABLE_NAME)
                        .b(USER_ID_WHERE)
                        .a(userId)
                        .a())
                .a()
                .c()
                .j(1);
    }
}
