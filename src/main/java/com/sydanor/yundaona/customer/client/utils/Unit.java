/*
 * Static helpers that read screen density and metrics, look up this app's version name and code
 * from the package manager, and hide or show the soft keyboard for a view.
 */
package com.sydanor.yundaona.customer.client.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen units, app version and the soft keyboard.
 */
public class Unit {

    public static float convertDpToPixel(float dp, Context context) {
        // Density is the dp-to-pixel scale, so 16dp at density 2.0 gives 32 pixels; the result is
        // not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static DisplayMetrics getDispalyMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Flags 0 asks only for the basic package data; any failure becomes null, which the two
     * callers turn into "" and 0.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Works through the view's window token, which is null while the view is not attached to a
        // window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, View view) {
        // Focus comes first because showSoftInput acts on the view that has focus; SHOW_IMPLICIT
        // marks the request as not an explicit user action.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
