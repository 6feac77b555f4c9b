/*
 * Defines the notification table name, its column names, the SQL that creates the table and
 * integer codes for the type column. NotificationDao builds all its statements from these names.
 */
package com.sydanor.yundaona.customer.client.db.entry;

public class NotificationEntry extends BaseEntry{
    public static final String TABLE_NAME="notification";
    public static final String COLUMN_NAME_TITLE="title";
    public static final String COLUMN_NAME_TIME="time";
    /**
     * Stored as INTEGER; the DAO writes false on insert and true when marking read, and counts
     * rows equal to 0 as unread.
     */
    public static final String COLUMN_NAME_IS_READ="isread";
    public static final String COLUMN_NAME_OBJEC_ID="id";
    public static final String COLUMN_NAME_TYPE="type";
    public static final String COLUMN_NAME_UID="uid";

    /**
     * _id is an INTEGER PRIMARY KEY, so its value is the row id returned by insertOrThrow and used
     * by setRead and delete.
     */
    public static final String SQL_CRETA_ENTITIES = "create table " + TABLE_NAME+" (_id INTEGER PRIMARY KEY," +
            COLUMN_NAME_TITLE+ " TEXT,"+
            COLUMN_NAME_TIME+" INTEGER,"+
            COLUMN_NAME_IS_READ+" INTEGER,"+
            COLUMN_NAME_OBJEC_ID+ " TEXT,"+
            COLUMN_NAME_TYPE+ " INTEGER," +
            COLUMN_NAME_UID+" TEXT)";


    /**
     * Codes 1 to 7 that can be stored in the type column.
     */
    public static final int TYPE_COUPON_GET=1;
    public static final int TYPE_ORDER_PAY=2;
    public static final int TYPE_ORDER_RATE=3;
    public static final int TYPE_ORDER_CANCEL=4;
    public static final int TYPE_DRIVER_ARRIVE=5;

    public static final int TYPE_DRIVER_Picked=6;
    public static final int TYPE_ORDER_SUCCESS=7;


}
