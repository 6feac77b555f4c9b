/*
 * Shows a short toast with the given text, and does nothing when the context is null.
 */
package com.sydanor.yundaona.customer.client.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void ShowToast(String message, Context context) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
