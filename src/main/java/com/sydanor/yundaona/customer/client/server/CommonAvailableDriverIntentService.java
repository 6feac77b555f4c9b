/*
 * Checks which regular drivers can be booked for a list of vehicle types. Start serializes the
 * NeedCar list to JSON with Gson and stores it in an extra. On the worker thread, onHandleIntent
 * parses that JSON back into needCarList and calls AccountRequest.availableDriverListSync with a
 * CommonAvailableDriverCallBack built on this service. The static getDriverList and setDriverList
 * read and replace driverList on a given instance.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.bean.NeedCar;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonAvailableDriverCallBack;

/**
 * 获取常跑司机是否可约.
 */
public class CommonAvailableDriverIntentService extends IntentService {
    private static String extraNeedCarsKey = "extra_need_cars";//车型列表数据
    private List<NeedCar> needCarList;//车型列表数据

    /**
     * Starts empty, so getDriverList returns an empty list rather than null until setDriverList
     * stores something else.
     */
    private List<DriverBean> driverList = new ArrayList<>();

    public static List<DriverBean> getDriverList(CommonAvailableDriverIntentService service) {
        return service.driverList;
    }

    /**
     * Returns the list it stored, so assignment and use fit in one expression.
     */
    public static List<DriverBean> setDriverList(CommonAvailableDriverIntentService service, List<DriverBean> driverList) {
        service.driverList = driverList;
        return driverList;
    }

    public CommonAvailableDriverIntentService() {
        super("CommonAvailableDriverIntentService");
    }

    public static void Start(Context context, List<NeedCar> needCarList) {
        Intent starter = new Intent(context, CommonAvailableDriverIntentService.class);
        Gson gson = new Gson();
        starter.putExtra(extraNeedCarsKey, gson.toJson(needCarList));
        context.startService(starter);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean has = intent.hasExtra(extraNeedCarsKey);
        // An intent without the extra is ignored, and no request is sent.
        if (has) {
            Bundle bundle = intent.getExtras();
            String needCarListStrings = bundle.getString(extraNeedCarsKey);
            this.needCarList = (List<NeedCar>) ConverUtil.jsonToBeanList(needCarListStrings, NeedCar.class);
            CommonAvailableDriverCallBack callBack = new CommonAvailableDriverCallBack(this);
            AccountRequest.availableDriverListSync(this.needCarList, callBack);
        }
    }
}
