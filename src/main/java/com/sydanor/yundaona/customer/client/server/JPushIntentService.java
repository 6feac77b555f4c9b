/*
 * Sets or clears the push alias and tags off the main thread. startActionSetJpush serializes the
 * UserBean to JSON with ConverUtil and sends it under EXTRA_PARAM1 with ACTION_SET, while
 * startActionCLeanJPush sends ACTION_CLEAN with no extra. onHandleIntent dispatches on the action.
 * For a set, it turns the JSON back into a UserBean for JpushHelper.requestSetAliasAndTag; for a
 * clean, it calls JpushHelper.clearAliasAndTag. A new JpushHelper is created for each call.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.JpushHelper;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

/**
 * 设置或清除推送的别名和标签.
 */
public class JPushIntentService extends IntentService {
    private static final String ACTION_SET = "com.sydanor.yundaona.customer.client.server.action.set";
    private static final String ACTION_CLEAN = "com.sydanor.yundaona.customer.client.server.action.clean";

    private static final String EXTRA_PARAM1 = "com.sydanor.yundaona.customer.client.server.extra.PARAM1";

    public static void startActionSetJpush(Context context, UserBean userBean){
        Intent intent = new Intent(context, JPushIntentService.class);
        intent.setAction(ACTION_SET);
        // The user is stored as a JSON string and rebuilt into a new UserBean on the worker
        // thread, so changes the caller makes to its object afterwards are not seen.
        intent.putExtra(EXTRA_PARAM1, ConverUtil.objectToJson(userBean));
        context.startService(intent);
    }

    public static void startActionCLeanJPush(Context context) {
        Intent intent = new Intent(context, JPushIntentService.class);
        intent.setAction(ACTION_CLEAN);
        context.startService(intent);
    }

    public JPushIntentService() {
        super("JPushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or any action other than the two constants, does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SET.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                UserBean userBean = (UserBean) ConverUtil.jsonToBean(param1, UserBean.class);
                setAliasAndTag(userBean);
            } else if (ACTION_CLEAN.equals(action)) {
                cleanAliasAndTag();
            }
        }
    }

    private void setAliasAndTag(UserBean userBean) {
        new JpushHelper().requestSetAliasAndTag(this, userBean);
    }

    private void cleanAliasAndTag() {
        new JpushHelper().clearAliasAndTag(this);
    }


}
