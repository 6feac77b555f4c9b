/*
 * Holds app-wide helpers: opening WebActivity with a URL and an optional title, deciding on and
 * showing the update dialog from the cached ConfigBean, building the row view for one route stop,
 * and reading or writing small counters and flags in shared preferences. The update check and the
 * agreement link rely on AccountHelper having cached the config first. The unpaid and unrated
 * counters stored here are also reset to 0 by AccountHelper.clearUserData.
 */
package com.sydanor.yundaona.customer.client.helper;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.MyApplication;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.eventbus.IsUpdateEvent;
import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.UpdateDialog;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.Unit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringListTypeToken;

/**
 * Common Helper
 */
public class CommonHelper {

    /**
     * "extras_title" and "extras_url" are the extra keys passed to WebActivity for the page title
     * and address.
     */
    public static void openWeb(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extras_title", title);
        intent.putExtra("extras_url", url);
        context.startActivity(intent);
    }

    /**
     * Sets only the URL extra and leaves the title extra unset.
     */
    public static void openWeb(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extras_url", url);
        context.startActivity(intent);
    }

    /**
     * Uses the configured protocol URL only when a config is cached and its share-settings list is
     * non-empty; otherwise opens the fixed fallback page.
     */
    public static void openAgreement(Context context){
        ConfigBean config = AccountHelper.getConfigBean();
        if (config != null && config.getShareSettings() != null && config.getShareSettings().size() > 0){
          openWeb(context, config.serviceProtocolUrl,"运到哪服务协议");
        }else {
            openWeb(context,"http://www.logistics.example" ,"运到哪服务协议");
        }
    }

    public static void openFindPassword(Context context){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extras_url", "http://203.0.113.1/wechat/forgetone");
        intent.putExtra("extras_title", "找回密码");
        context.startActivity(intent);
    }

    /**
     * Does nothing unless a config is cached, forceToUpdateForAndroid is non-null and
     * currentVersionCode is non-zero. Example: installed 5, current 7. If the list has version 5
     * marked for a forced update, the forced dialog is shown; if 5 is listed but not marked,
     * nothing is shown and no event is posted; if 5 is not listed, the optional dialog is shown.
     * When installed equals current, only IsUpdateEvent(false) is posted.
     */
    public static void showUpdate(Activity activity) {
        int versionCode = Unit.getVersionCode(activity);
        ConfigBean configBean = AccountHelper.getConfigBean();
        if (configBean != null){
            if (configBean.forceToUpdateForAndroid != null && configBean.currentVersionCode != 0 ){
                int currentVersionCode = configBean.currentVersionCode;
                boolean isForce = false;
                if (currentVersionCode != versionCode){
                    for (int i = 0; i < configBean.forceToUpdateForAndroid.size(); i++) {
                        if (versionCode == configBean.forceToUpdateForAndroid.get(i).getVersion()){
                            if (configBean.forceToUpdateForAndroid.get(i).isFocusUpdata()){
                                FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                                ft.add(UpdateDialog.create( true,configBean), "UpdateDialog");
                                // commitAllowingStateLoss lets the dialog be added even after the
                                // activity has saved its state, though such a dialog can be lost
                                // when the state is restored.
                                ft.commitAllowingStateLoss();
                                EventBus.getDefault().post(new IsUpdateEvent( true ));
                            }
                            isForce = true;
                            break;
                        }
                    }
                    if (!isForce){
                        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                        ft.add(UpdateDialog.create( false,configBean), "UpdateDialog");
                        ft.commitAllowingStateLoss();
                        EventBus.getDefault().post(new IsUpdateEvent( true ));
                    }
                }else{
                    EventBus.getDefault().post(new IsUpdateEvent( false ));
                }
            }
        }

    }

    /**
     * The key "serciveCenter" is spelled this way in both the save and the read, so the two must
     * stay matched.
     */
    public static void saveServiceCenter(List<String> list) {
        MyApplication.getSharedPreferences().edit().putString("serciveCenter",ConverUtil.objectToJson(list)).commit();
    }

    public static List<String> getServiceCenter() {
        String data = MyApplication.getSharedPreferences().getString("serciveCenter", "");
        if (TextUtils.isEmpty(data)){
            return new ArrayList<>();
        }else{
            Gson gson=new Gson();
            // The type token gives Gson the generic List<String> type it needs to build a string
            // list from the JSON array.
            List<String> list = gson.fromJson(data, new StringListTypeToken().getType());
            return list;
        }

    }

