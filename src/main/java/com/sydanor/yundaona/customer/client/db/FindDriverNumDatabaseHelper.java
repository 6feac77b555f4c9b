/*
 * Stores a per-goods count as text in the FindNum SQLite table, keyed by goodsId. query reads the
 * count, add inserts a row and update rewrites rows. Each call reopens the database into the
 * shared database field and closes it before returning.
 */
package com.sydanor.yundaona.customer.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FindDriverNumDatabaseHelper extends SQLiteOpenHelper{

    private Context context;
    private SQLiteDatabase database;
    public FindDriverNumDatabaseHelper(Context context) {
        super(context, "FindNum", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("Create table FindNum(_id integer primary key autoincrement , goodsId text , findNum text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table on upgrade discards every stored count before onCreate rebuilds it
        // empty.
        db.execSQL(" DROP TABLE IF EXISTS FindNum");
        onCreate(db);
    }

    /**
     * Returns "0" when no row matches; when several rows share the goodsId, the loop keeps the
     * value from the last row the cursor yields.
     */
    public String query(String  goodsId){
        String findNum="0";
        database = this.getReadableDatabase();
        Cursor c = database.rawQuery("SELECT * FROM FindNum WHERE goodsId == ?",new String[]{goodsId});//按条件查询数据库
        if(c!=null  ){
            while (c.moveToNext()){
                findNum = c.getString(c.getColumnIndex("findNum"));
            }
        }
        database.close();
        c.close();

        return findNum;
    }

    /**
     * Inserts without checking for an existing goodsId, so repeated calls leave duplicate rows.
     */
    public void add (String goodsId, int findNum){
        database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("goodsId", goodsId);

        values.put("findNum", String.valueOf(findNum));

        database.insert("FindNum", null, values);
        database.close();
        values.clear();


    }
    /**
     * Touches only existing rows for goodsId; with none, nothing is written, so add must come
     * first.
     */
    public void update (String goodsId,int findNum){

        database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("goodsId", goodsId);
        values.put("findNum", String.valueOf(findNum));
        database.update("FindNum",values,"goodsId = ?",new String[]{goodsId});

        database.close();
    }
}
