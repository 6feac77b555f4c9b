package com.sydanor.yundaona.customer.client.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * Checks and formats of typed and shown text.
 */
public class StringUntil {

    /** True when both names are given and one holds the other ("广州" and "广州市"). */
    public static boolean CheckString(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return false;
        }
        return first.contains(second) || second.contains(first);
    }

    /** A password of 6 to 12 letters and digits. */
    public static boolean filterPassWord(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,12}");
    }

    public static String filterUnNumber(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** Money with at most two decimals and no trailing zeros: 12.0 gives "12", 12.5 "12.5". */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.##").format(number);
    }

    /** Keeps the first two and the last character of a licence number. */
    public static String hideLicenseId(String licenseId) {
        if (licenseId == null || licenseId.length() < 4) {
            return licenseId;
        }
        StringBuilder builder = new StringBuilder(licenseId.substring(0, 2));
        for (int i = 2; i < licenseId.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(licenseId.charAt(licenseId.length() - 1)).toString();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[0-9]{10}");
    }
}
