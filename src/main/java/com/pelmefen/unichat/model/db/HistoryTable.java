/*
 * Defines the login-history table: its column names, its CREATE TABLE statement, and the StorIO
 * resolvers that turn LoginInfo objects into rows and back. DbManager registers the three
 * resolvers on the history handle. UniChatOpenHelper runs the create statement when the history
 * database file is first created. Because user_id is the primary key, the table holds at most one
 * row per user, and every update and delete is keyed on that column.
 */
package com.pelmefen.unichat.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pelmefen.unichat.model.entities.db.LoginInfo;
import com.pushtorefresh.storio.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class HistoryTable {
    public static final String TABLE_NAME = "history";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_TOKEN = "stoken";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_TYPE = "type";

    /**
     * Private and throwing, so the class serves only as a holder of static members.
     */
    private HistoryTable(){
        throw new IllegalStateException("No instances please");
    }

    /**
     * The returned delete query names only the table, with no where clause, so running it matches
     * every row.
     */
    @NonNull
    public static com.pushtorefresh.storio.sqlite.queries.DeleteQuery getTableQuery() {
        return HistoryQueryHolder.TABLE_QUERY;
    }

    @NonNull
    public static String getCreateTableSql(){
        return HistoryCreateSqlHolder.CREATE_SQL;
    }

    /**
     * Holder class: the JVM initializes it, and so builds the query, only when getTableQuery first
     * reads the field.
     */
    private static class HistoryQueryHolder {
        private static final com.pushtorefresh.storio.sqlite.queries.DeleteQuery TABLE_QUERY =
                com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                        .table(TABLE_NAME)
                        .build();
    }

    private static class HistoryCreateSqlHolder {
        /**
         * user_id alone identifies a row; token is the only column allowed to be NULL.
         */
        private static final String CREATE_SQL =
                "CREATE TABLE " + TABLE_NAME + "("
                        + COLUMN_USER_ID + " INTEGER NOT NULL PRIMARY KEY, "
                        + COLUMN_TIME + " INTEGER NOT NULL, "
                        + COLUMN_TYPE + " INTEGER NOT NULL, "
                        + COLUMN_TOKEN + " TEXT"
                        + ");";
    }

    /**
     * Query to get all data from {@link HistoryTable}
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
    public static final PutResolver<LoginInfo> LOGIN_INFO_STORAGE_RESOLVER = new com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver<LoginInfo>() {

        // Only the table is needed here, because the values come from mapToContentValues.
        // DefaultPutResolver updates the row when one matches the update query below, and uses
        // this insert otherwise.
        @NonNull
        @Override
        protected com.pushtorefresh.storio.sqlite.queries.InsertQuery mapToInsertQuery(@NonNull LoginInfo object) {
            return com.pushtorefresh.storio.sqlite.queries.InsertQuery.builder()
                    .table(HistoryTable.TABLE_NAME)
                    .build();
        }

        // Targets the row with the same user_id, so a repeat login by one user overwrites that
        // user's time, token and type.
        @NonNull
        @Override
        protected UpdateQuery mapToUpdateQuery(@NonNull LoginInfo object) {
            return UpdateQuery.builder()
                    .table(HistoryTable.TABLE_NAME)
                    .where(HistoryTable.COLUMN_USER_ID + " = ?")
                    .whereArgs(object.getUserId())
                    .build();
        }

        // Capacity 4 matches the four puts. On update, user_id is written with the same value the
        // where clause matched, so it stays unchanged.
        @NonNull
        @Override
        protected ContentValues mapToContentValues(@NonNull LoginInfo object) {
            final ContentValues contentValues = new ContentValues(4);
            contentValues.put(HistoryTable.COLUMN_USER_ID, object.getUserId());
            contentValues.put(HistoryTable.COLUMN_TIME, object.getTime());
            contentValues.put(HistoryTable.COLUMN_TOKEN, object.getToken());
            contentValues.put(HistoryTable.COLUMN_TYPE, object.getType());

            return contentValues;
        }

    };

    /**
     * Mapper between {@link Cursor} and {@link LoginInfo}
     */
    @NonNull
    public static final com.pushtorefresh.storio.sqlite.operations.get.GetResolver<LoginInfo> LOGIN_INFO_MAPPER = new com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver<LoginInfo>() {

        // Every column is looked up by name rather than by position, so column order in the table
        // or query does not matter.
        @NonNull
        @Override
        public LoginInfo mapFromCursor(@NonNull Cursor cursor) {

            return LoginInfo.newBuilder()
                    .withUserId(cursor.getLong(cursor.getColumnIndex(HistoryTable.COLUMN_USER_ID)))
                    .withTime(cursor.getLong(cursor.getColumnIndex(HistoryTable.COLUMN_TIME)))
                    .withToken(cursor.getString(cursor.getColumnIndex(HistoryTable.COLUMN_TOKEN)))
                    .withType(cursor.getInt(cursor.getColumnIndex(HistoryTable.COLUMN_TYPE)))
                    .build();
        }

    };

    /**
     * Resolver for delete operations
     */
    @NonNull
    public static final com.pushtorefresh.storio.sqlite.operations.delete.DeleteResolver<LoginInfo> LOGIN_INFO_DELETE_RESOLVER = new com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<LoginInfo>() {

        // Removes the row whose user_id equals the object's user id, which is at most one row.
        @NonNull
        @Override
        protected com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(@NonNull LoginInfo object) {
            return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                    .table(HistoryTable.TABLE_NAME)
                    .where(HistoryTable.COLUMN_USER_ID + " = ?")
                    .whereArgs(object.getUserId())
                    .build();
        }

    };

}
