/*
 * Cancels taken orders from the waiting screen and checks what the server records. clickCancel
 * returns either the cancel screen's intent, or null when a fee warning dialog appears instead,
 * and submit fills in that screen's reason list and remark. One case cancels early with no fee;
 * the other cancels after the timeout and is charged 20 yuan.
 */
package com.sydanor.yundaona.customer.client;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.ui.activity.OrderCancelActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.goods;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.openWaiting;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.publishOrder;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J14CancelOrderTest extends ServerTest {

    private static Intent clickCancel(WaitingActivity w) throws Exception {
        // Waits for the goods first, so that the cancel button acts on a loaded order.
        await(() -> WaitingActivity.getGoods(w) != null);
        view(w, R.id.cancel_btn).performClick();
        final Intent[] next = new Intent[1];
        // The intent is saved inside the condition because getNextStartedActivity removes it from
        // the queue. A null return means the CancelDialog fragment appeared instead.
        await(() -> (next[0] = shadowOf(w).getNextStartedActivity()) != null
                || w.getFragmentManager().findFragmentByTag("CancelDialog") != null);
        return next[0];
    }

    private static OrderCancelActivity submit(Intent intent, String remark, int... reasons) throws Exception {
        OrderCancelActivity c = Robolectric.buildActivity(OrderCancelActivity.class, intent).setup().get();
        ListView list = (ListView) c.findViewById(R.id.list_view);
        // populateItems creates the list's row views so that getChildAt can reach the checkboxes;
        // each index in reasons ticks one row.
        shadowOf(list).populateItems();
        for (int i : reasons) list.getChildAt(i).findViewById(R.id.checkbox).performClick();
        type(c, R.id.remark, remark);
        c.findViewById(R.id.ok_btn).performClick();
        await(c::isFinishing);
        return c;
    }

    @Test
    public void cancelsWithChosenReasonsAndClosesTheWaitingScreen() throws Exception {
        login("13822221111");
        String id = publishOrder();
        server.takeOrder(id, "13900000003");
        WaitingActivity w = openWaiting(id);
        Intent intent = clickCancel(w);
        assertEquals(OrderCancelActivity.class.getName(), intent.getComponent().getClassName());
        // The default passed is true, so reading false shows the extra was really set to false.
        // The pay type 5 is the one publishOrder uses.
        assertFalse(intent.getBooleanExtra(OrderCancelActivity.EXTRA_ORDER_FORCE, true));
        assertEquals(5, intent.getIntExtra(OrderCancelActivity.EXTRA_ORDER_PAY_TYPE, 0));

        OrderCancelActivity c = Robolectric.buildActivity(OrderCancelActivity.class, intent).setup().get();
        assertEquals(View.GONE, c.findViewById(R.id.tip_layout).getVisibility());
        assertEquals(5, ((ListView) c.findViewById(R.id.list_view)).getAdapter().getCount());
        // With no reason ticked, OK is refused with a toast, the screen stays open and the server
        // status stays 2.
        c.findViewById(R.id.ok_btn).performClick();
        assertEquals("取消原因至少要选一个", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        assertEquals(2, goods(id).getInt("status"));

        // A fresh cancel screen is built from the same intent. Rows 0 and 3 plus the remark
        // produce the reason text below: the labels joined by a space, with the remark in
        // parentheses.
        submit(intent, "不用了", 0, 3);
        assertEquals("运单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, goods(id).getInt("status"));
        assertEquals("计划有变 找到其他车辆 (不用了)", goods(id).getString("cancelReason"));
        assertEquals(0, goods(id).getDouble("cancelPayout"), 0);
        // The waiting screen closes even though the cancel was submitted from a separate activity.
        assertTrue(w.isFinishing());
    }

    @Test
    public void cancelAfterTheTimeoutAsksFirstAndChargesTheFee() throws Exception {
        login("13822223333");
        String id = publishOrder();
        server.takeOrder(id, "13900000001");
        // Six minutes after the take, the cancel button shows the fee dialog instead of opening
        // the cancel screen, and that dialog's cancel button starts nothing.
        server.advanceTime(6 * 60000L);
        WaitingActivity w = openWaiting(id);
        assertNull(clickCancel(w));
        DialogFragment dialog = (DialogFragment) w.getFragmentManager().findFragmentByTag("CancelDialog");
        assertTrue(((TextView) dialog.getDialog().findViewById(R.id.CancelTv)).getText().toString().contains("20元放空费"));
        dialog.getDialog().findViewById(R.id.cancel_btn).performClick();
        assertNull(shadowOf(w).getNextStartedActivity());

        clickCancel(w);
        ((DialogFragment) w.getFragmentManager().findFragmentByTag("CancelDialog")).getDialog().findViewById(R.id.ok_btn).performClick();
        Intent intent = shadowOf(w).getNextStartedActivity();
        // The default here is false, so reading true shows that the OK button set the force extra.
        assertTrue(intent.getBooleanExtra(OrderCancelActivity.EXTRA_ORDER_FORCE, false));
        OrderCancelActivity c = Robolectric.buildActivity(OrderCancelActivity.class, intent).setup().get();
        assertTrue(text(c, R.id.warming_tv), text(c, R.id.warming_tv).contains("取消运单将收取20元放空费"));

        submit(intent, "", 1);
        assertEquals(-1, goods(id).getInt("status"));
        // An empty remark still yields empty parentheses, as in "司机迟到 ()", and the server records
        // the 20 yuan fee as the payout.
        assertEquals("司机迟到 ()", goods(id).getString("cancelReason"));
        assertEquals(20, goods(id).getDouble("cancelPayout"), 0);
    }
}