    /**
     *  获取路线信息页面布局
     * @param index 0-起始  1-中间  2-目的地
     */
    public static View getAddressView(Context context, LayoutInflater inflater, GoodsBean.SiteBean addressBean, int index, boolean isShowDash) {
        // The view is inflated without a parent, so the caller must add it to a container.
        View view = inflater.inflate(R.layout.item_address, null);
        ImageView startImage = (ImageView) view.findViewById(R.id.startImage);
        TextView startAddress = (TextView) view.findViewById(R.id.startAddress);
        TextView startContact = (TextView) view.findViewById(R.id.startContact);
        View divide_line = view.findViewById(R.id.divide_line);
        // Any exception, for example a null siteInfo, addressInfo or site, is caught and both
        // texts are blanked; the icon and divider below are still set.
        try {
            SpannableString spannableString = new SpannableString(addressBean.siteInfo.addressInfo.site + "（" + addressBean.siteInfo.addressInfo.address + "）");
            // The colour span runs from the end of the site name to the end, covering the
            // bracketed address. Example: site "A", address "B" gives "A（B）", spanned from 1 to 4.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.font_black2)), addressBean.siteInfo.addressInfo.site.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startAddress.setText(spannableString);
            startContact.setText(addressBean.siteInfo.phone);
            if (TextUtils.isEmpty(addressBean.siteInfo.phone)) {
                startContact.setVisibility(View.GONE);
            } else {
                startContact.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
            startAddress.setText("");
            startContact.setText("");
        }

        // Any index other than 0, 1 or 2 leaves the layout's default icon.
        if (index == 0) {
            startImage.setImageResource(R.drawable.ic_start);
        } else if (index == 1) {
            startImage.setImageResource(R.drawable.ic_address_middle);
        } else if (index == 2) {
            startImage.setImageResource(R.drawable.ic_end);
        }

        if (isShowDash) {
            divide_line.setVisibility(View.VISIBLE);
        } else {
            divide_line.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * AccountHelper.clearUserData also resets this count to 0.
     */
    public static void saveUnPaidCount(int count){
        MyApplication.getSharedPreferences().edit().putInt("order_unpaid_count",count).commit();
    }

    public static int getUnPaidCount(){
       return  MyApplication.getSharedPreferences().getInt("order_unpaid_count",0);
    }

    public static void saveUnRateCount(int count){
        MyApplication.getSharedPreferences().edit().putInt("order_unrate_count",count).commit();
    }

    public static int getUnRateCount(){
        return  MyApplication.getSharedPreferences().getInt("order_unrate_count",0);
    }

    public static void saveBanner(String s){
        MyApplication.getSharedPreferences().edit().putString("banner",s).commit();
    }

    public static String getBanner(){
        return MyApplication.getSharedPreferences().getString("banner","");
    }

    /**
     * True only when AccountHelper holds a non-empty first unpaid order id.
     */
    public static boolean checkHasUnPayOrder(Context ctx){
           return !TextUtils.isEmpty(AccountHelper.getFirstUnPayOrderId());
    }

    public static boolean getUrlSevice(){
        // Defaults to true when the flag has never been set.
        return MyApplication.getSharedPreferences().getBoolean("url_service",true);
    }

    public static void setUrlSevice(boolean isForce){
        MyApplication.getSharedPreferences().edit().putBoolean("url_service",isForce).commit();
    }

    public static boolean isShowLoading(Context ctx){
        // Stays true until saveHasShowLoading stores the installed version code; any positive
        // stored value counts as already shown.
        return MyApplication.getSharedPreferences().getInt("version_code",0) <= 0;
    }

    public static void saveHasShowLoading(Context ctx){
        MyApplication.getSharedPreferences().edit().putInt("version_code", Unit.getVersionCode(ctx)).commit();
    }

    public static Integer getNewOrdernum(){
        return MyApplication.getSharedPreferences().getInt("NewOrderNum",0);
    }

    public static void saveNewOrderNum(){
        // Read, add one, write. Example: stored 3 becomes 4; with nothing stored, 0 becomes 1.
        int num = getNewOrdernum() + 1;
        MyApplication.getSharedPreferences().edit().putInt("NewOrderNum",num).commit();
    }
}
