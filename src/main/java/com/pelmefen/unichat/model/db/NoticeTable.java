/*
 * Describes the per-user notice table: its column names, its CREATE TABLE statement, and the
 * StorIO resolvers that turn Notice objects into rows and back. DbManager registers these
 * resolvers on each user-data handle. NoticeStore uses getTableQuery to clear the table, and
 * UniChatOpenHelper runs the create statement in every per-user database. Rows are keyed by the
 * text id column, which both the update and delete resolvers match on.
 */
package com.pelmefen.unichat.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pelmefen.unichat.model.entities.notice.Notice;
import com.pushtorefresh.storio.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class NoticeTable {
    @NonNull
    public static final String TABLE_NAME = "unichat_notice";
    @NonNull
    public static final String COLUMN_ID = "id";
    @NonNull
    public static final String COLUMN_RECEIVE_USER_ID = "receive_user_id";
    @NonNull
    public static final String COLUMN_USER = "user";

    @NonNull
    public static final String COLUMN_KEY =  "key";
    @NonNull
    public static final String COLUMN_TYPE = "type";
    @NonNull
    public static final String COLUMN_IMAGE = "image";
    @NonNull
    public static final String COLUMN_OBJECT_ID = "object_id";
    /**
     * Stored as TEXT, so ordering by this column compares strings rather than numbers or dates.
     */
    @NonNull
    public static final String COLUMN_CREATED_AT = "created_at";

    @NonNull
    public static final String COLUMN_CONTENT = "content";
    @NonNull
    public static final String COLUMN_COMMENT_ID = "comment_id";
    /**
     * INTEGER column. The unread count filters for rows equal to 0, and the mapper treats any
     * non-zero value as read.
     */
    @NonNull
    public static final String COLUMN_READ = "read";

    /**
     * Private and throwing, so the class serves only as a holder of static members.
     */
    private NoticeTable(){
        throw new IllegalStateException("No instances please");
    }

    /**
     * The query names only the table, so running it deletes every notice.
     * NoticeStore.deleteNotices relies on this to wipe a user's notices.
     */
    @NonNull
    public static com.pushtorefresh.storio.sqlite.queries.DeleteQuery getTableQuery() {
        return NoticeQueryHolder.TABLE_QUERY;
    }

    @NonNull
    public static String getCreateTableSql(){
        return NoticeCreateSqlHolder.CREATE_SQL;
    }

    /**
     * Holder class: the query is built only when getTableQuery first reads the field.
     */
    private static class NoticeQueryHolder {
        private static final com.pushtorefresh.storio.sqlite.queries.DeleteQuery TABLE_QUERY =
                com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                        .table(TABLE_NAME)
                        .build();
    }

    private static class NoticeCreateSqlHolder {
        /**
         * id is the primary key and type is the only other NOT NULL column, so SQLite rejects an
         * insert whose id or type is null. Every other column may hold NULL.
         */
        private static final String CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME + "("
                        + COLUMN_ID + " TEXT NOT NULL PRIMARY KEY, "
                        + COLUMN_RECEIVE_USER_ID + " TEXT, "
                        + COLUMN_TYPE + " TEXT NOT NULL, "
                        + COLUMN_USER + " TEXT, "
                        + COLUMN_KEY + " TEXT, "
                        + COLUMN_IMAGE + " TEXT, "
                        + COLUMN_OBJECT_ID + " TEXT, "
                        + COLUMN_CREATED_AT + " TEXT, "
                        + COLUMN_CONTENT + " TEXT, "
                        + COLUMN_COMMENT_ID + " TEXT, "
                        + COLUMN_READ + " INTEGER"
                        + ");";
    }

    /**
     * Query to get all data from {@link NoticeTable}
     */
    @NonNull
    public static final com.pushtorefresh.storio.sqlite.queries.Query QUERY_ALL = com.pushtorefresh.storio.sqlite.queries.Query.builder()
            .table(TABLE_NAME)
            .distinct(true)
            .build();

    /**
     * Resolver for put operations
     */
    @NonNull
    public static final PutResolver<Notice> NOTICE_STORAGE_RESOLVER = new com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver<Notice>() {

        // Only the table is needed here. DefaultPutResolver uses the update query below when a row
        // with the same id exists and this insert otherwise, taking values from
        // mapToContentValues.
        @NonNull
        @Override
        protected com.pushtorefresh.storio.sqlite.queries.InsertQuery mapToInsertQuery(@NonNull Notice object) {
            return com.pushtorefresh.storio.sqlite.queries.InsertQuery.builder()
                    .table(NoticeTable.TABLE_NAME)
                    .build();
        }

        // Matching on id means putting a notice again with the same id replaces all its stored
        // columns, including the read flag.
        @NonNull
        @Override
        protected UpdateQuery mapToUpdateQuery(@NonNull Notice object) {
            return UpdateQuery.builder()
                    .table(NoticeTable.TABLE_NAME)
                    .where(NoticeTable.COLUMN_ID + " = ?")
                    .whereArgs(new Object[]{object.getId()})
                    .build();
        }

        // Capacity 11 gives one entry per column in CREATE_SQL. The read column takes its value
        // from isRead(), and the mapper reads it back with getInt.
        @NonNull
        @Override
        protected ContentValues mapToContentValues(@NonNull Notice object) {
            final ContentValues contentValues = new ContentValues(11);
            contentValues.put(NoticeTable.COLUMN_ID, object.getId());
            contentValues.put(NoticeTable.COLUMN_RECEIVE_USER_ID, object.getReceiveUserId());
            contentValues.put(NoticeTable.COLUMN_USER, object.getUsers());
            contentValues.put(NoticeTable.COLUMN_KEY, object.getKey());
            contentValues.put(NoticeTable.COLUMN_TYPE, object.getType());
            contentValues.put(NoticeTable.COLUMN_IMAGE, object.getImage());
            contentValues.put(NoticeTable.COLUMN_OBJECT_ID, object.getObjectId());
            contentValues.put(NoticeTable.COLUMN_CREATED_AT, object.getCreatedAt());
            contentValues.put(NoticeTable.COLUMN_CONTENT, object.getContent());
            contentValues.put(NoticeTable.COLUMN_COMMENT_ID, object.getCommentId());
            contentValues.put(NoticeTable.COLUMN_READ, object.isRead());

            return contentValues;
        }

    };

    /**
     * Mapper between {@link Cursor} and {@link Notice}
     */
    @NonNull
    public static final com.pushtorefresh.storio.sqlite.operations.get.GetResolver<Notice> NOTICE_MAPPER = new com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver<Notice>() {

        // Builds a Notice from one cursor row, looking up each column by name. Any column except
        // id and type may come back null.
        @NonNull
        @Override
        public Notice mapFromCursor(@NonNull Cursor cursor) {
            // The read flag is stored as an integer; non-zero means read.
            return Notice.newBuilder()
                    .withId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)))
                    .withReceiveUserId(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_USER_ID)))
                    .withUsers(cursor.getString(cursor.getColumnIndex(COLUMN_USER)))
                    .withKey(cursor.getString(cursor.getColumnIndex(COLUMN_KEY)))
                    .withType(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)))
                    .withImage(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)))
                    .withObjectId(cursor.getString(cursor.getColumnIndex(COLUMN_OBJECT_ID)))
                    .withCreatedAt(cursor.getString(cursor.getColumnIndex(COLUMN_CREATED_AT)))
                    .withContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)))
                    .withCommentId(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT_ID)))
                    .withRead(cursor.getInt(cursor.getColumnIndex(COLUMN_READ)) != 0)
                    .build();
        }

    };

    /**
     * Resolver for delete operations
     */
    @NonNull
    public static final com.pushtorefresh.storio.sqlite.operations.delete.DeleteResolver<Notice> NOTICE_DELETE_RESOLVER = new com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<Notice>() {

        // Deletes the row whose id equals the notice's id, which is at most one row because id is
        // the primary key.
        @NonNull
        @Override
        protected com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(@NonNull Notice object) {
            return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                    .table(TABLE_NAME)
                    .where(COLUMN_ID + " = ?")
                    .whereArgs(new Object[]{object.getId()})
                    .build();
        }

    };
}
