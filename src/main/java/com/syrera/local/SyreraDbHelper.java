/*
 * Opens syrera.db at version 2 through Android's SQLiteOpenHelper and creates the gallery table on
 * first open; any upgrade drops and recreates the table, so stored rows are lost.
 */
package com.syrera.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrera.util.Logger;

class SyreraDbHelper extends SQLiteOpenHelper {

    public SyreraDbHelper(Context context) {
        // Raising this version number makes onUpgrade run on devices that hold an older file.
        super(context, "syrera.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DatabaseSchema.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        Logger.info("WallPaperChangeProvider", "onUpgrade oldVersion " + oldVersion + " currentVersion " + currentVersion);
        if (oldVersion < currentVersion) {
            Logger.info("WallPaperChangeProvider", "Upgrading wallpaper database from DROP");
            db.execSQL(DatabaseSchema.dropTableSql());
            this.onCreate(db);
        }
    }

}
