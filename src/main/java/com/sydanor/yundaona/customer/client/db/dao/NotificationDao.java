/*
 * Stores, updates, counts and queries notification rows in the local SQLite table named by
 * NotificationEntry. After every insert, read-mark or delete it posts a
 * NotificationMessageChangeEvent on the default EventBus so listeners can refresh. The helper and
 * the cached database are created lazily from the constructor's context. The write methods fetch a
 * writable database from the helper on each call. Reads filter by user id and go through the
 * cached handle.
 */
package com.sydanor.yundaona.customer.client.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydanor.yundaona.customer.client.db.DateBaseHelper;
import com.sydanor.yundaona.customer.client.db.SelectionBuilder;
import com.sydanor.yundaona.customer.client.db.entry.NotificationEntry;
import com.sydanor.yundaona.customer.client.eventbus.NotificationMessageChangeEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

/**
 * Desc :消息Dao数据库操作类
 */
public class NotificationDao {


    /**
     * Cached handle reused by the read methods and closed in destroy; although named for reading,
     * it holds a writable database.
     */
    private SQLiteDatabase database;
    private Context context;
    private DateBaseHelper dbHelper;

    public DateBaseHelper getDateBaseHelper(){
        if(dbHelper==null)
            dbHelper=new DateBaseHelper(context);
        return dbHelper;
    }

    /**
     * Only stores the context; no database work happens until the first method call.
     */
    public NotificationDao(Context context){
        this.context=context;
    }

    public SQLiteDatabase getReadDb(){
        if(database==null)
            database=getDateBaseHelper().getWritableDatabase();
        return database;
    }

    /**
     * 消息插入数据库
     * @param title
     * @param type
     * @param id
     * @param uid
     * @return
     */
    public long insert(String title,int type,String id,String uid){
            //向数据库插入一条记录
            SQLiteDatabase db = getDateBaseHelper().getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put(NotificationEntry.COLUMN_NAME_TITLE,title);
            cv.put(NotificationEntry.COLUMN_NAME_TYPE,type);
            cv.put(NotificationEntry.COLUMN_NAME_OBJEC_ID,id);
            // ContentValues stores the boolean as 0, which is what getUnReadCount's isread = 0
            // filter treats as unread.
            cv.put(NotificationEntry.COLUMN_NAME_IS_READ,false);
            cv.put(NotificationEntry.COLUMN_NAME_UID,uid );
            // Epoch milliseconds; getUserNotification sorts on this column so the newest rows come
            // first.
            cv.put(NotificationEntry.COLUMN_NAME_TIME,System.currentTimeMillis());
            // insertOrThrow throws on failure instead of returning -1, so a failed insert neither
            // logs nor posts the change event.
            long id1 = db.insertOrThrow(NotificationEntry.TABLE_NAME, null, cv);
            Logger.i("addRecord id:" + id1);
            EventBus.getDefault().post(new NotificationMessageChangeEvent());
            return id1;
    }

    /**
     * 标记消息为已读
     */
    public void setRead(long id ){
        SQLiteDatabase db = getDateBaseHelper().getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(NotificationEntry.COLUMN_NAME_IS_READ,true);

        // Matches at most one row by primary key; if none matches nothing changes, yet the change
        // event is still posted.
        db.update(NotificationEntry.TABLE_NAME, cv, "_id="+id, null);
        EventBus.getDefault().post(new NotificationMessageChangeEvent());
    }


    /**
     * 删除一条消息
     */
    public void delete(long id ){
        SQLiteDatabase db = getDateBaseHelper().getWritableDatabase();
        db.delete(NotificationEntry.TABLE_NAME, "_id="+id, null);
        EventBus.getDefault().post(new NotificationMessageChangeEvent());
    }

    public void deleteUserNotification(String uid){
        SQLiteDatabase db = getDateBaseHelper().getWritableDatabase();
        // Removes every notification of that user in one statement, with the uid bound as a
        // selection argument.
        db.delete(NotificationEntry.TABLE_NAME, "uid=?", new String[]{uid});
        EventBus.getDefault().post(new NotificationMessageChangeEvent());
    }




    /**
     * 获取当前用户的未读消息数量
     */
    public int getUnReadCount(){
        int count=0;
        // With no logged-in user the count stays 0 and the database is not touched.
        if(AccountHelper.getUser()!=null){
            Cursor cursor =  getReadDb().rawQuery("select count(*) from " + NotificationEntry.TABLE_NAME
                            +" where "+"uid=?"+" and isread =0",

                    new String[]{AccountHelper.getUser()._id});
            if(cursor!=null){
                // A count(*) query always yields exactly one row, so moving to the first row is
                // enough to read the count.
                cursor.moveToFirst();
                count=cursor.getInt(0);
                cursor.close();
            }
        }

        return count;
    }


    /**
     * 获取用户的全部消息,按时间倒序
     * @param uid
     * @return
     */
    public Cursor getUserNotification(String uid) {
        SQLiteDatabase db = getReadDb();
        // Filters on the given uid and orders by time descending. The cursor is returned still
        // open, so the caller must close it.
        Cursor cursor = new  SelectionBuilder().table(NotificationEntry.TABLE_NAME).where(NotificationEntry.COLUMN_NAME_UID+"=?",uid).query(db, null,NotificationEntry.COLUMN_NAME_TIME+" desc" );
        return cursor;
    }



    /**
     * Closes the cached database and then the helper; later calls reopen them lazily.
     */
    public void destroy(){
        if(getReadDb()!=null)
            getReadDb().close();
        if(getDateBaseHelper()!=null)
            getDateBaseHelper().close();
    }




}
