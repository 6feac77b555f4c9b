/*
 * Reads the display name and phone number of the row a contacts uri points to and returns them as
 * a two-element array [name, number].
 */
package com.sydanor.yundaona.customer.client.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class PhoneUtil {
    /** The name and number of the contact row that the phone book returned, or null. */
    public static String[] getPhoneContacts(Uri uri, Context context) {
        // Only the two columns are projected, so column 0 is the name and column 1 the number; a
        // null cursor or an empty result gives null, and the finally closes an opened cursor on
        // every path.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        } finally {
            cursor.close();
        }
    }
}
