package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.*;
import android.view.View;
import android.widget.TextView;
import com.afollestad.materialdialogs.*;
import com.squareup.okhttp.*;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the list jobs (J15, J16, J20-J24): orders published as the app does, over the server's HTTP API. */
public abstract class ListsJobBase extends ServerTest {

    /** The reply's data of a call with the user's token; fails unless status is 1. */
    protected static JSONObject call(String method, String path, String... form) throws Exception {
        JSONObject r = reply(method, path, form);
        assertEquals(r.toString(), 1, r.getJSONObject("meta").getInt("status"));
        return r.getJSONObject("data");
    }

    protected static JSONObject reply(String method, String path, String... form) throws Exception {
        return request(method, path, AccountHelper.getToken(), form);
    }

    /** Publishes goods as the app does, paid by wallet (5) or Alipay (6); returns the reply's data. */
    protected static JSONObject publish(String goodsName, double lat, double lng, int payType) throws Exception {
        String site = "{\"siteInfo\":{\"addressInfo\":{\"lat\":%s,\"lng\":%s,\"address\":\"%s路1号\",\"site\":\"%s\"}}}";
        return call("POST", "publish_goods", "info", "{\"fromSites\":[" + String.format(site, 23.13, 113.26, "起点", "起点仓") + "],\"toSites\":["
                + String.format(site, lat, lng, goodsName, goodsName + "站") + "],\"needCars\":[{\"carType\":\"25\",\"carBody\":\"1\"}],"
                + "\"goodsInfo\":{\"goodsName\":\"" + goodsName + "\",\"totalWeight\":0.5},\"payType\":" + payType + ",\"atArea\":\"020\"}");
    }

    /** Publishes goods paid with Alipay, the payment notice given by the test; returns the goods id. */
    protected static String publish(String goodsName, double lat, double lng) throws Exception {
        String tx = publish(goodsName, lat, lng, 6).getString("transactionId");
        server.payTransaction(tx);
        return call("GET", "goods_by_transaction/" + tx).getJSONObject("goods").getString("_id");
    }

    /** The driver's steps up to finished. */
    protected static void deliver(String id) {
        server.takeOrder(id, "13900000001");
        server.arrive(id);
        server.pickUp(id);
        server.finish(id);
    }

    /** The screen the activity started last, built and set up as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, opens(shadowOf(from).getNextStartedActivity(), cls)).setup().get();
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

    /** Waits until the value is the expected one, then asserts it. */
    protected static void awaitEquals(Object expected, Supplier<Object> actual) throws InterruptedException {
        await(() -> expected.equals(actual.get()));
        assertEquals(expected, actual.get());
    }

    /** The text dialog (CommonEditDialogFragment) the screen has just opened. */
    protected static Dialog editDialog(FragmentActivity a) {
        idle();
        return ((CommonEditDialogFragment) a.getSupportFragmentManager().findFragmentByTag("edite")).getDialog();
    }

    /** Runs the service of that class the screen started last, as the system would. */
    protected static void runStarted(Activity a, Class<? extends IntentService> cls) {
        Intent i;
        do i = shadowOf(a).getNextStartedService();
        while (!cls.getName().equals(i.getComponent().getClassName()));
        runService(cls, i);
    }
}
