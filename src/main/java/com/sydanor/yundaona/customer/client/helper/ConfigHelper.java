/*
 * Caches a ConfigBean as JSON under its own key, separate from the "goodsTypeBean" entry
 * AccountHelper uses. SaveGoodsType writes the text from the bean's toJosn method, and
 * getGoodsType parses it back, returning null when nothing is stored.
 */
package com.sydanor.yundaona.customer.client.helper;

import android.text.TextUtils;

import com.sydanor.yundaona.customer.client.MyApplication;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

public class ConfigHelper {
    public static void SaveGoodsType(ConfigBean configBean) {
        // configBean must be non-null, since its toJosn method is called directly.
        MyApplication.getSharedPreferences().edit().putString("cartypehelper.goodstype",configBean.toJosn()).commit();
    }

    public static ConfigBean getGoodsType(){
        String  goodsTypeConifg = MyApplication.getSharedPreferences().getString("cartypehelper.goodstype", "");
        if (TextUtils.isEmpty(goodsTypeConifg)){
            return null;
        }else{
            return ConverUtil.jsonToBean(goodsTypeConifg,ConfigBean.class);
        }
    }
}
