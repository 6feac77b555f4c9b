/*
 * Loads the goods type list for the user's area in the background. The worker thread reads the
 * stored user from AccountHelper, picks an area code, and requests the list from PublishRequest
 * with a ConfigCallBack bound to this service.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.orhanobut.logger.Logger;

import unnamed.ConfigCallBack;

/**
 * 获取配置数据.
 */
public class CofigIntentService extends IntentService {

    public static void start(Context context) {
        Intent starter = new Intent(context, CofigIntentService.class);
        context.startService(starter);
    }

    public CofigIntentService() {
        super("CofigIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.i("CofigIntentService");
        UserBean userBean = AccountHelper.getUser();
        String atArea;
        // With no stored user or an empty atArea, the code falls back to "020"; otherwise the
        // user's own atArea is sent.
        if (userBean == null || TextUtils.isEmpty(userBean.atArea)) {
            atArea = "020";
        } else {
            atArea = userBean.atArea;
        }
        PublishRequest.getGoodsTypeListSync(atArea, new ConfigCallBack(this));
    }
}
