/*
 * Keeps two recent-address histories of Baidu PoiInfo entries as JSON in shared preferences, one
 * under "search_address_list" and one under "AcceptSites". Each save reads its list, either takes
 * out a matching entry or trims the list, puts the new entry at index 0 and writes the whole list
 * back. The getters return an empty list when nothing is stored, and the clean methods blank the
 * keys.
 */
package com.sydanor.yundaona.customer.client.helper;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.sydanor.yundaona.customer.client.MyApplication;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddresSearchHelper {
    public static List<PoiInfo> get(){
        String data = MyApplication.getSharedPreferences().getString("search_address_list", "");
        Logger.i(data);
        if (TextUtils.isEmpty(data)){
            return new ArrayList<>();
        }else{
            return ConverUtil.jsonToBeanList(data,PoiInfo.class);
        }
    }

    public static List<PoiInfo> getAcceptSites(){
        String data = MyApplication.getSharedPreferences().getString("AcceptSites", "");
        Logger.i(data);
        if (TextUtils.isEmpty(data)){
            return new ArrayList<>();
        }else{
            return ConverUtil.jsonToBeanList(data,PoiInfo.class);
        }
    }


    public static void save(PoiInfo p){
        // Entries missing a name or an address are dropped, so entries added here have a non-null
        // name and address, which the equals calls below rely on.
        if (TextUtils.isEmpty( p.name ) || TextUtils.isEmpty( p.address )){
            return;
        }
        List<PoiInfo> list = AddresSearchHelper.get();
        boolean isExist = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get( i ).name.equals( p.name ) && list.get( i ).address.equals( p.address )){
                isExist = true;
                break;
            }
        }
        // A duplicate (same name and same address) is taken out, so the add at index 0 below moves
        // it to the front instead of storing it twice, and the size does not change.
        if (isExist){
            for (int i = 0; i < list.size(); i++) {
                if (list.get( i ).name.equals( p.name ) && list.get( i ).address.equals( p.address )){
                    list.remove( i );
                    break;
                }
            }
        }else{
            // keep at most 19 entries before adding the new one
            for (int i = 0; i < list.size(); i++) {
                // Example: with 20 stored, i=19 removes the last entry and i steps back, so the
                // loop ends at size 19; prepending brings the list back to 20.
                if (i >= 19){
                    list.remove(i);
                    i--;
                }
            }
        }
        list.add( 0,p );
        MyApplication.getSharedPreferences().edit().putString("search_address_list",ConverUtil.objectToJson(list)).commit();
    }

    /**
     * Same move-to-front and trim logic as save, applied to the "AcceptSites" list.
     */
    public static void saveAcceptSites(PoiInfo p){
        if (TextUtils.isEmpty( p.name ) || TextUtils.isEmpty( p.address )){
            return;
        }
        List<PoiInfo> list = AddresSearchHelper.getAcceptSites();
        boolean isExist = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get( i ).name.equals( p.name ) && list.get( i ).address.equals( p.address )){
                isExist = true;
                break;
            }
        }
        if (isExist){
            for (int i = 0; i < list.size(); i++) {
                if (list.get( i ).name.equals( p.name ) && list.get( i ).address.equals( p.address )){
                    list.remove( i );
                    break;
                }
            }
        }else{
            // keep at most 19 entries before adding the new one
            for (int i = 0; i < list.size(); i++) {
                if (i >= 19){
                    list.remove(i);
                    i--;
                }
            }
        }
        list.add( 0,p );
        MyApplication.getSharedPreferences().edit().putString("AcceptSites",ConverUtil.objectToJson(list)).commit();
    }

    /**
     * Blanks the entry rather than removing it, so get returns an empty list afterwards.
     */
    public static void cleanPickSites(){
        MyApplication.getSharedPreferences().edit().putString("search_address_list","").commit();
    }

    public static void cleanAcceptSites(){
        MyApplication.getSharedPreferences().edit().putString("AcceptSites","").commit();
    }
}
