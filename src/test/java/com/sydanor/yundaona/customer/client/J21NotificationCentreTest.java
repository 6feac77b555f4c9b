/*
 * Tests the notification centre fed by JPush custom messages. push() broadcasts a message-received
 * intent, either raw or built as JSON with a type and a data object holding title, content and
 * goodsBillId. unread() counts unread rows through NotificationDao, and row() finds the centre's
 * adapter row whose cursor column 5 equals a category. tap() clicks that row and returns what it
 * started. The first test maps categories to screens, then deletes and clears rows. The second
 * opens a waybill from the system notification, and checks that a push received while logged out
 * adds nothing unread.
 */
package com.sydanor.yundaona.customer.client;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.TextView;
import com.sydanor.yundaona.customer.client.adapter.NotificationAdapter;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.*;
import com.sydanor.yundaona.customer.client.ui.fragment.MainHomeFragment;
import org.junit.Test;
import org.robolectric.*;
import java.util.List;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J21NotificationCentreTest extends ListsJobBase {

    static void push(String message) {
        broadcast(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, message);
    }

    /**
     * The message is built by string concatenation, so content and goodsId must not contain quotes
     * or backslashes or the JSON breaks.
     */
    static void push(int type, String content, String goodsId) {
        push("{\"type\":" + type + ",\"data\":{\"title\":\"运到哪\",\"content\":\"" + content + "\",\"goodsBillId\":\"" + goodsId + "\"}}");
    }

    /**
     * A DAO is opened on the application context for each count and destroyed after reading, so no
     * database handle stays open between checks.
     */
    static int unread() {
        NotificationDao dao = new NotificationDao(RuntimeEnvironment.getApplication());
        int n = dao.getUnReadCount();
        dao.destroy();
        return n;
    }

    static View row(NotificationActivity a, int category) {
        NotificationAdapter adapter = NotificationActivity.getAdapter(a);
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getCursor().moveToPosition(i);
            // Column 5 of the cursor holds the row's category. The first matching position wins,
            // so if two rows share a category only the earlier one is reachable.
            if (adapter.getCursor().getInt(5) == category) return adapter.getView(i, null, null);
        }
        throw new AssertionError("no row of category " + category);
    }

    /** The screen the row of the category asks for (null if none). */
    static Intent tap(NotificationActivity a, int category) {
        row(a, category).findViewById(R.id.contentArea).performClick();
        return shadowOf(a).getNextStartedActivity();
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
        // Of the six pushes, the one whose data lacks content and the one that is not JSON add no
        // unread row, leaving four.
        assertEquals(4, unread());

        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        MainHomeFragment home = fragment(main, MainHomeFragment.class);
        // The badge is the second child of the parent of the home screen's right image button.
        TextView badge = (TextView) ((ViewGroup) home.getRightImageButton().getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());
        home.getRightImageButton().performClick();
        NotificationActivity centre = next(main, NotificationActivity.class);
        assertEquals(4, NotificationActivity.getAdapter(centre).getCount());
        assertEquals("清空", centre.getRightButton().getText().toString());

        // Category 4 opens the waybill detail with the push's goods id. Once that detail has
        // loaded, its row counts as read, so unread drops from 4 to 3.
        Intent order = opens(tap(centre, 4), OrderInfoDetialActivity.class);
        assertEquals(id, order.getStringExtra(OrderInfoDetialActivity.EXTRAS_ID));
        OrderInfoDetialActivity detail = Robolectric.buildActivity(OrderInfoDetialActivity.class, order).setup().get();
        await(() -> OrderInfoDetialActivity.getGoods(detail) != null);
        assertEquals(3, unread());
        // Category 1 opens the coupon screen, category 2 opens the payment screen for the waybill,
        // and category 7 starts nothing.
        opens(tap(centre, 1), CouponActivity.class);
        assertEquals(id, opens(tap(centre, 2), OrderPayActivity.class).getStringExtra("extras_id"));
        assertNull(tap(centre, 7));

        // Deleting one row leaves three. The clear button then asks for confirmation, empties the
        // list, hides itself and leaves no unread rows.
        row(centre, 2).findViewById(R.id.delete).performClick();
        assertEquals(3, NotificationActivity.getAdapter(centre).getCount());
        centre.getRightButton().performClick();
        confirm();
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
        // The push also posts a system notification. The test opens the intent saved in the latest
        // notification's PendingIntent, just as a tap would.
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Intent open = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        OrderInfoDetialActivity detail = Robolectric.buildActivity(OrderInfoDetialActivity.class, open).setup().get();
        await(() -> OrderInfoDetialActivity.getGoods(detail) != null);
        // Loading the waybill from the system notification marks its stored row as read.
        assertEquals(0, unread());

        // After logging out on the server and clearing local user data, a push arrives. Logging
        // back in still shows no unread row.
        call("POST", "logout", "", "");
        AccountHelper.clearUserData(RuntimeEnvironment.getApplication());
        push(7, "你收到一张优惠券", "");
        login("13800002102");
        assertEquals(0, unread());
    }
}
