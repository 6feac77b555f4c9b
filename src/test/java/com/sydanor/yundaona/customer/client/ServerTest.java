package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiClient;
import com.sydanor.yundaona.customer.client.server.LocationService;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.wxapi.WXPayEntryActivity;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.DispatchServer;

import static org.junit.Assert.assertEquals;

/** Base of the job tests: the app runs on Robolectric against stubs/server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static DispatchServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DispatchServer.start(0);
        System.setProperty("yundaona.api", server.baseUrl());
    }

    /**
     * Lets the app's requests still on their way finish and their replies run here, so that none
     * lands in the next test's app.
     */
    @After
    public void letRepliesArrive() throws Exception {
        Field field = ApiClient.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(null)).getDispatcher();
        await(() -> dispatcher.getRunningCallCount() == 0);
    }

    /** The place the location stand-in reports, if a test chose one, is the default again for the next test. */
    @After
    public void clearFix() {
        System.clearProperty("stubs.location.place");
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
        request("POST", "send_verification_code_new", null, "mobile", phone, "type", "1");
        JSONObject data = request("POST", "register_or_login", null, "mobile", phone, "terminal", "1",
                "code", server.lastSmsCode(phone)).getJSONObject("data");
        AccountHelper.saveToken(data.getString("token"));
        AccountHelper.saveConfigBean(ConverUtil.jsonToBean(data.getString("config"), ConfigBean.class));
        runService(UserInfoRefreshIntentService.class, new Intent());
    }

    /** The server's whole reply to a request sent as the app sends it: form fields as name, value pairs. */
    protected static JSONObject request(String method, String path, String token, String... form) throws Exception {
        FormEncodingBuilder body = new FormEncodingBuilder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder builder = new Request.Builder().url(server.baseUrl() + path).method(method, form.length == 0 ? null : body.build());
        if (token != null) builder.header("authorization", token);
        return new JSONObject(new OkHttpClient().newCall(builder.build()).execute().body().string());
    }

    /** The status of a password login with the account and password, as the server answers it. */
    protected static int loginStatus(String account, String password) throws Exception {
        return request("POST", "login", null, "account", account, "password", password).getJSONObject("meta").getInt("status");
    }

    /** The driver's steps up to finished. */
    protected static void deliver(String id) {
        server.takeOrder(id, "13900000001");
        server.arrive(id);
        server.pickUp(id);
        server.finish(id);
    }

    /** Runs an IntentService's work for the intent on this thread, as the system would on its worker. */
    protected static void runService(Class<? extends IntentService> service, Intent intent) {
        Robolectric.buildIntentService(service, intent).create().handleIntent();
        idle();
    }

    /** The latest start of the service, skipping the other services started meanwhile. */
    protected static Intent startedService(Class<?> cls) {
        Intent i;
        while ((i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** Runs the service of that class the app started last, as the system would. */
    protected static void runStarted(Class<? extends IntentService> cls) {
        runService(cls, startedService(cls));
    }

    /** Runs every service the app has started since the last call, and those they start; returns their names. */
    @SuppressWarnings("unchecked")
    protected static List<String> runStarted() throws Exception {
        List<String> ran = new ArrayList<>();
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> cls = Class.forName(next.getComponent().getClassName());
            ran.add(cls.getSimpleName());
            if (IntentService.class.isAssignableFrom(cls)) runService((Class<? extends IntentService>) cls, next);
            else Robolectric.buildService((Class<? extends Service>) cls, next).create().startCommand(0, 1);
        }
        return ran;
    }

    /** Runs the LocationService a screen started, as the system would, and delivers its fix. */
    protected static void runStartedLocationService() {
        Robolectric.buildService(LocationService.class, startedService(LocationService.class)).create().startCommand(0, 1);
        idle();
    }

    /** Sends the broadcast with the extra to the app's receivers, as the push service would, and lets them run. */
    protected static void broadcast(String action, String key, String value) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).putExtra(key, value).addCategory(app.getPackageName()).setPackage(app.getPackageName()));
        idle();
    }

    /** The screen the activity started last, built and set up as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, opens(Shadows.shadowOf(from).getNextStartedActivity(), cls)).setup().get();
    }

    protected static Intent opens(Intent i, Class<?> cls) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the positive button of the dialog shown last. */
    protected static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** WeChat hands its answer to the app: the result screen that its stand-in started last is opened. */
    protected static void wechatAnswers() {
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), i.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, i).setup();
    }

    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the condition holds, letting replies arrive and the main thread handle them. */
    protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    /** Waits until the value is the expected one, then asserts it. */
    protected static void awaitEquals(Object expected, Supplier<Object> actual) throws InterruptedException {
        await(() -> expected.equals(actual.get()));
        assertEquals(expected, actual.get());
    }
}
