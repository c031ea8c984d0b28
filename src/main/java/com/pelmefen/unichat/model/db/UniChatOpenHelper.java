/*
 * Opens a named SQLite database and, when the file is first created, builds the schema chosen by
 * that name.
 */
package com.pelmefen.unichat.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

public class UniChatOpenHelper extends SQLiteOpenHelper {
    public UniChatOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Timber.d("onCreate db: " + getDatabaseName());

        // The history database holds only login history; per-user databases hold users and notices.
        if("unichat_history.db".equals(getDatabaseName())) {
            db.execSQL(HistoryTable.getCreateTableSql());
        }else {
            db.execSQL(UserTable.createTableSql());
            db.execSQL(NoticeTable.getCreateTableSql());
        }
    }

    /**
     * Called only when the stored version is lower than the one requested; DbManager requests
     * version 1 for every database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // no implementation
    }

}
