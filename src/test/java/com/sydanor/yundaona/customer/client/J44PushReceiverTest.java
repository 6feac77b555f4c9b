/*
 * Drives the app's push receiver by broadcasting push intents, then checks the notification it
 * shows, the row it stores, the screen the notification opens and the bus events it posts. message
 * empties the notification manager before each broadcast, so it sees only what that one message
 * produced; data builds the message JSON and row reads back the stored row by its local id. The
 * single test depends on its order: it logs in first so stored rows carry the user's uid,
 * registers Events only around the cases without a notification and the opened taps, and logs out
 * last, because after that nothing is stored.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.eventbus.OrderChangeEvent;
import com.sydanor.yundaona.customer.client.eventbus.ServiceInEvent;
import com.sydanor.yundaona.customer.client.eventbus.SnagNumberChangeEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J44PushReceiverTest extends ServerTest {

    /**
     * Collects the events in arrival order, so the test reads them by position: 0 is the grab
     * count, 1 the staff claim and 2 the order change. The bus finds the subscribers by the public
     * method name onEvent and the parameter type.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        public void onEvent(SnagNumberChangeEvent e) { got.add(e); }

        public void onEvent(ServiceInEvent e) { got.add(e); }

        public void onEvent(OrderChangeEvent e) { got.add(e); }
    }

    /**
     * Robolectric shadow of the application's notification manager, read for the notifications
     * shown so far.
     */
    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Sends a custom message; returns the one notification it shows, or null when it shows none. */
    static Notification message(String json) {
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The manager was emptied just above, so the list read next holds only what this broadcast
        // showed, and get(0) cannot return an older notification.
        broadcast(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, json);
        List<Notification> all = notifications().getAllNotifications();
        // Each message may show at most one notification; a second one fails the test here instead
        // of being ignored.
        assertTrue(all.size() <= 1);
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Title and content end with the type number, so the assertions can tell the messages apart:
     * data(3, "g3") has title 标题3, content 内容3 and goodsBillId g3.
     */
    static String data(int type, String goodsId) {
        return "{\"type\":" + type + ",\"data\":{\"title\":\"标题" + type + "\",\"content\":\"内容" + type + "\",\"goodsBillId\":\"" + goodsId + "\"}}";
    }

    /** The stored row: type, object id, title, read flag. */
    static String row(long id) {
        // Reads the row by its local _id and formats it as type|id|title|isread|uid, or returns
        // null when there is no such row; the test expects the title column to hold the message's
        // content text.
        Cursor c = new NotificationDao(RuntimeEnvironment.getApplication()).getReadDb()
                .rawQuery("select type, id, title, isread, uid from notification where _id=?", new String[]{String.valueOf(id)});
        String r = c.moveToFirst() ? c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getInt(3) + "|" + c.getString(4) : null;
        c.close();
        return r;
    }

    @Test
    public void eachMessageTypeGivesItsNotificationRowAndScreen() throws Exception {
        // Logging in before any message makes each stored row carry this user's uid, which is the
        // last field compared.
        login("13800044101");
        String uid = AccountHelper.getUser()._id;
        // type, stored category, screen, key of the row id in the screen's intent
        Object[][] shown = {
                {3, 7, WaitingActivity.class, WaitingActivity.EXTRAS_NOTIFICATION_ID},
                {7, 1, CouponActivity.class, CouponActivity.EXTRAS_NOTIFICATION_ID},
                {9, 2, OrderPayActivity.class, OrderPayActivity.EXTRAS_NOTIFICATION_ID},
                {8, 3, WaitingActivity.class, WaitingActivity.EXTRAS_NOTIFICATION_ID},
                {11, 4, OrderInfoDetialActivity.class, OrderInfoDetialActivity.EXTRAS_NOTIFICATION_ID},
                {13, 5, WaitingActivity.class, WaitingActivity.EXTRAS_NOTIFICATION_ID},
                {14, 6, WaitingActivity.class, WaitingActivity.EXTRAS_NOTIFICATION_ID},
        };
        // Holds the screen intent of the type 7 notification, which is used later to open
        // CouponActivity and check that its row is marked read.
        Intent coupon = null;
        for (Object[] s : shown) {
            int type = (int) s[0];
            Notification n = message(data(type, "g" + type));
            assertEquals("标题" + type, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("内容" + type, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent screen = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(((Class<?>) s[2]).getName(), screen.getComponent().getClassName());
            // Each screen carries the stored row id under its own key; a missing id gives -1,
            // row(-1) returns null and the comparison fails.
            long id = screen.getLongExtra((String) s[3], -1);
            // Type 7 is stored with an empty object id, so its row reads 1||内容7|0|uid, while type
            // 3 gives 7|g3|内容3|0|uid.
            String objectId = type == 7 ? "" : "g" + type;
            assertEquals(s[1] + "|" + objectId + "|内容" + type + "|0|" + uid, row(id));
            // Every screen except the coupon one also receives the goods id as extras_id.
            if (type != 7) assertEquals("g" + type, screen.getStringExtra("extras_id"));
            else coupon = screen;
        }
        // type 9 also looks up the first unpaid order
        assertTrue(runStarted().contains("GetFirstUnPayOrderIdIntentService"));

        // opening the coupon notification marks its row read
        Robolectric.buildActivity(CouponActivity.class, coupon).setup();
        // Opening the coupon screen with the notification's intent sets isread to 1; startsWith
        // leaves out the uid.
        assertTrue(row(coupon.getLongExtra(CouponActivity.EXTRAS_NOTIFICATION_ID, -1)).startsWith("1||内容7|1|"));

        // types without a notification: 2 grab count, 4 config change, 6 staff claim
        Events events = new Events();
        // The subscriber is registered only after the loop, so index 0 of got is the type 2 event.
        EventBus.getDefault().register(events);
        assertEquals(null, message("{\"type\":2,\"data\":{\"find\":3}}"));
        // The message's find value of 3 arrives as the event's num.
        assertEquals(3, ((SnagNumberChangeEvent) events.got.get(0)).num);
        assertEquals(null, message("{\"type\":4}"));
        assertTrue(runStarted().contains("CofigIntentService"));
        assertEquals(null, message("{\"type\":6,\"data\":{\"goodsBillId\":\"g6\",\"name\":\"客服\",\"phone\":\"4000\",\"uuid\":\"YD1\",\"avatar\":\"\"}}"));
        // The waybill uuid YD1 arrives with the prefix 运单：.
        assertEquals("运单：YD1", ((ServiceInEvent) events.got.get(1)).uuid);

        // a message missing its data is dropped whole: no row, no notification
        int rows = J33LogoutTest.rows(uid);
        assertEquals(null, message("{\"type\":3,\"data\":{\"title\":\"t\"}}"));
        assertEquals(rows, J33LogoutTest.rows(uid));

        // tapping a notification: with a goods id its detail opens, without one the home screen
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"goodsId\":\"g3\"}");
        // An opened notification whose extras hold a goodsId starts the order detail screen with
        // that id and also posts an OrderChangeEvent, which is index 2.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("g3", open.getStringExtra(OrderDetailActivity.EXTRAS_ORDER_ID));
        assertEquals("g3", ((OrderChangeEvent) events.got.get(2)).orderId);
        // Empty extras lead to the home screen instead.
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{}");
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Unregistered before logout so that no later event lands in got.
        EventBus.getDefault().unregister(events);

        // logged out: the notification still shows, but nothing is stored
        AccountHelper.clearUserData(RuntimeEnvironment.getApplication());
        Notification n = message(data(7, ""));
        // The default value passed here is 0, so the expected -1 has to come from the receiver
        // putting -1 into the intent when no row is stored.
        assertEquals(-1, shadowOf(n.contentIntent).getSavedIntent().getLongExtra(CouponActivity.EXTRAS_NOTIFICATION_ID, 0));
    }
}
