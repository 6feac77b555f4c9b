/*
 * Opens the local SQLite database customer.db at version 1 and creates the notification table when
 * the file is first made.
 */
package com.sydanor.yundaona.customer.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DateBaseHelper extends SQLiteOpenHelper {
    /**
     * 数据库名称
     */
    public static final String DATABASE_NAME = "customer.db";
    /**
     * 数据库版本号
     */
    public static final int DATABASE_VERSION = 1;

    public DateBaseHelper(Context context) {
        super(context,
                DATABASE_NAME,  /* name of the db  */null,     /* CursorFactory  */
                DATABASE_VERSION/* db version */);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts without _id get one assigned
        // automatically.
        String CREATE_CONTENT = "create table notification (" +
                "_id INTEGER PRIMARY KEY," +
                "title TEXT," +
                "time INTEGER," +
                "isread INTEGER," +
                "id TEXT," +
                "type INTEGER," +
                "uid TEXT)";
        db.execSQL(CREATE_CONTENT);
    }


    /**
     * Raising DATABASE_VERSION routes existing databases here instead of onCreate, so schema
     * changes for installed apps must be made in this method.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
