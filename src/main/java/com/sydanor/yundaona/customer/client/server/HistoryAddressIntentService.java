/*
 * Routes history address operations through one IntentService by intent action. The static helpers
 * removeAddress, saveAddress and editAddress each build an explicit intent with their own action
 * and put their single argument under EXTRA_PARAM1. onHandleIntent compares the action against the
 * three constants and reads that extra. Only the remove action issues a request, through
 * requestRemoveHistoryAddress, which passes the id and a RemoveHistoryAddressCallback to
 * AccountRequest.removeHistoryAddress.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.request.AccountRequest;

import unnamed.RemoveHistoryAddressCallback;

/**
 * 历史地址相关服务.
 */
public class HistoryAddressIntentService extends IntentService {
    private static final String ACTION_REMOVE_HISTORY_ADDRESS = "com.sydanor.yundaona.customer.client.server.action.remove_history_address";//删除常用地址
    private static final String ACTION_EDIT_HISTORY_ADDRESS = "com.sydanor.yundaona.customer.client.server.action.edit_history_address";//编辑常用地址
    private static final String ACTION_ADD_HISTORY_ADDRESS = "com.sydanor.yundaona.customer.client.server.action.add_history_address";//添加常用地址

    /**
     * One key is shared by all three actions: the value is an id for remove and an address string
     * for add and edit.
     */
    private static final String EXTRA_PARAM1 = "com.sydanor.yundaona.customer.client.server.extra.PARAM1";

    //删除地址
    public static void removeAddress(Context context, String id) {
        Intent intent = new Intent(context, HistoryAddressIntentService.class);
        intent.setAction(ACTION_REMOVE_HISTORY_ADDRESS);
        intent.putExtra(EXTRA_PARAM1, id);
        context.startService(intent);
    }

    //添加地址
    public static void saveAddress(Context context, String address) {
        Intent intent = new Intent(context, HistoryAddressIntentService.class);
        intent.setAction(ACTION_ADD_HISTORY_ADDRESS);
        intent.putExtra(EXTRA_PARAM1, address);
        context.startService(intent);
    }

    //编辑地址
    public static void editAddress(Context context, String address) {
        Intent intent = new Intent(context, HistoryAddressIntentService.class);
        intent.setAction(ACTION_EDIT_HISTORY_ADDRESS);
        intent.putExtra(EXTRA_PARAM1, address);
        context.startService(intent);
    }

    public HistoryAddressIntentService() {
        super("PostAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or an action matching none of the constants, is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            // The constant sits on the left of equals, so a null action compares false instead of
            // throwing.
            if (ACTION_REMOVE_HISTORY_ADDRESS.equals(action)) {
                final String address = intent.getStringExtra(EXTRA_PARAM1);
                requestRemoveHistoryAddress(address);
            } else if (ACTION_ADD_HISTORY_ADDRESS.equals(action)) {
                final String address = intent.getStringExtra(EXTRA_PARAM1);
            } else if (ACTION_EDIT_HISTORY_ADDRESS.equals(action)) {
                final String address = intent.getStringExtra(EXTRA_PARAM1);
            }
        }
    }

    /**
     * Runs on the worker thread, so the request does not block the caller of removeAddress.
     */
    private void requestRemoveHistoryAddress(String id) {
        RemoveHistoryAddressCallback callback = new RemoveHistoryAddressCallback(this);
        AccountRequest.removeHistoryAddress(id, callback);
    }
}
