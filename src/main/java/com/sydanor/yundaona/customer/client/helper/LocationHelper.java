/*
 * Keeps the last Baidu location as JSON in SharedPreferences under "baidu_location", reads it
 * back, and starts LocationService to get a fresh one.
 */
package com.sydanor.yundaona.customer.client.helper;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.sydanor.yundaona.customer.client.MyApplication;
import com.sydanor.yundaona.customer.client.server.LocationService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

public class LocationHelper {

    public static BDLocation getLastLocation(){
        BDLocation bdLocation = null;
        try {
            String json = MyApplication.getSharedPreferences().getString("baidu_location", "");
            // A missing key, an empty string and a parse exception all return null, so callers
            // only need to handle null.
            if(TextUtils.isEmpty(json)){
                bdLocation = null;
            }else {
                bdLocation = (BDLocation) ConverUtil.jsonToBean(json, BDLocation.class);
            }


        } catch (Exception e){
            e.printStackTrace();
            bdLocation = null;
        }
        return bdLocation;

    }
    public static void saveLastLocation(BDLocation bdLocationMaster){
        MyApplication.getSharedPreferences().edit().putString("baidu_location",ConverUtil.objectToJson(bdLocationMaster)).commit();
    }
    public static void refreshLocation(Context context){
        LocationService.start(context);

    }
}
