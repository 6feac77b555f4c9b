/*
 * Fetches all of the user's regular drivers in the background. Start queues the service, and its
 * worker thread passes a CommonDriversCallback built on this service to
 * AccountRequest.getCommonDriverListSync. The static getDriverList and setDriverList read and
 * replace driverList on a given instance.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonDriversCallback;

/**
 * 获取所有的常调用司机.
 */
public class CommonDriverIntentService extends IntentService {
    /**
     * Initialized empty, so readers get an empty list rather than null before setDriverList stores
     * anything.
     */
    private List<DriverBean> driverList = new ArrayList<>();

    public static List<DriverBean> getDriverList(CommonDriverIntentService service) {
        return service.driverList;
    }

    public static List<DriverBean> setDriverList(CommonDriverIntentService service, List<DriverBean> driverList) {
        service.driverList = driverList;
        return driverList;
    }

    public CommonDriverIntentService() {
        super("CommonDriverIntentService");
    }

    public static void Start(Context context) {
        Intent starter = new Intent(context, CommonDriverIntentService.class);
        context.startService(starter);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CommonDriversCallback callBack = new CommonDriversCallback(this);
        AccountRequest.getCommonDriverListSync(callBack);
    }
}
