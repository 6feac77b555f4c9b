// Stand-in for Baidu map SDK com.baidu.mapapi.SDKInitializer: the stand-in map needs no engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
