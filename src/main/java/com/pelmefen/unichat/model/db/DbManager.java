/*
 * Holds the app's two StorIOSQLite handles: one for the fixed login-history database and one for a
 * per-user database named after a user id. Both are built lazily on first request. The history
 * handle is then reused for the life of the process, while the user-data handle is rebuilt
 * whenever a different user id is requested. Each handle registers type mappings that link an
 * entity class to its table's put, get and delete resolvers, which lets the stores pass plain
 * entities.
 */
package com.pelmefen.unichat.model.db;

import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pelmefen.unichat.model.entities.notice.Notice;
import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public enum DbManager {
    INSTANCE;
    /**
     * Helper for the per-user database that is currently open. Its database name decides whether
     * userDataStorIOSQLite can be reused.
     */
    private UniChatOpenHelper mDbOpenHelper ;
    private com.pushtorefresh.storio.sqlite.StorIOSQLite historyStorIOSQLite;
    private com.pushtorefresh.storio.sqlite.StorIOSQLite userDataStorIOSQLite;

    private SQLiteOpenHelper provideHistoryOpenHelper() {
        return new UniChatOpenHelper(AppUniChat.getAppContext(), "unichat_history.db", 1);
    }

    private com.pushtorefresh.storio.sqlite.StorIOSQLite provideHistoryStorIOSQLite( @NonNull SQLiteOpenHelper sqLiteOpenHelper) {
        return com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
                .builder()
                .sqliteOpenHelper(sqLiteOpenHelper)
                .addTypeMapping(LoginInfo.class, SQLiteTypeMapping
                                .<LoginInfo>builder()
                                .putResolver(HistoryTable.LOGIN_INFO_STORAGE_RESOLVER)
                                .getResolver(HistoryTable.LOGIN_INFO_MAPPER)
                                .deleteResolver(HistoryTable.LOGIN_INFO_DELETE_RESOLVER)
                                .build()
                )
                .build();
    }

    /**
     * Created on the first call and reused afterward. Only LoginInfo is mapped on this handle.
     */
    public com.pushtorefresh.storio.sqlite.StorIOSQLite getHistoryStorIOSQLite(){
        if(historyStorIOSQLite == null){
            historyStorIOSQLite = provideHistoryStorIOSQLite(provideHistoryOpenHelper());
        }
        return historyStorIOSQLite;
    }

    private void provideUserDataOpenHelper(long userId) {
        // Example: user id 42 gives "unichat_42.db". A later call with 42 finds that name already
        // open and keeps both fields. A call with 7 replaces both with ones for "unichat_7.db".
        String dbName = String.format("unichat_%d.db", userId);
        if(mDbOpenHelper == null || !mDbOpenHelper.getDatabaseName().equals(dbName)) {
            mDbOpenHelper = new UniChatOpenHelper(AppUniChat.getAppContext(), dbName, 1);
            userDataStorIOSQLite = provideUserDataStorIOSQLite(mDbOpenHelper);
        }
    }

    /**
     * Registers User and Notice, the two entity types that live in each per-user database.
     */
    private com.pushtorefresh.storio.sqlite.StorIOSQLite provideUserDataStorIOSQLite( @NonNull SQLiteOpenHelper sqLiteOpenHelper) {
        return com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
                .builder()
                .sqliteOpenHelper(sqLiteOpenHelper)
                .addTypeMapping(User.class, SQLiteTypeMapping
                        .<User>builder()
                        .putResolver(UserTable.USER_PUT_RESOLVER)
                        .getResolver(UserTable.USER_GET_RESOLVER)
                        .deleteResolver(UserTable.USER_DELETE_RESOLVER)
                        .build()
                )
                .addTypeMapping(Notice.class, SQLiteTypeMapping
                        .<Notice>builder()
                        .putResolver(NoticeTable.NOTICE_STORAGE_RESOLVER)
                        .getResolver(NoticeTable.NOTICE_MAPPER)
                        .deleteResolver(NoticeTable.NOTICE_DELETE_RESOLVER)
                        .build()
                )
                .build();
    }

    /**
     * The returned handle belongs to userId only until the next call with another id, because that
     * call overwrites the shared field.
     */
    public com.pushtorefresh.storio.sqlite.StorIOSQLite getUserDataStorIOSQLite(long userId) {
        provideUserDataOpenHelper(userId);
        return userDataStorIOSQLite;
    }
}
