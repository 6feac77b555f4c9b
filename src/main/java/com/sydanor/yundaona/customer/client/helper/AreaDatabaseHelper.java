/*
 * Opens the bundled area database "libAreaData.db" at version 1 through SQLiteAssetHelper, which
 * copies it from the app's assets.
 */
package com.sydanor.yundaona.customer.client.helper;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class AreaDatabaseHelper extends SQLiteAssetHelper {

    public AreaDatabaseHelper(Context context) {
        super( context, "libAreaData.db", null, 1);
    }
}
