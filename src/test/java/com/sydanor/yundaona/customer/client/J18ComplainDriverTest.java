/*
 * Drives two complaint flows against the test server. The first files a complaint from the waiting
 * screen of an order that has been taken and marked arrived. The second files one from the
 * finished-order detail page through the complaint form. Each test acts through the UI, then uses
 * complaintsOf to read back the complaints the server stored for that order, checking their
 * content and target driver. Both tests then show that a second complaint is not offered or is
 * refused.
 */
package com.sydanor.yundaona.customer.client;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sydanor.yundaona.customer.client.eventbus.OrderCancelEvent;
import com.sydanor.yundaona.customer.client.ui.activity.CompliantDriverActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import de.greenrobot.event.EventBus;

import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.finishedOrder;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.goods;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.openWaiting;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.publishOrder;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.view;
import static com.sydanor.yundaona.customer.client.J17RateDriverTest.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J18ComplainDriverTest extends ServerTest {

    /**
     * EventBus subscriber that records the id of the last OrderCancelEvent it receives. The second
     * test registers it to confirm that submitting the form posts that event with the order's id.
     */
    public static class Closed {
        String id;

        public void onEvent(OrderCancelEvent e) {
            id = e.id;
        }
    }

    /**
     * Returns the server's complaints, narrowed to those whose goodsId equals id. removeIf changes
     * the list that server.complaints() returns, so that list must be modifiable. A complaint
     * without goodsId makes getAsString fail on null.
     */
    private static List<JsonObject> complaintsOf(String id) {
        List<JsonObject> l = server.complaints();
        l.removeIf(c -> !id.equals(c.get("goodsId").getAsString()));
        return l;
    }

    /**
     * Runs idle() after the click so the fragment transaction that shows the dialog has been
     * applied before the tag lookup. If no fragment with that tag was added, the lookup returns
     * null.
     */
    private static DialogFragment complainDialog(WaitingActivity w) {
        view(w, R.id.complaint_btn).performClick();
        idle();
        return (DialogFragment) w.getFragmentManager().findFragmentByTag("ComplainDialog");
    }

    @Test
    public void complainsAboutALateDriverFromTheWaitingScreen() throws Exception {
        login("13844441111");
        String id = publishOrder();
        server.takeOrder(id, "13900000003");
        server.arrive(id);
        WaitingActivity w = openWaiting(id);
        // The complaint button appears only once the order state has loaded. The filed-complaint
        // text stays hidden until a complaint exists.
        await(() -> view(w, R.id.complaint_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(w, R.id.complaint_text).getVisibility());
        // Cancelling the dialog must send nothing, so the server still holds no complaint for this
        // order.
        complainDialog(w).getDialog().findViewById(R.id.cancel).performClick();
        assertTrue(complaintsOf(id).isEmpty());

        // Confirming files the complaint, and the screen then swaps the button for the
        // filed-complaint text.
        complainDialog(w).getDialog().findViewById(R.id.ok_btn).performClick();
        await(() -> view(w, R.id.complaint_text).getVisibility() == View.VISIBLE);
        assertEquals("您的投诉已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(w, R.id.complaint_btn).getVisibility());
        // A waiting-screen complaint carries a fixed content string and targets the driver stored
        // on the goods record.
        JsonObject c = complaintsOf(id).get(0);
        assertEquals("一小时未到投诉", c.get("content").getAsString());
        assertEquals(goods(id).getString("driverId"), c.get("target").getAsString());

        // A new activity instance shows the filed state again, so that state does not depend on
        // the first instance's views.
        WaitingActivity again = openWaiting(id);
        await(() -> view(again, R.id.complaint_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(again, R.id.complaint_btn).getVisibility());
    }

    @Test
    public void complainsWithReasonsFromTheCompletedPageOnlyOnce() throws Exception {
        login("13844442222");
        String id = finishedOrder("13900000001");
        OrderDetailActivity d = openDetail(id);
        assertEquals("投诉", d.getRightButton().getText().toString());
        d.getRightButton().performClick();
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals(CompliantDriverActivity.class.getName(), intent.getComponent().getClassName());
        // The listener is registered before the form is built so the event posted on submit is
        // caught. It is unregistered in finally so a failed assertion cannot leave it on the
        // default bus for later tests.
        Closed listener = new Closed();
        EventBus.getDefault().register(listener);
        try {
            CompliantDriverActivity c = Robolectric.buildActivity(CompliantDriverActivity.class, intent).setup().get();
            ListView list = (ListView) c.findViewById(R.id.list_view);
            shadowOf(list).populateItems();
            // Five reasons are listed. Rows 1 and 2 are checked, and the remark is typed with
            // spaces around it.
            assertEquals(5, list.getChildCount());
            list.getChildAt(1).findViewById(R.id.checkbox).performClick();
            list.getChildAt(2).findViewById(R.id.checkbox).performClick();
            type(c, R.id.remark, " 多收50元 ");
            c.findViewById(R.id.ok_btn).performClick();
            await(c::isFinishing);
            assertEquals("您的投诉已提交", ShadowToast.getTextOfLatestToast());
            assertEquals(id, listener.id);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // The expected content is each checked reason followed by a space, then a space and the
        // remark, trimmed and put in parentheses.
        JsonObject sent = complaintsOf(id).get(0);
        assertEquals("司机态度恶劣 司机加价  (多收50元)", sent.get("content").getAsString());
        assertEquals(goods(id).getString("driverId"), sent.get("target").getAsString());

        // A second form for the same order submits with nothing checked. The server refuses the
        // repeat, so the screen stays open, no complaint is added and no screen starts.
        CompliantDriverActivity twice = Robolectric.buildActivity(CompliantDriverActivity.class, intent).setup().get();
        twice.findViewById(R.id.ok_btn).performClick();
        awaitEquals("该运单已投诉", ShadowToast::getTextOfLatestToast);
        assertFalse(twice.isFinishing());
        assertEquals(1, complaintsOf(id).size());
        assertNull(shadowOf(twice).getNextStartedActivity());
    }
}
