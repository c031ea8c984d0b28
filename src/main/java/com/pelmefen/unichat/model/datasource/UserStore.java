/*
 * Stores and loads User rows in the per-user database that DbManager opens for a given id. Each
 * method picks that database from the id it receives or from user.getId(). Lookups and deletes
 * match the id column of the unichat_user table. All calls share DbManager's single user-data
 * handle, so moving to another id also moves to another open database.
 */
package com.pelmefen.unichat.model.datasource;

import com.pelmefen.unichat.model.db.DbManager;
import com.pelmefen.unichat.model.entities.User;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;

import timber.log.Timber;
import rx.Observable;

public class UserStore {
    private static final String ID_WHERE = "id =?";
    private static UserStore instance = new UserStore();
    private UserStore(){}

    public static synchronized UserStore getInstance(){
        return instance;
    }

    /**
     * Emits the row in the user's own database whose id matches. With no take(1), it emits again
     * whenever the table changes.
     */
    public Observable<User> getUser(long userId) {
        Timber.d("getUser,userId: " + userId);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(userId)
                .get()
                .object(User.class)
                .withQuery(com.pushtorefresh.storio.sqlite.queries.Query.builder()
                        .table("unichat_user")
                        .where(ID_WHERE)
                        .whereArgs(new Object[]{userId})
                        .build())
                .prepare()
                .asRxObservable();
    }

    /**
     * Builds the same lookup as getUser but returns it without running it, so the caller can
     * choose blocking or Observable execution. The database is chosen when this method runs, not
     * when the operation is later executed.
     */
    public com.pushtorefresh.storio.operations.PreparedOperation<User> prepareGetUser(long userId) {
        Timber.d("getUser,userId: " + userId);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(userId)
                .get()
                .object(User.class)
                .withQuery(com.pushtorefresh.storio.sqlite.queries.Query.builder()
                        .table("unichat_user")
                        .where(ID_WHERE)
                        .whereArgs(new Object[]{userId})
                        .build())
                .prepare();
    }

    /**
     * The user's own id selects the database, so each user is written into the file named after
     * that id.
     */
    public Observable<PutResult> putUser(User user){
        Timber.d("putUser,user: " + user);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(user.getId())
                .put()
                .object(user)
                .prepare()
                .asRxObservable()
                .take(1);
    }

    /**
     * Performs the same write as putUser, but blocks the caller until it completes.
     */
    public PutResult putUserSync(User user){
        Timber.d("putUserSync,user: " + user);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(user.getId())
                .put()
                .object(user)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Removes only rows whose id column equals userId, and only in that user's database.
     */
    public Observable<com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult> deleteUser(long userId){
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(userId)
                .delete()
                .byQuery(com.pushtorefresh.storio.sqlite.queries.DeleteQuery
                        .builder()
                        .table("unichat_user")
                        .where(ID_WHERE)
                        .whereArgs(userId)
                        .build())
                .prepare()
                .asRxObservable()
                .take(1);
    }

}
