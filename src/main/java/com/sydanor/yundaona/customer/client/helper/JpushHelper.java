/*
 * Registers the signed-in user with JPush, using the user's _id as the alias and two tags: build
 * type and version code. A call is skipped when the alias and tag JSON saved in SharedPreferences
 * already match, unless 30 minutes have passed since the last recorded success. AliasTagCallback
 * saves the alias, tags and time only when the result code is 0. clearAliasAndTag sends an empty
 * alias and tag set, so its success saves empty values and the next request is no longer skipped.
 */
package com.sydanor.yundaona.customer.client.helper;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.Config;
import com.sydanor.yundaona.customer.client.MyApplication;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.utils.Unit;
import com.orhanobut.logger.Logger;

import java.util.HashSet;
import java.util.Set;

public class JpushHelper {
    /**
     * SharedPreferences keys for the last confirmed tags (stored as Gson JSON of the set), alias
     * and success time in milliseconds.
     */
    public static final String SP_TAGS="sp_tags";
    public static final String SP_ALIAS="sp_alias";
    public static final String SP_LAST_TIME="sp_last_time";



    public void requestSetAliasAndTag(Context context, UserBean userBean){
        Logger.d("requestSetAliasAndTag");
        //每隔一段时间强制设置一次JPUSH

        boolean needSet = System.currentTimeMillis() - getLastSetTime() > 1*60*30*1000;
        // 1*60*30*1000 is 1,800,000 ms, or 30 minutes; before any success getLastSetTime returns
        // 0, so needSet starts true. A null user or context skips the call silently.
        if(userBean != null && context != null && (needSet || !isJPushHasSeted(context.getApplicationContext(), userBean))){
            HashSet<String> tags = createTag(context.getApplicationContext(), userBean);
            Logger.i("jpush  try to set alias: %s,tag：%s", userBean._id, new Gson().toJson(tags));
            JPushInterface.setAliasAndTags(context.getApplicationContext(), userBean._id, tags,new AliasTagCallback(context.getApplicationContext()));
        }
    }
    public void clearAliasAndTag(Context context){
        final HashSet<String> tags = new HashSet<>();
        Logger.i("clearAliasAndTag");
        JPushInterface.setAliasAndTags(context.getApplicationContext(), "", tags,new AliasTagCallback(context.getApplicationContext()));
    }

    /**
     * Compares JSON strings, so the saved tags count as equal only if Gson writes both sets in the
     * same element order; a missing record ("") never matches.
     */
    public boolean isJPushHasSeted(Context context, UserBean userBean){
        HashSet<String> tags = createTag(context, userBean);
        String recordTags = getRecordTags();
        String recordAlias = getRecordAlias();
        return recordTags.equals(new Gson().toJson(tags)) && recordAlias.equals(userBean._id);
    }
    /**
     * For version code 12 in a release build this gives {"release", "ver_12"}.
     */
    public HashSet<String> createTag(Context context, UserBean userBean){
        HashSet<String> tags = new HashSet<String>();
        if(Config.IS_JPUSS_RELEASE){
            tags.add("release");
        }else {
            tags.add("debug");
        }
        tags.add("ver_"+ Unit.getVersionCode(context.getApplicationContext()));
        return tags;
    }
    public String getRecordTags(){
        String tags = MyApplication.getSharedPreferences().getString(SP_TAGS, "");
        return tags;
    }

    public String getRecordAlias(){
        String alias = MyApplication.getSharedPreferences().getString(SP_ALIAS, "");
        return alias;
    }

    /**
     * commit() writes synchronously on the calling thread, which here is wherever JPush delivers
     * gotResult.
     */
    public void setRecordTags(String tags){
        MyApplication.getSharedPreferences().edit().putString(SP_TAGS, tags).commit();
    }
    public void setRecordAlias(String alias){
        MyApplication.getSharedPreferences().edit().putString(SP_ALIAS, alias).commit();
    }
    public static void saveLastSetTime(long timeMills) {
        MyApplication.getSharedPreferences().edit().putLong(SP_LAST_TIME,timeMills).commit();
    }


    public long getLastSetTime(){
        long timeMills = MyApplication.getSharedPreferences().getLong(SP_LAST_TIME,0);
        return timeMills;
    }
    /**
     * Inner (non-static) class, so it can call the outer instance's record setters.
     */
    class AliasTagCallback implements TagAliasCallback{

        Context context;
        public AliasTagCallback(Context context){
            this.context = context;
        }
        @Override
        public void gotResult(int i, String alias, Set<String> tags) {
            Logger.i("jpush  gotResult i: %d", i);
            // Only code 0 updates the record; 6002 and every other code leave it as it was, so the
            // next request tries again.
            switch (i){
                case 0:
                    String tagsJson = new Gson().toJson(tags);
                    setRecordTags(tagsJson);
                    setRecordAlias(alias);
                    saveLastSetTime(System.currentTimeMillis());
                    Logger.i("jpush set success alias:%s,tag: %s",alias,tagsJson);
                    break;
                case 6002:
                    Logger.i("jpush set Failed");

                    break;
            }
        }
    }
}
