/*
 * Sets up app-wide state in onCreate: it stores itself and a private preferences file in static
 * fields, then starts logging, leak watching, image loading, the map SDK and push. The static
 * getters return null until onCreate has run.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import cn.jpush.android.api.JPushInterface;

/**
 * The app: one app-wide preferences file, and the libraries the screens use set up once.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static SharedPreferences sharedPreferences;
    private RefWatcher refWatcher;

    public static MyApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Works from any Context of this app, because its application context is this class; the
     * watcher is the one LeakCanary.install returned.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return ((MyApplication) context.getApplicationContext()).refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // One private preferences file, named yundaona_customer, is shared by all callers of
        // getSharedPreferences.
        sharedPreferences = getSharedPreferences("yundaona_customer", MODE_PRIVATE);
        Logger.init("yundaona");
        refWatcher = LeakCanary.install(this);
        Fresco.initialize(this);
        SDKInitializer.initialize(this);
        JPushInterface.init(this);
    }
}
