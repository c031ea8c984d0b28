package com.pelmefen.unichat.model.datasource;

import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.db.DbManager;
import com.pelmefen.unichat.model.db.NoticeTable;
import com.pelmefen.unichat.model.entities.notice.Notice;
import com.pushtorefresh.storio.sqlite.b.d.h;
import com.pushtorefresh.storio.sqlite.b.d.i;

import java.util.List;

import a.a.b;
import rx.c_2;

public class NoticeStore {
    private static NoticeStore instance = new NoticeStore();
    private NoticeStore(){}

    public static synchronized NoticeStore getInstance(){
        return instance;
    }

    /**
     * Opens the database of the given user, which can switch the shared per-user database away
     * from another user.
     */
    public c_2<List<Notice>> getNotices(long userId){
        b.b("getNotices,userId: " + userId);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(userId)
                .b()
                .a(Notice.class)
                .a(com.pushtorefresh.storio.sqlite.c.c.k()
                        .a(NoticeTable.TABLE_NAME)
                        .a(true)
                        .e("created_at desc")
                        .a())
                .a()
                .c()
                .r();
    }

    /**
     * Counts rows whose read column is 0; rows where read is NULL are not counted.
     */
    public c_2<Integer> getUnreadNoticeCount(){
        b.b("getUnReadNumberOfResults: ");
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(LoginManager.INSTANCE.getLoginUserId())
                .b()
                .b()
                .a(com.pushtorefresh.storio.sqlite.c.c.k()
                        .a(NoticeTable.TABLE_NAME)
                        .b(NoticeTable.COLUMN_READ + " = ?")
                        .a(new Object[]{0})
                        .a())
                .a()
                .c();
    }

    /**
     * Writes into the database of the currently logged-in user, not of any user named inside the
     * notice.
     */
    public c_2<h> putNotice(Notice notice){
        b.b("putNotice,notice: " + notice);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(LoginManager.INSTANCE.getLoginUserId())
                .c()
                .a(notice)
                .a()
                .c()
                .j(1);
    }

    /**
     * All notices go to the logged-in user's database; an empty list writes nothing.
     */
    public c_2<i<Notice>> putNotices(List<Notice> notices){
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(LoginManager.INSTANCE.getLoginUserId())
                .c()
                .a(notices)
                .a()
                .c()
                .j(1);
    }

    /**
     * Uses a query with no where clause, so every notice in that user's database is removed.
     */
    public c_2<com.pushtorefresh.storio.sqlite.b.a.c> deleteNotices(long userId){
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(userId)
                .d()
                .a(NoticeTable.getTableQuery())
                .a()
                .c()
                .j(1);
    }
}
