/*
 * Maps the User entity to the SQLite table unichat_user for the StorIO library. String constants
 * name each column, and createTableSql supplies the CREATE TABLE text. USER_PUT_RESOLVER turns a
 * User into column values plus an update keyed on id, USER_GET_RESOLVER rebuilds a User from a
 * cursor row by column name, and USER_DELETE_RESOLVER removes the row with the user's id. The
 * schema, the writes and the reads all use the same column constants, so a column renamed or added
 * must be changed in all three places for them to stay consistent.
 */
package com.pelmefen.unichat.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.UserSex;
import com.pushtorefresh.storio.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class UserTable {

    /**
     * Table name used by the CREATE TABLE text, the three Query constants, the delete-all query
     * and each resolver.
     */
    @NonNull
    public static final String TABLE_NAME = "unichat_user";

    /**
     * Primary key column; the update and delete resolvers both select rows with id = ? bound to
     * User.getId().
     */
    @NonNull
    public static final String ID = "id";

    @NonNull
    public static final String IS_FAKE = "is_fake";

    /**
     * Stored as the integer code from UserSex.getValue() and read back through UserSex.valueFrom.
     */
    @NonNull
    public static final String SEX = "sex";

    @NonNull
    public static final String AVATAR = "avatar";


    /**
     * Declared NOT NULL in the schema, as is nickname, so a User with a null cellphone or nickname
     * cannot be inserted into this table.
     */
    @NonNull
    public static final String CELLPHONE = "cellphone";

    @NonNull
    public static final String NICKNAME = "nickname";

    @NonNull
    public static final String EMAIL = "email";

    @NonNull
    public static final String SIGNATURE = "signature";

    @NonNull
    public static final String USERNAME = "username";

    @NonNull
    public static final String PROFESSIONAL = "professional";

    @NonNull
    public static final String LIVE_CITY = "live_city";

    @NonNull
    public static final String BACKGROUND_IMAGE = "background_image";

    @NonNull
    public static final String BIRTHDAY = "birthday";


    @NonNull
    public static final String UUID = "uuid";

    @NonNull
    public static final String DEVICE_TOKEN = "device_token";

    @NonNull
    public static final String FIRST_DEVICE = "first_device";

    /**
     * The timestamp columns last_login_time, created_at and updated_at are stored as TEXT exactly
     * as the User holds them; nothing here parses them.
     */
    @NonNull
    public static final String LAST_LOGIN_TIME = "last_login_time";

    @NonNull
    public static final String CREATED_AT = "created_at";

    @NonNull
    public static final String UPDATED_AT = "updated_at";


    /**
     * The counter columns from here down are INTEGER and are read back with getInt.
     */
    @NonNull
    public static final String LIKE_DYNAMIC_COUNT = "like_dynamic_count";

    @NonNull
    public static final String FANS_NUM = "fans_num";

    @NonNull
    public static final String FOCUS_NUM = "focus_num";

    @NonNull
    public static final String PRAISE_NUM = "praise_num";

    @NonNull
    public static final String COLLECTION_NUM = "collection_num";

    /**
     * Same table as TABLE_QUERY but with distinct(true) set on the builder; the other two
     * queries differ only in that flag.
     */
    @NonNull
    public static final com.pushtorefresh.storio.sqlite.queries.Query TABLE_QUERY_ALL = com.pushtorefresh.storio.sqlite.queries.Query.builder()
            .table(TABLE_NAME)
            .distinct(true)
            .build();

    /**
     * Selects every row of the table with no where clause, ordering or distinct flag.
     */
    @NonNull
    public static final com.pushtorefresh.storio.sqlite.queries.Query TABLE_QUERY = com.pushtorefresh.storio.sqlite.queries.Query.builder()
            .table(TABLE_NAME)
            .build();

    @NonNull
    public static final com.pushtorefresh.storio.sqlite.queries.Query TABLE_QUERY_DEFAULT = com.pushtorefresh.storio.sqlite.queries.Query.builder()
            .table(TABLE_NAME)
            .build();


    /**
     * Private constructor that throws, so the class serves only as a holder of static members even
     * if it is reached by reflection.
     */
    private UserTable() {
        throw new IllegalStateException("No instances please");
    }

    /**
     * Returns a delete query on the whole table with no where clause, so running it removes every
     * user row; the holder class behind it is initialized only on the first call.
     */
    @NonNull
    public static com.pushtorefresh.storio.sqlite.queries.DeleteQuery tableQuery() {
        return UserTable.TableQueryHolder.QUERY;
    }

    //region TABLE_PUT_RESOLVER
    @NonNull
    public static final PutResolver<User> USER_PUT_RESOLVER = new com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver<User>() {
        // The insert query only names the table, and the columns come from mapToContentValues,
        // which serves both the insert and the update; StorIO's DefaultPutResolver decides which
        // of the two runs.
        @NonNull
        @Override
        protected com.pushtorefresh.storio.sqlite.queries.InsertQuery mapToInsertQuery(@NonNull User user) {
            return com.pushtorefresh.storio.sqlite.queries.InsertQuery.builder()
                    .table(UserTable.TABLE_NAME)
                    .build();
        }
        @NonNull
        @Override
        protected UpdateQuery mapToUpdateQuery(@NonNull User user) {
            // Targets the single row whose id equals the user's id; if no row has that id, this
            // query changes nothing.
            return UpdateQuery.builder()
                    .table(UserTable.TABLE_NAME)
                    .where(ID + " = ?")
                    .whereArgs(user.getId())
                    .build();
        }

        @NonNull
        @Override
        protected ContentValues mapToContentValues(@NonNull User user) {
            // Every schema column is written, including id, so an update rewrites the whole row
            // with the User's current values.
            final ContentValues contentValues = new ContentValues(19);
            contentValues.put(ID, user.getId());
            contentValues.put(IS_FAKE, user.getIsFake());
            // getSex() must not return null here, because getValue() is called on its result
            // directly.
            contentValues.put(SEX, user.getSex().getValue());
            contentValues.put(CELLPHONE, user.getCellphone());
            contentValues.put(NICKNAME, user.getNickname());
            contentValues.put(EMAIL, user.getEmail());
            contentValues.put(SIGNATURE, user.getSignature());
            contentValues.put(USERNAME, user.getUsername());
            contentValues.put(BIRTHDAY, user.getBirthday());

            contentValues.put(UUID, user.getUuid());
            contentValues.put(DEVICE_TOKEN, user.getDeviceToken());
            contentValues.put(FIRST_DEVICE, user.getFirstDevice());
            contentValues.put(LAST_LOGIN_TIME, user.getLastLoginTime());
            contentValues.put(CREATED_AT, user.getCreatedAt());
            contentValues.put(UPDATED_AT, user.getUpdatedAt());
            contentValues.put(LIKE_DYNAMIC_COUNT, user.getLikeDynamicCount());
            contentValues.put(FANS_NUM, user.getFansNum());
            contentValues.put(FOCUS_NUM, user.getFocusNum());
            contentValues.put(PRAISE_NUM, user.getPraiseNum());
            contentValues.put(COLLECTION_NUM, user.getCollectionNum());
            contentValues.put(AVATAR, user.getAvatar());
            contentValues.put(PROFESSIONAL, user.getProfessional());
            contentValues.put(LIVE_CITY, user.getLiveCity());
            contentValues.put(BACKGROUND_IMAGE, user.getBackgroundImage());

            return contentValues;
        }
    };
    //endregion

    //region TABLE_GET_RESOLVER
    @NonNull
    public static final com.pushtorefresh.storio.sqlite.operations.get.GetResolver<User> USER_GET_RESOLVER = new com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver<User>() {
        @NonNull
        @Override
        public User mapFromCursor(@NonNull Cursor cursor) {
            // Each column is found by name, so the cursor must contain every listed column, which
            // TABLE_QUERY's full-row select does; a missing column gives index -1 and its read
            // fails. Only the names matter, so the order here may differ from the put order.
            return User.newBuilder()
                    .withId(cursor.getLong(cursor.getColumnIndex(ID)))
                    .withIsFake(cursor.getInt(cursor.getColumnIndex(IS_FAKE)))
                    .withSex(UserSex.valueFrom(cursor.getInt(cursor.getColumnIndex(SEX))))
                    .withAvatar(cursor.getString(cursor.getColumnIndex(AVATAR)))
                    .withCellphone(cursor.getString(cursor.getColumnIndex(CELLPHONE)))
                    .withNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)))
                    .withEmail(cursor.getString(cursor.getColumnIndex(EMAIL)))
                    .withSignature(cursor.getString(cursor.getColumnIndex(SIGNATURE)))
                    .withUsername(cursor.getString(cursor.getColumnIndex(USERNAME)))
                    .withProfessional(cursor.getString(cursor.getColumnIndex(PROFESSIONAL)))
                    .withLiveCity(cursor.getString(cursor.getColumnIndex(LIVE_CITY)))
                    .withBackgroundImage(cursor.getString(cursor.getColumnIndex(BACKGROUND_IMAGE)))
                    .withBirthday(cursor.getString(cursor.getColumnIndex(BIRTHDAY)))

                    .withUuid(cursor.getString(cursor.getColumnIndex(UUID)))
                    .withDeviceToken(cursor.getString(cursor.getColumnIndex(DEVICE_TOKEN)))
                    .withFirstDevice(cursor.getInt(cursor.getColumnIndex(FIRST_DEVICE)))
                    .withLikeDynamicCount(cursor.getInt(cursor.getColumnIndex(LIKE_DYNAMIC_COUNT)))
                    .withFansNum(cursor.getInt(cursor.getColumnIndex(FANS_NUM)))
                    .withFocusNum(cursor.getInt(cursor.getColumnIndex(FOCUS_NUM)))
                    .withPraiseNum(cursor.getInt(cursor.getColumnIndex(PRAISE_NUM)))
                    .withCollectionNum(cursor.getInt(cursor.getColumnIndex(COLLECTION_NUM)))
                    .withLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)))
                    .withCreatedAt(cursor.getString(cursor.getColumnIndex(CREATED_AT)))
                    .withUpdatedAt(cursor.getString(cursor.getColumnIndex(UPDATED_AT)))
                    .build();
        }
    };
    //endregion

    //region TABLE_DELETE_RESOLVER
    @NonNull
    public static final com.pushtorefresh.storio.sqlite.operations.delete.DeleteResolver<User> USER_DELETE_RESOLVER = new com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<User>() {
        @NonNull
        @Override
        protected com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(@NonNull User user) {
            // Deletes by primary key only; the other fields of the passed User are ignored, so a
            // User built with just an id is enough.
            return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                    .table(UserTable.TABLE_NAME)
                    .where(UserTable.ID + " = ?")
                    .whereArgs(user.getId())
                    .build();
        }
    };
    //endregion


    @NonNull
    public static String createTableSql() {
        // Returns the fixed CREATE TABLE statement, which has no IF NOT EXISTS clause, so running
        // it on a database that already has the table raises an SQLite error.
        return TableSchema.CREATE_TABLE_SQL;
    }

    /*************************************** 私有内嵌类 **********************************************/
    private static class TableSchema {
        /**
         * The order here sets the table's column order; id is the INTEGER PRIMARY KEY, and
         * cellphone and nickname are the only other NOT NULL columns.
         */
        private static final String CREATE_TABLE_SQL =
                "CREATE TABLE " + TABLE_NAME + "(" +
                        ID + " INTEGER NOT NULL PRIMARY KEY, " +
                        IS_FAKE + " INTEGER, " +
                        SEX + " INTEGER, " +
                        AVATAR + " TEXT, " +
                        CELLPHONE + " TEXT NOT NULL, " +
                        NICKNAME + " TEXT NOT NULL, " +
                        EMAIL + " TEXT, " +
                        SIGNATURE + " TEXT, " +
                        USERNAME + " TEXT, " +
                        PROFESSIONAL + " TEXT, " +
                        LIVE_CITY + " TEXT, " +
                        BACKGROUND_IMAGE + " TEXT, " +
                        BIRTHDAY + " TEXT, " +


                        UUID + " TEXT, " +
                        DEVICE_TOKEN + " TEXT, " +
                        FIRST_DEVICE + " INTEGER, " +

                        LAST_LOGIN_TIME + " TEXT, " +

                        LIKE_DYNAMIC_COUNT + " INTEGER, " +
                        FANS_NUM + " INTEGER, " +
                        FOCUS_NUM + " INTEGER, " +
                        PRAISE_NUM + " INTEGER, " +
                        COLLECTION_NUM + " INTEGER, " +

                        CREATED_AT + " TEXT, " +
                        UPDATED_AT + " TEXT" +
                        ");";
    }

    private static class TableQueryHolder {
        /**
         * Built once, when TableQueryHolder is first loaded on the first tableQuery() call, and
         * shared by every later call.
         */
        private static final com.pushtorefresh.storio.sqlite.queries.DeleteQuery QUERY =
                com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                        .table(TABLE_NAME)
                        .build();
    }
}
