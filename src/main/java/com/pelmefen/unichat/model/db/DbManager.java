package com.pelmefen.unichat.model.db;

import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pelmefen.unichat.model.entities.notice.Notice;
import com.pushtorefresh.storio.sqlite.c_2;

/**
 * Enum singleton; its fields are lazily set and not guarded, so calls from several threads can
 * race.
 */
public enum DbManager {
    INSTANCE;
    private UniChatOpenHelper mDbOpenHelper ;
    private com.pushtorefresh.storio.sqlite.d historyStorIOSQLite;
    private com.pushtorefresh.storio.sqlite.d userDataStorIOSQLite;

    private SQLiteOpenHelper provideHistoryOpenHelper() {
        return new UniChatOpenHelper(AppUniChat.getAppContext(), "unichat_history.db", 1);
    }

    private com.pushtorefresh.storio.sqlite.d provideHistoryStorIOSQLite( @NonNull SQLiteOpenHelper sqLiteOpenHelper) {
        return com.pushtorefresh.storio.sqlite.a.b
                .h()
                .a(sqLiteOpenHelper)
                .a(LoginInfo.class, c_2
                                .d()
                                .a(HistoryTable.LOGIN_INFO_STORAGE_RESOLVER)
                                .a(HistoryTable.LOGIN_INFO_MAPPER)
                                .a(HistoryTable.LOGIN_INFO_DELETE_RESOLVER)
                                .a()
                )
                .a();
    }

    /**
     * Built on first use and kept for the rest of the process.
     */
    public com.pushtorefresh.storio.sqlite.d getHistoryStorIOSQLite(){
        if(historyStorIOSQLite == null){
            historyStorIOSQLite = provideHistoryStorIOSQLite(provideHistoryOpenHelper());
        }
        return historyStorIOSQLite;
    }

    /**
     * Only one user database is open at a time: asking for another user id replaces the helper and
     * StorIO instance. For example, user 42 maps to unichat_42.db.
     */
    private void provideUserDataOpenHelper(long userId) {
        String dbName = String.format("unichat_%d.db", userId);
        if(mDbOpenHelper == null || !mDbOpenHelper.getDatabaseName().equals(dbName)) {
            mDbOpenHelper = new UniChatOpenHelper(AppUniChat.getAppContext(), dbName, 1);
            userDataStorIOSQLite = provideUserDataStorIOSQLite(mDbOpenHelper);
        }
    }

    /**
     * Users and notices share one StorIO instance because they live in the same per-user file.
     */
    private com.pushtorefresh.storio.sqlite.d provideUserDataStorIOSQLite( @NonNull SQLiteOpenHelper sqLiteOpenHelper) {
        return com.pushtorefresh.storio.sqlite.a.b
                .h()
                .a(sqLiteOpenHelper)
                .a(User.class, c_2
                        .d()
                        .a(UserTable.USER_PUT_RESOLVER)
                        .a(UserTable.USER_GET_RESOLVER)
                        .a(UserTable.USER_DELETE_RESOLVER)
                        .a()
                )
                .a(Notice.class, c_2
                        .d()
                        .a(NoticeTable.NOTICE_STORAGE_RESOLVER)
                        .a(NoticeTable.NOTICE_MAPPER)
                        .a(NoticeTable.NOTICE_DELETE_RESOLVER)
                        .a()
                )
                .a();
    }

    /**
     * Callers should not keep the returned instance across user switches, since a later call for
     * another id replaces it.
     */
    public com.pushtorefresh.storio.sqlite.d getUserDataStorIOSQLite(long userId) {
        provideUserDataOpenHelper(userId);
        return userDataStorIOSQLite;
    }
}
