/*
 * Keeps the signed-in customer's session and cached data as string entries in the app's shared
 * preferences, turning beans into JSON with Gson and parsing lists with ConverUtil. Each getter
 * reads one key and returns null when the entry is missing or blank; the two coupon getters return
 * an empty list instead. Each saver overwrites the same key and calls commit, so a read right
 * after a save sees the new value. The stored token alone decides login state. clearUserData
 * blanks the per-user keys, resets the order counters and notifies listeners through EventBus.
 */
package com.sydanor.yundaona.customer.client.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.MyApplication;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AreaBean;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.CouponBean;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.bean.GroupBean;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.eventbus.OrderWaitingCountRefreshEvent;
import com.sydanor.yundaona.customer.client.server.JPushIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.QuickLoginActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class AccountHelper {

    /**
     * Returns null when no user is stored, which includes the time after clearUserData has blanked
     * the entry; otherwise the entry is parsed as UserBean JSON.
     */
    public static UserBean getUser() {
        String userStr = MyApplication.getSharedPreferences().getString("user", "");
        if (TextUtils.isEmpty(userStr)){
            return null;
        }else{
            return new Gson().fromJson( userStr, UserBean.class );
        }
    }
    /**
     * Turns an empty stored token into null, so callers get null rather than "" both before login
     * and after logout.
     */
    public static String getToken() {
        String tokenStr = MyApplication.getSharedPreferences().getString("token", "");
        if (TextUtils.isEmpty(tokenStr)){
            return null;
        }else{
            return tokenStr;
        }
    }

    public static boolean isLogin() {
        String tokenStr = getToken();
        return !TextUtils.isEmpty( tokenStr );
    }

    /**
     * With no token stored, starts QuickLoginActivity from the given context and returns false;
     * callers should go on only when it returns true.
     */
    public static boolean isLoginOrOpen( Context context){
        String tokenStr = getToken();
        if (TextUtils.isEmpty( tokenStr )){
            context.startActivity( new Intent( context, QuickLoginActivity.class ) );
            return false;
        }
        return true;
    }

    /**
     * Reads the key "goodsTypeBean", the one saveConfigBean writes; null means no config has been
     * cached yet.
     */
    public static ConfigBean getConfigBean(){
        String goodsTypeBeen = MyApplication.getSharedPreferences().getString("goodsTypeBean", "");
        if (TextUtils.isEmpty(goodsTypeBeen)){
            return null;
        }else {
            return new Gson().fromJson( goodsTypeBeen, ConfigBean.class );
        }
    }

    /**
     * 获取司机列表
     */
    public static List<DriverBean> getCommonDrivers() {
        // Returns null rather than an empty list when nothing is cached, so callers must check for
        // null before iterating.
        String driverBeans = MyApplication.getSharedPreferences().getString("driverBeans", "");
        if (TextUtils.isEmpty(driverBeans)){
            return null;
        }else {
            return ConverUtil.jsonToBeanList(driverBeans, DriverBean.class);
        }
    }

    /**
     * Cached under "availableDrivers", separate from the "driverBeans" list; clearUserData blanks
     * both.
     */
    public static List<DriverBean> getAvailableCommonDrivers(){
        String driverBeans = MyApplication.getSharedPreferences().getString("availableDrivers", "");
        if (TextUtils.isEmpty(driverBeans)){
            return null;
        }else {
            return ConverUtil.jsonToBeanList(driverBeans, DriverBean.class);
        }
    }

    /**
     * Uses the key "AcceptSite", not the "AcceptSites" key of AddresSearchHelper; clearAcceptSite
     * blanks it, but clearUserData does not.
     */
    public static List<AddressBean> getAcceptSites(){
        String acceptSites = MyApplication.getSharedPreferences().getString("AcceptSite", "");
        if (TextUtils.isEmpty(acceptSites)){
            return null;
        }else {
            return ConverUtil.jsonToBeanList(acceptSites, AddressBean.class);
        }
    }

    /**
     * "AreaBeans" is not touched by clearUserData, so cached areas survive logout.
     */
    public static List<AreaBean> getAreas(){
        String acceptSites = MyApplication.getSharedPreferences().getString("AreaBeans", "");
        if (TextUtils.isEmpty(acceptSites)){
            return null;
        }else {
            return ConverUtil.jsonToBeanList(acceptSites, AreaBean.class);
        }
    }


    public static AddressBean getPickBean(){
        String pickBeanStr = MyApplication.getSharedPreferences().getString("pickBean", "");
        if (TextUtils.isEmpty(pickBeanStr)){
            return null;
        }else{
            return new Gson().fromJson( pickBeanStr, AddressBean.class );
        }
    }

    public static GroupBean getGroupBean(){
        String groupBean = MyApplication.getSharedPreferences().getString( "groupBean", "" );
        if (TextUtils.isEmpty(groupBean)){
            return null;
        }else{
            return new Gson().fromJson( groupBean, GroupBean.class );
        }
    }


    /**
     * An empty list is stored as "[]". That string is not empty, so getAvailableCommonDrivers
     * parses it instead of returning null.
     */
    public static void saveAvailableCommonDrivers(List<DriverBean> drivers){
        MyApplication.getSharedPreferences().edit().putString("availableDrivers",new Gson().toJson( drivers )).commit();
    }
    public static void SaveArea(List<AreaBean> areaBeans){
        MyApplication.getSharedPreferences().edit().putString("AreaBeans",new Gson().toJson( areaBeans )).commit();
    }

    public static void saveAcceptSite(List<AddressBean> addressBeans){
        MyApplication.getSharedPreferences().edit().putString("AcceptSite",new Gson().toJson( addressBeans )).commit();
    }
    public static void saveCommonDrivers(List<DriverBean> drivers){
        MyApplication.getSharedPreferences().edit().putString("driverBeans",new Gson().toJson( drivers )).commit();
    }

    public static void saveGroupBean(GroupBean groupBean){
        MyApplication.getSharedPreferences().edit().putString("groupBean",new Gson().toJson( groupBean )).commit();
    }

    public static void saveUser(UserBean userBean){
        MyApplication.getSharedPreferences().edit().putString("user",new Gson().toJson( userBean )).commit();
    }

    public static void savePickBean(AddressBean pickBean){
        MyApplication.getSharedPreferences().edit().putString("pickBean",new Gson().toJson( pickBean )).commit();
    }

    public static void saveConfigBean(ConfigBean configBean){
        MyApplication.getSharedPreferences().edit().putString("goodsTypeBean",new Gson().toJson( configBean )).commit();
    }


    /**
     * Saving null or "" makes isLogin return false, because getToken treats both the same as an
     * absent token.
     */
    public static void saveToken(String token) {
        MyApplication.getSharedPreferences().edit().putString("token", token).commit();
    }


    /**
     * Falls back to a fixed default city name when no city was saved or an empty one was saved.
     */
    public static String getSearchSelectCity() {
        String cityName = MyApplication.getSharedPreferences().getString("searchSelectCity", "");
        if (TextUtils.isEmpty(cityName)) {
            return "广州市";
        } else {
            return cityName;
        }
    }

    public static void saveSearchSelectCity(String city) {
        MyApplication.getSharedPreferences().edit().putString("searchSelectCity", city).commit();
    }

    /**
     * Writes "" instead of removing the key, so getAcceptSites then returns null.
     */
    public static void clearAcceptSite(){
        MyApplication.getSharedPreferences().edit().putString("AcceptSite","").commit();
    }

    /**
     * Needs a stored user. getUser()._id is read first, so with no saved user getUser returns null
     * and the call throws before any key is cleared. The notifications are deleted before the
     * "user" entry is blanked because the id comes from that entry.
     */
    public static void clearUserData(Context context){
        NotificationDao notificationDao = new NotificationDao(context);
        notificationDao.deleteUserNotification(getUser()._id);
        notificationDao.destroy();

        // Each key is committed separately. "AreaBeans", "AcceptSite", "searchSelectCity" and
        // "goodsTypeBean" are left as they are.
        MyApplication.getSharedPreferences().edit().putString("user", "").commit();
        MyApplication.getSharedPreferences().edit().putString("token", "").commit();
        MyApplication.getSharedPreferences().edit().putString("availableDrivers", "").commit();
        MyApplication.getSharedPreferences().edit().putString("groupBean", "").commit();
        MyApplication.getSharedPreferences().edit().putString("driverBeans", "").commit();
        MyApplication.getSharedPreferences().edit().putString("pickBean", "").commit();
        MyApplication.getSharedPreferences().edit().putString("mycoupon", "").commit();
        MyApplication.getSharedPreferences().edit().putString("mypassoupon", "").commit();
        MyApplication.getSharedPreferences().edit().putString("first_unpay_order_id", "").commit();
        // The counters are zeroed before the event is posted, so listeners that re-read them see
        // 0.
        CommonHelper.saveUnRateCount(0);
        CommonHelper.saveUnPaidCount(0);
        EventBus.getDefault().post(new OrderWaitingCountRefreshEvent());

        JPushIntentService.startActionCLeanJPush(context);
    }

    /**
     * Unlike most getters here, returns an empty list, never null, when nothing is stored.
     */
    public static List<CouponBean> getCoupon(){
        String couponBeans = MyApplication.getSharedPreferences().getString("mycoupon", "");
        if (TextUtils.isEmpty(couponBeans)){
            return new ArrayList<>();
        }else{
            return ConverUtil.jsonToBeanList(couponBeans, CouponBean.class);
        }
    }

    /**
     * Takes a raw JSON string, not a list; getCoupon parses it as a list of CouponBean, so it must
     * hold that JSON.
     */
    public static void saveCoupon(String couponBeans){
        MyApplication.getSharedPreferences().edit().putString("mycoupon", couponBeans).commit();
    }

    /**
     * Reads "mypassoupon", the key savePassCoupon writes; it also returns an empty list when
     * nothing is stored.
     */
    public static List<CouponBean> getPasssCoupon(){
        String couponBeans = MyApplication.getSharedPreferences().getString("mypassoupon", "");
        if (TextUtils.isEmpty(couponBeans)){
            return new ArrayList<>();
        }else{
            return ConverUtil.jsonToBeanList(couponBeans, CouponBean.class);
        }
    }

    public static void savePassCoupon(String couponBeans){
        MyApplication.getSharedPreferences().edit().putString("mypassoupon", couponBeans).commit();
    }

    /**
     * Returns "" rather than null when absent; CommonHelper.checkHasUnPayOrder treats "" as having
     * no unpaid order.
     */
    public static String getFirstUnPayOrderId() {
        return MyApplication.getSharedPreferences().getString("first_unpay_order_id", "");
    }

    public static void saveFirstUnPayOrderId(String id) {
         MyApplication.getSharedPreferences().edit().putString("first_unpay_order_id",id).commit();
    }
}
