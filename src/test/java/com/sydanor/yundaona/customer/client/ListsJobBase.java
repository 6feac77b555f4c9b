package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.content.Intent;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the list jobs (J15, J16, J20-J24): orders published as the app does, over the server's HTTP API. */
public abstract class ListsJobBase extends ServerTest {
    private static final OkHttpClient http = new OkHttpClient();

    /** Calls the server with the logged-in user's token; returns the reply's data, failing unless status is 1. */
    protected static JSONObject call(String method, String path, String... form) throws Exception {
        JSONObject r = reply(method, path, form);
        assertEquals(r.toString(), 1, r.getJSONObject("meta").getInt("status"));
        return r.getJSONObject("data");
    }

    /** The whole reply envelope of a call with the logged-in user's token. */
    protected static JSONObject reply(String method, String path, String... form) throws Exception {
        FormEncodingBuilder b = new FormEncodingBuilder();
        for (int i = 0; i < form.length; i += 2) b.add(form[i], form[i + 1]);
        RequestBody body = form.length == 0 ? null : b.build();
        return new JSONObject(http.newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("authorization", AccountHelper.getToken()).method(method, body).build()).execute().body().string());
    }

    /** Publishes goods from one regular site to another, paid with Alipay (the payment notice given by the test); returns the goods id. */
    protected static String publish(String goodsName, double lat, double lng) throws Exception {
        String site = "{\"siteInfo\":{\"addressInfo\":{\"lat\":%s,\"lng\":%s,\"address\":\"%s路1号\",\"site\":\"%s\",\"city\":\"广州市\"}}}";
        String info = "{\"fromSites\":[" + String.format(site, 23.13, 113.26, "起点", "起点仓") + "],\"toSites\":["
                + String.format(site, lat, lng, goodsName, goodsName + "站") + "],\"needCars\":[{\"carType\":\"25\",\"carBody\":\"1\"}],"
                + "\"goodsInfo\":{\"goodsName\":\"" + goodsName + "\",\"totalWeight\":0.5},\"payType\":6,\"atArea\":\"020\"}";
        String tx = call("POST", "publish_goods", "info", info).getString("transactionId");
        server.payTransaction(tx);
        return call("GET", "goods_by_transaction/" + tx).getJSONObject("goods").getString("_id");
    }

    /** Takes the goods through the driver's steps up to finished. */
    protected static void deliver(String id) {
        server.takeOrder(id, "13900000001");
        server.arrive(id);
        server.pickUp(id);
        server.finish(id);
    }

    /** The screen the activity started last, built and set up as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }
}
