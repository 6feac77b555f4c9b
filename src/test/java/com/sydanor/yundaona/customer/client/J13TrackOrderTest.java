/*
 * Follows a wallet-paid order through the waiting screen and provides order helpers that the
 * cancel and rating suites import statically. Orders are made through the app's own wallet and
 * publish requests and moved on by calls on the test server. Each change is announced to the app
 * by a push broadcast built in push(), and the screen is then read for its layouts, labels and
 * countdown text. The second case moves the server clock and the main looper together to run the
 * countdown out, once for an untaken order and once for a taken one.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.bean.GoodsInfoBean;
import com.sydanor.yundaona.customer.client.bean.NeedCar;
import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.bean.SiteInfo;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.http.request.WalletRequest;
import com.sydanor.yundaona.customer.client.ui.activity.PreviewPhotoActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J13TrackOrderTest extends ServerTest {

    /** Tops the wallet up with a recharge template the payment provider settles, then publishes one wallet-paid order. */
    static String publishOrder() throws Exception {
        // Both callbacks share one slot. The recharge reply fills it with the transaction id, and
        // it is cleared after settling so that the second wait blocks until the publish reply
        // writes the goods id, which is returned.
        final String[] out = new String[1];
        WalletRequest.getWalletRechargeOrderSn(RuntimeEnvironment.getApplication(), "R300", new Reply(out, "transaction"));
        await(() -> out[0] != null);
        // The recharge transaction is settled on the server before the publish request goes out.
        server.payTransaction(out[0]);
        out[0] = null;
        PublicGoodsBean pg = new PublicGoodsBean();
        pg.fromSites = new ArrayList<>(Collections.singletonList(site(23.12911, 113.264385, "天河路1号")));
        pg.toSites = new ArrayList<>(Collections.singletonList(site(23.149, 113.344, "物流园路18号")));
        NeedCar car = new NeedCar();
        car.carType = "25";
        car.carBody = "1";
        pg.needCars = new ArrayList<>(Collections.singletonList(car));
        pg.goodsInfo = new GoodsInfoBean();
        pg.goodsInfo.goodsName = "家具";
        // The cancel suite reads this pay type back from the cancel screen's intent extra.
        pg.payType = 5;
        pg.atArea = "020";
        PublishRequest.publishGoods(RuntimeEnvironment.getApplication(), pg, new Reply(out, "goods"));
        await(() -> out[0] != null);
        assertNotNull(out[0]);
        return out[0];
    }

    /** Publishes an order that the driver then takes, delivers and finishes with a receipt photo. */
    static String finishedOrder(String driverPhone) throws Exception {
        // The server steps run in the order take, arrive, pick up, finish. The receipt URL is
        // built from the id, and the tracking case checks the same pattern on the photo preview.
        String id = publishOrder();
        server.takeOrder(id, driverPhone);
        server.arrive(id);
        server.pickUp(id);
        server.finish(id, "http://127.0.0.1/sign/" + id + ".jpg");
        return id;
    }

    /**
     * Builds a one-stop site with a fixed contact, phone and city; between pickup and delivery
     * only the coordinates and the address change.
     */
    private static SiteInfo site(double lat, double lng, String address) {
        SiteInfo s = new SiteInfo();
        s.siteInfo = new AddressBean();
        s.siteInfo.contact = "陈先生";
        s.siteInfo.phone = "13800000000";
        s.siteInfo.addressInfo = new AddressSiteBean();
        s.siteInfo.addressInfo.lat = lat;
        s.siteInfo.addressInfo.lng = lng;
        s.siteInfo.addressInfo.address = address;
        s.siteInfo.addressInfo.city = "广州";
        return s;
    }

    /**
     * Callback that copies the _id of the object under key in the reply data into out[0]. It
     * serves both the recharge reply ("transaction") and the publish reply ("goods").
     */
    static class Reply implements ApiCallBack {
        final String[] out;
        final String key;

        Reply(String[] out, String key) {
            this.out = out;
            this.key = key;
        }

        @Override
        public void onSuccess(JSONObject data, String message) throws Exception {
            out[0] = data.getJSONObject(key).getString("_id");
        }

        @Override
        public void onFail(int type, String message, JSONObject data) {
            // A failed request raises an AssertionError that carries the server's message, instead
            // of leaving out[0] unset.
            throw new AssertionError(message);
        }
    }

    /** Opens the waiting screen as the app does (goods id extra) and waits for the goods to load. */
    static WaitingActivity openWaiting(String id) throws Exception {
        // The id goes in under WaitingActivity.EXTRAS_ID. Returning only once getGoods is non-null
        // lets callers read views filled from the loaded goods.
        WaitingActivity w = Robolectric.buildActivity(WaitingActivity.class, new Intent().putExtra(WaitingActivity.EXTRAS_ID, id)).setup().get();
        await(() -> WaitingActivity.getGoods(w) != null);
        return w;
    }

    /** The goods as the server now holds them, read through the app's detail request. */
    static JSONObject goods(String id) throws Exception {
        // Reads through OrderRequest.getOrderDetail, so assertions see what the server stores,
        // such as status or cancelReason after a cancel, and not the screen's copy.
        final JSONObject[] out = new JSONObject[1];
        OrderRequest.getOrderDetail(RuntimeEnvironment.getApplication(), id, new ApiCallBack() {
            @Override
            public void onSuccess(JSONObject data, String message) throws Exception {
                out[0] = data.getJSONObject("goods");
            }

            @Override
            public void onFail(int type, String message, JSONObject data) {
                throw new AssertionError(message);
            }
        });
        await(() -> out[0] != null);
        return out[0];
    }

    /** Delivers a JPush custom message about the goods to the app's receiver, as the push service would. */
    static void push(int type, String goodsId) {
        // The message is a JSON object with a numeric type and a data block naming the goods. In
        // these cases 3 follows takeOrder, 13 follows arrive, 14 follows pickUp and 8 follows
        // finish.
        String msg = "{\"type\":" + type + ",\"data\":{\"title\":\"运单\",\"content\":\"运单状态更新\",\"goodsBillId\":\"" + goodsId + "\"}}";
        // Sent as a JPushInterface.ACTION_MESSAGE_RECEIVED broadcast, with the JSON in
        // EXTRA_MESSAGE.
        broadcast(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, msg);
    }

    static View view(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void followsOrderFromDispatchToReceiptPhoto() throws Exception {
        login("13811112222");
        String id = publishOrder();
        WaitingActivity w = openWaiting(id);
        assertEquals(View.VISIBLE, view(w, R.id.time_layout).getVisibility());
        assertEquals(View.GONE, view(w, R.id.driver_info_layout).getVisibility());
        assertEquals(View.VISIBLE, view(w, R.id.cancel_layout).getVisibility());
        // Before any driver takes the order, the countdown text starts with "9:", in line with the
        // ten-minute window that the countdown case runs out. The message argument prints the
        // actual text if the check fails.
        assertTrue(text(w, R.id.time_tv), text(w, R.id.time_tv).startsWith("9:"));

        server.takeOrder(id, "13900000001");
        push(3, id);
        // The wait keys on the distance text in info; the driver details are asserted only after
        // it appears.
        await(() -> text(w, R.id.info).contains("公里"));
        assertEquals(View.VISIBLE, view(w, R.id.driver_info_layout).getVisibility());
        assertEquals("张师傅", text(w, R.id.driver_name));
        assertEquals("粤A10001  小面包车  厢式", text(w, R.id.car_detail));
        assertEquals("已服务 126 单", text(w, R.id.server_number));
        assertTrue(text(w, R.id.info), text(w, R.id.info).startsWith("距提货点："));
        assertTrue(text(w, R.id.addressInfo).startsWith("当前位置："));
        // After the take, the countdown starts again near thirty minutes, matching the window that
        // the late-driver case runs out.
        assertTrue(text(w, R.id.time_tv).startsWith("29:"));
        NotificationDao dao = new NotificationDao(w);
        // The push counts as one unread notification, and opening the screen from that
        // notification's content intent marks it read.
        assertEquals(1, dao.getUnReadCount());
        NotificationManager nm = (NotificationManager) w.getSystemService(Context.NOTIFICATION_SERVICE);
        // The PendingIntent's saved Intent is what a tap would launch; building WaitingActivity
        // from it checks that it carries this order's id.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        WaitingActivity opened = Robolectric.buildActivity(WaitingActivity.class, tap).setup().get();
        await(() -> WaitingActivity.getGoods(opened) != null);
        assertEquals(id, WaitingActivity.getGoods(opened)._id);
        assertEquals(0, dao.getUnReadCount());
        view(w, R.id.phone).performClick();
        Intent dial = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses the phone number that was passed to takeOrder.
        assertEquals("tel:13900000001", dial.getDataString());

        server.arrive(id);
        push(13, id);
        await(() -> view(w, R.id.succeed_layout).getVisibility() == View.VISIBLE);
        assertEquals("司机已到达,请尽快装货", text(w, R.id.Driver_arrive_text));
        assertEquals(View.GONE, view(w, R.id.time_layout).getVisibility());
        assertEquals(View.GONE, view(w, R.id.cancel_layout).getVisibility());
        assertEquals(View.VISIBLE, view(w, R.id.complaint_btn).getVisibility());

        server.pickUp(id);
        push(14, id);
        // This is checked without waiting, so the label must already have changed by the time the
        // type 14 broadcast returns.
        assertEquals("司机已提货,准备去交货点", text(w, R.id.Driver_arrive_text));
        assertEquals(View.GONE, view(w, R.id.complaint_btn).getVisibility());
        // A new driver position shows only after refresh is clicked, and once the goods are picked
        // up the distance is given to the delivery point.
        server.reportPosition(id, 23.14, 113.30);
        view(w, R.id.refresh).performClick();
        await(() -> text(w, R.id.info).startsWith("距交货点："));
        assertTrue(text(w, R.id.info), text(w, R.id.info).startsWith("距交货点："));

        server.finish(id, "http://127.0.0.1/sign/" + id + ".jpg");
        push(8, id);
        await(() -> view(w, R.id.completed_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(w, R.id.succeed_layout).getVisibility());
        assertEquals(View.GONE, view(w, R.id.driver_location_layout).getVisibility());
        assertEquals(View.VISIBLE, view(w, R.id.rate_btn).getVisibility());
        // The receipt photo opens a preview of the URL given to finish, and the preview stays
        // open.
        view(w, R.id.receipt_photo).performClick();
        Intent photo = shadowOf(w).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("http://127.0.0.1/sign/" + id + ".jpg", photo.getStringExtra(PreviewPhotoActivity.EXTRA_URL));
        assertFalse(Robolectric.buildActivity(PreviewPhotoActivity.class, photo).setup().get().isFinishing());
    }

    @Test
    public void countdownRunOutShowsLatePayoutOnlyWhenTheDriverWasLate() throws Exception {
        login("13811113333");
        String none = publishOrder();
        // Moves the server clock to five seconds short of ten minutes, so the screen opens with
        // the countdown still running.
        server.advanceTime(10 * 60000L - 5000);
        WaitingActivity w = openWaiting(none);
        assertEquals(View.VISIBLE, view(w, R.id.time_layout).getVisibility());
        // Both clocks move by six seconds. The server's passes the ten-minute mark, and the main
        // looper's lets the screen's posted timer ticks run.
        server.advanceTime(6000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> view(w, R.id.describe_tv).getVisibility() == View.INVISIBLE);
        // An untaken order that runs out shows the failed layout with no driver details and no
        // payout text.
        assertEquals(View.VISIBLE, view(w, R.id.failed_layout).getVisibility());
        assertEquals(View.GONE, view(w, R.id.time_layout).getVisibility());
        assertEquals(View.GONE, view(w, R.id.driver_info_layout).getVisibility());
        assertEquals(View.INVISIBLE, view(w, R.id.describe_tv).getVisibility());

        String late = publishOrder();
        server.takeOrder(late, "13900000002");
        // For a taken order the window is thirty minutes. Running it out keeps the driver shown,
        // and describe_tv offers a payout of 10.
        server.advanceTime(30 * 60000L - 5000);
        WaitingActivity w2 = openWaiting(late);
        assertEquals(View.VISIBLE, view(w2, R.id.time_layout).getVisibility());
        server.advanceTime(6000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> view(w2, R.id.describe_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(w2, R.id.failed_layout).getVisibility());
        assertEquals(View.VISIBLE, view(w2, R.id.driver_info_layout).getVisibility());
        assertEquals(View.VISIBLE, view(w2, R.id.describe_tv).getVisibility());
        assertTrue(text(w2, R.id.describe_tv).contains("赔偿10"));

        // A fresh screen for the expired order opens straight on the failed layout, without a
        // countdown.
        WaitingActivity again = openWaiting(late);
        await(() -> view(again, R.id.failed_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(again, R.id.time_layout).getVisibility());
        assertEquals(View.VISIBLE, view(again, R.id.describe_tv).getVisibility());
    }
}
