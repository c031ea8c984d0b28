/*
 * Reads and writes notices in a per-user database obtained from DbManager. getNotices and
 * deleteNotices take an explicit user id; the other methods use the id returned by LoginManager.
 * DbManager keeps only one user-data handle, so a call for a different user switches that shared
 * handle. Reads stay subscribed and emit again on table changes, while writes and deletes finish
 * after one result.
 */
package com.pelmefen.unichat.model.datasource;

import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.db.DbManager;
import com.pelmefen.unichat.model.db.NoticeTable;
import com.pelmefen.unichat.model.entities.notice.Notice;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResults;

import java.util.List;

import timber.log.Timber;
import rx.Observable;

public class NoticeStore {
    private static NoticeStore instance = new NoticeStore();
    private NoticeStore(){}

    public static synchronized NoticeStore getInstance(){
        return instance;
    }

    /**
     * Emits the whole list newest first and emits a fresh list after each change to the table.
     * created_at is a TEXT column, so the order compares strings. onBackpressureBuffer holds lists
     * the subscriber has not yet consumed.
     */
    public Observable<List<Notice>> getNotices(long userId){
        Timber.d("getNotices,userId: " + userId);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(userId)
                .get()
                .listOfObjects(Notice.class)
                .withQuery(com.pushtorefresh.storio.sqlite.queries.Query.builder()
                        .table(NoticeTable.TABLE_NAME)
                        .distinct(true)
                        .orderBy("created_at desc")
                        .build())
                .prepare()
                .asRxObservable()
                .onBackpressureBuffer();
    }

    /**
     * Counts rows whose read column equals 0. Rows with a NULL read value fail the comparison and
     * are not counted. With no take(1), a new count is emitted after each table change.
     */
    public Observable<Integer> getUnreadNoticeCount(){
        Timber.d("getUnReadNumberOfResults: ");
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(LoginManager.INSTANCE.getLoginUserId())
                .get()
                .numberOfResults()
                .withQuery(com.pushtorefresh.storio.sqlite.queries.Query.builder()
                        .table(NoticeTable.TABLE_NAME)
                        .where(NoticeTable.COLUMN_READ + " = ?")
                        .whereArgs(new Object[]{0})
                        .build())
                .prepare()
                .asRxObservable();
    }

    public Observable<PutResult> putNotice(Notice notice){
        Timber.d("putNotice,notice: " + notice);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(LoginManager.INSTANCE.getLoginUserId())
                .put()
                .object(notice)
                .prepare()
                .asRxObservable()
                .take(1);
    }

    /**
     * Each notice in the list is updated if its id already exists and inserted otherwise; the
     * stream emits a single PutResults.
     */
    public Observable<PutResults<Notice>> putNotices(List<Notice> notices){
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(LoginManager.INSTANCE.getLoginUserId())
                .put()
                .objects(notices)
                .prepare()
                .asRxObservable()
                .take(1);
    }

    /**
     * The table-wide query has no where clause, so every notice in that user's database is
     * deleted.
     */
    public Observable<com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult> deleteNotices(long userId){
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(userId)
                .delete()
                .byQuery(NoticeTable.getTableQuery())
                .prepare()
                .asRxObservable()
                .take(1);
    }
}
