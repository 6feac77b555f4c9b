package com.sydanor.yundaona.customer.client;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jpush.android.api.JPushInterface;

import static com.sydanor.yundaona.customer.client.J30AccountInfoTest.open;
import static com.sydanor.yundaona.customer.client.J30AccountInfoTest.runStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class J33LogoutTest extends ServerTest {

    static void push(String message) {
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message);
        RuntimeEnvironment.getApplication().sendBroadcast(push.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutEndsSessionAndClearsLocalData() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        login("13800033001");
        runStarted();
        String id = AccountHelper.getUser()._id, token = AccountHelper.getToken();
        assertEquals(id, JPushInterface.getAlias());
        push("{\"type\":7,\"data\":{\"title\":\"优惠券\",\"content\":\"获得10元券\"}}");
        NotificationDao dao = new NotificationDao(RuntimeEnvironment.getApplication());
        Cursor rows = dao.getUserNotification(id);
        assertEquals(1, rows.getCount());
        rows.close();
        CommonHelper.saveUnPaidCount(2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runStarted();
        main.findViewById(R.id.user_info).performClick();
        UserInfoEditeActivity info = open(main, UserInfoEditeActivity.class);

        // cancel keeps the session
        info.findViewById(R.id.logout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> true);
        assertTrue(AccountHelper.isLogin());
        assertFalse(info.isFinishing());

        info.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
        assertTrue(info.isFinishing());
        assertFalse(AccountHelper.isLogin());
        assertNull(AccountHelper.getUser());
        assertEquals(0, CommonHelper.getUnPaidCount());
        assertEquals("手机号登录", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertTrue(runStarted().contains("JPushIntentService"));
        await(() -> "".equals(JPushInterface.getAlias()));
        assertEquals("", JPushInterface.getAlias());
        rows = dao.getUserNotification(id);
        assertEquals(0, rows.getCount());
        rows.close();

        // the server no longer accepts the old token
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "new_info")
                .header("authorization", token).build()).execute().body().string();
        assertEquals(-2, new JSONObject(body).getJSONObject("meta").getInt("status"));
    }
}
