package com.sydanor.yundaona.customer.client;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.DispatchServer;

/** Base of the job tests: the app runs on Robolectric against stubs/server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static DispatchServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DispatchServer.start(0);
        System.setProperty("yundaona.api", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Logs the phone in as the SMS login screen does (code from the server, token and config
     * saved), then refreshes the user through the app's own service.
     */
    protected static void login(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(server.baseUrl() + "send_verification_code_new")
                .post(new FormEncodingBuilder().add("mobile", phone).add("type", "1").build()).build()).execute();
        String body = client.newCall(new Request.Builder().url(server.baseUrl() + "register_or_login")
                .post(new FormEncodingBuilder().add("mobile", phone).add("terminal", "1")
                        .add("code", server.lastSmsCode(phone)).build()).build()).execute().body().string();
        JSONObject data = new JSONObject(body).getJSONObject("data");
        AccountHelper.saveToken(data.getString("token"));
        AccountHelper.saveConfigBean(ConverUtil.jsonToBean(data.getString("config"), ConfigBean.class));
        runService(UserInfoRefreshIntentService.class, new Intent());
    }

    /** Runs an IntentService's work for the intent on this thread, as the system would on its worker. */
    protected static void runService(Class<? extends IntentService> service, Intent intent) {
        Robolectric.buildIntentService(service, intent).create().handleIntent();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the condition holds, letting replies arrive and the main thread handle them. */
    protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
