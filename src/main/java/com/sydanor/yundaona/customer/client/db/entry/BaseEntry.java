package com.sydanor.yundaona.customer.client.db.entry;

import android.provider.BaseColumns;

/**
 * Base of the table schemas: each table keys its rows by BaseColumns._ID ("_id").
 */
public abstract class BaseEntry implements BaseColumns {
}
