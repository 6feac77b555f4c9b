/*
 * Stores one integer as a string under "data" in shared preferences and reads it back as an
 * Integer, giving 0 when nothing is stored.
 */
package com.sydanor.yundaona.customer.client.helper;

import android.text.TextUtils;

import com.sydanor.yundaona.customer.client.MyApplication;

public class ADHelper {

    public static void SaveCurrentData(int i) {
        MyApplication.getSharedPreferences().edit().putString("data", String.valueOf(i)).commit();
    }

    public static Integer getLastData(){
        String data = MyApplication.getSharedPreferences().getString("data", "");
        if (TextUtils.isEmpty(data)) {
            return 0;
        } else {
            // A stored value that is not a plain decimal integer makes parseInt throw
            // NumberFormatException.
            return Integer.parseInt(data);
        }
    }
}
