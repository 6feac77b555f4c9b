package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.adapter.NotificationAdapter;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.push.MyReceiver;
import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.NotificationActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.MainHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class J21NotificationCentreTest extends ListsJobBase {

    static void push(String message) {
        Context app = RuntimeEnvironment.getApplication();
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
    }

    static void push(int type, String content, String goodsId) {
        push("{\"type\":" + type + ",\"data\":{\"title\":\"运到哪\",\"content\":\"" + content + "\",\"goodsBillId\":\"" + goodsId + "\"}}");
    }

    static int unread() {
        NotificationDao dao = new NotificationDao(RuntimeEnvironment.getApplication());
        int n = dao.getUnReadCount();
        dao.destroy();
        return n;
    }

    /** Taps the row of the category; returns the screen it asked for (null if none). */
    static Intent tap(NotificationActivity a, int category) {
        NotificationAdapter adapter = NotificationActivity.getAdapter(a);
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getCursor().moveToPosition(i);
            if (adapter.getCursor().getInt(5) == category) {
                adapter.getView(i, null, (ListView) a.findViewById(R.id.listView)).findViewById(R.id.contentArea).performClick();
                return shadowOf(a).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row of category " + category);
    }

    @Test
    public void pushMessagesAreListedOpenedByCategoryDeletedAndCleared() throws Exception {
        login("13800002101");
        String id = publish("瓷砖", 23.20, 113.30);
        push(7, "你收到一张优惠券", "");
        push(9, "运单待付款", id);
        push(11, "运单有新留言", id);
        push(3, "张师傅已接单", id);
        push("{\"type\":11,\"data\":{\"title\":\"缺少内容\"}}");
        push("不是JSON");
        assertEquals(4, unread());

        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        MainHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainHomeFragment) home = (MainHomeFragment) f;
        TextView badge = (TextView) ((android.view.ViewGroup) home.getRightImageButton().getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());
        home.getRightImageButton().performClick();
        NotificationActivity centre = next(main, NotificationActivity.class);
        assertEquals(4, NotificationActivity.getAdapter(centre).getCount());
        assertEquals("清空", centre.getRightButton().getText().toString());

        Intent order = tap(centre, 4);
        assertEquals(OrderInfoDetialActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(id, order.getStringExtra(OrderInfoDetialActivity.EXTRAS_ID));
        OrderInfoDetialActivity detail = Robolectric.buildActivity(OrderInfoDetialActivity.class, order).setup().get();
        await(() -> OrderInfoDetialActivity.getGoods(detail) != null);
        assertEquals(3, unread());
        Intent coupon = tap(centre, 1);
        assertEquals(CouponActivity.class.getName(), coupon.getComponent().getClassName());
        Intent pay = tap(centre, 2);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("extras_id"));
        assertNull(tap(centre, 7));

        NotificationAdapter adapter = NotificationActivity.getAdapter(centre);
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getCursor().moveToPosition(i);
            if (adapter.getCursor().getInt(5) == 2) {
                adapter.getView(i, null, null).findViewById(R.id.delete).performClick();
                break;
            }
        }
        assertEquals(3, NotificationActivity.getAdapter(centre).getCount());

        centre.getRightButton().performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, NotificationActivity.getAdapter(centre).getCount());
        assertEquals(View.GONE, centre.getRightButton().getVisibility());
        assertEquals(0, unread());
    }

    @Test
    public void systemNotificationOfAChangedWaybillMarksItsRowReadAndNoRowIsKeptLoggedOut() throws Exception {
        login("13800002102");
        String id = publish("木门", 23.15, 113.28);
        push(11, "运单已变更", id);
        assertEquals(1, unread());
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification n = shown.get(shown.size() - 1);
        assertEquals("运到哪", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        Activity detail = Robolectric.buildActivity(OrderInfoDetialActivity.class, open).setup().get();
        await(() -> OrderInfoDetialActivity.getGoods((OrderInfoDetialActivity) detail) != null);
        assertEquals("运单详情", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(0, unread());

        call("POST", "logout", "", "");
        com.sydanor.yundaona.customer.client.helper.AccountHelper.clearUserData(RuntimeEnvironment.getApplication());
        push(7, "你收到一张优惠券", "");
        login("13800002102");
        assertEquals(0, unread());
    }
}
