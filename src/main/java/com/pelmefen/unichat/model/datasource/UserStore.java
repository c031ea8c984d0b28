package com.pelmefen.unichat.model.datasource;

import com.pelmefen.unichat.model.db.DbManager;
import com.pelmefen.unichat.model.entities.User;
import com.pushtorefresh.storio.sqlite.b.d.h;

import a.a.b;
import rx.c_2;

/**
 * Each user's row is stored in that user's own database, selected by the user id.
 */
public class UserStore {
    private static final String ID_WHERE = "id =?";
    private static UserStore instance = new UserStore();
    private UserStore(){}

    public static synchronized UserStore getInstance(){
        return instance;
    }

    public c_2<User> getUser(long userId) {
        b.b("getUser,userId: " + userId);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(userId)
                .b()
                .b(User.class)
                .a(com.pushtorefresh.storio.sqlite.c.c.k()
                        .a("unichat_user")
                        .b(ID_WHERE)
                        .a(new Object[]{userId})
                        .a())
                .a()
                .c();
    }

    /**
     * Returns the prepared read without running it, so the caller chooses sync or reactive
     * execution.
     */
    public com.pushtorefresh.storio.b.a_2<User> prepareGetUser(long userId) {
        b.b("getUser,userId: " + userId);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(userId)
                .b()
                .b(User.class)
                .a(com.pushtorefresh.storio.sqlite.c.c.k()
                        .a("unichat_user")
                        .b(ID_WHERE)
                        .a(new Object[]{userId})
                        .a())
                .a();
    }

    /**
     * The target database comes from user.getId(), so the user must carry its id before the put.
     */
    public c_2<h> putUser(User user){
        b.b("putUser,user: " + user);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(user.getId())
                .c()
                .a(user)
                .a()
                .c()
                .j(1);
    }

    /**
     * Blocks until the write completes.
     */
    public h putUserSync(User user){
        b.b("putUserSync,user: " + user);
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(user.getId())
                .c()
                .a(user)
                .a()
                .f();
    }

    /**
     * Removes the user row only; notices in the same database are kept.
     */
    public c_2<com.pushtorefresh.storio.sqlite.b.a.c> deleteUser(long userId){
        return DbManager
                .INSTANCE
                .getUserDataStorIOSQLite(userId)
                .d()
                .a(com.pushtorefresh.storio.sqlite.c.a_2
                        .e()
                        .a("unichat_user")
                        .b(ID_WHERE)
                        .a(userId)
                        .a())
                .a()
                .c()
                .j(1);
    }

}
