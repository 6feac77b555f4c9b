/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.sydanor.yundaona.customer.client.utils;

import java.security.MessageDigest;

public class MD5Util {
    public static String md5(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // The mask turns the signed byte into 0..255 so %02x prints exactly two digits; -1
                // gives "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
