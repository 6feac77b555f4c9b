/*
 * Builds Uris for image loading from a file path, a resource id, an asset id, or an avatar URL
 * with a fixed suffix appended.
 */
package com.sydanor.yundaona.customer.client.helper;

import android.net.Uri;

/**
 * Fresco
 */
public class FrescoHelper {
    /**
     * 从File
     */
    public static Uri getUriFromFile(String path) {
        return Uri.parse("file://" + path);
    }
    /**
     * 从Resource加载
     */
    public static Uri getUriFromResource(int id) {
        return Uri.parse("res:///" + id);
    }

    /**
     * 加载asset中的Uri
     */
    public static Uri getUriFromAsset(int id) {
        return Uri.parse("asset://" + id);
    }


    public static Uri getUriAvatar(String url) {
        return Uri.parse(url+"@80-1ci.png");
    }
}
