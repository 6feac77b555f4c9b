/*
 * Follows an order from waiting for drivers to the driver's map. publish fetches the server's test
 * goods, sets payType 6, publishes it, has the server pay the transaction and looks up the goods
 * id by that transaction. The waiting screen reacts to EventBus events. Driver-count events are
 * summed in the local database while the text shows the latest count. A SnagSuccessEvent shows a
 * success dialog and then moves to GoodsFlowLocationActivity. An order published an hour earlier
 * on the server clock makes the waiting screen stop scanning and offer cancelling.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sydanor.yundaona.customer.client.db.FindDriverNumDatabaseHelper;
import com.sydanor.yundaona.customer.client.eventbus.SnagNumberChangeEvent;
import com.sydanor.yundaona.customer.client.eventbus.SnagSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.GoodsFlowLocationActivity;
import com.sydanor.yundaona.customer.client.ui.activity.IntelligentFittingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderCancelActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SettingActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.MapFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J43GoodsFlowTest extends ServerTest {

    /** Publishes the server's test order, paid by Alipay as its provider reports, and returns its id. */
    private static String publish() throws Exception {
        // One token is read and used for all three requests, so the caller must be logged in
        // first.
        String token = AccountHelper.getToken();
        JSONObject goods = request("GET", "test_favorited", token).getJSONObject("data").getJSONObject("goods");
        goods.put("payType", 6);
        String tx = request("POST", "publish_goods", token, "info", goods.toString()).getJSONObject("data").getString("transactionId");
        // The server settles the transaction before the goods id is looked up by it.
        server.payTransaction(tx);
        return request("GET", "goods_by_transaction/" + tx, token).getJSONObject("data").getJSONObject("goods").getString("_id");
    }

    @Test
    public void waitCountsDriversThenMatchOpensTheMapOfTheDriver() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        login("13800143001");
        String id = publish();
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        IntelligentFittingActivity wait = Robolectric.buildActivity(IntelligentFittingActivity.class,
                new Intent(host, IntelligentFittingActivity.class).putExtra(IntelligentFittingActivity.EXTRAS_ID, id)).setup().get();
        // Events are posted only after the activity has loaded its goods, so they are not missed.
        await(() -> IntelligentFittingActivity.getGoods(wait) != null);
        EventBus.getDefault().post(new SnagNumberChangeEvent(3));
        EventBus.getDefault().post(new SnagNumberChangeEvent(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Worked example: counts 3 then 2 are stored as their sum "5", while the text shows only
        // the latest count, 2.
        assertEquals("5", new FindDriverNumDatabaseHelper(wait).query(id));
        assertEquals("已经推送给 2 位附近司机 ", text(wait, R.id.fitting_text));
        String waited = text(wait, R.id.waitingTime);
        // The waiting time is minutes followed by two-digit seconds, such as 0:02.
        assertTrue(waited, waited.matches("等待时间 \\d+:\\d\\d"));
        assertEquals(View.VISIBLE, wait.findViewById(R.id.scanning).getVisibility());
        assertEquals(View.GONE, wait.findViewById(R.id.submit).getVisibility());

        // The server clock moves back an hour for the publish and then forward again, so this
        // order is an hour old when its screen opens.
        server.advanceTime(-3600000L);
        String late = publish();
        server.advanceTime(3600000L);
        IntelligentFittingActivity none = Robolectric.buildActivity(IntelligentFittingActivity.class,
                new Intent(host, IntelligentFittingActivity.class).putExtra(IntelligentFittingActivity.EXTRAS_ID, late)).setup().get();
        await(() -> IntelligentFittingActivity.getGoods(none) != null);
        // After one second the screen has given up: scanning is hidden, and the tip suggests
        // cancelling and ordering again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, none.findViewById(R.id.scanning).getVisibility());
        assertEquals("附近司机都在接单中\n可取消后重新下单", text(none, R.id.comment_tips));
        none.findViewById(R.id.submit).performClick();
        Intent cancel = shadowOf(none).getNextStartedActivity();
        assertEquals(OrderCancelActivity.class.getName(), cancel.getComponent().getClassName());
        // The cancel intent carries the late order's id under extra_order_id.
        assertEquals(late, cancel.getStringExtra("extra_order_id"));

        // The server assigns the driver's phone before the success event, and the map later dials
        // this number.
        server.takeOrder(id, "13700000043");
        EventBus.getDefault().post(new SnagSuccessEvent(id));
        idle();
        assertTrue(IntelligentFittingActivity.getSuccessDialog(wait).getDialog().isShowing());
        // Three seconds after the success dialog the waiting activity has finished and started the
        // map screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(wait.isFinishing());
        Intent flow = shadowOf(wait).getNextStartedActivity();
        assertEquals(GoodsFlowLocationActivity.class.getName(), flow.getComponent().getClassName());

        GoodsFlowLocationActivity map = Robolectric.buildActivity(GoodsFlowLocationActivity.class, flow).setup().get();
        MapFragment m = fragment(map, MapFragment.class);
        // The map fragment fills its views asynchronously, so the test waits until the info text
        // is non-empty.
        await(() -> MapFragment.getInfoView(m).getText().length() > 0);
        assertEquals("司机0", MapFragment.getDriverNameView(m).getText().toString());
        String info = MapFragment.getInfoView(m).getText().toString();
        // The distance to pickup is shown with one decimal, followed by kilometres.
        assertTrue(info, info.matches("距提货点：\\d+\\.\\d 公里"));
        assertTrue(MapFragment.getAddressView(m).getText().toString().startsWith("当前位置："));
        map.findViewById(R.id.phone).performClick();
        // The phone click starts the dial intent only after a confirmation.
        confirm();
        assertEquals("tel:13700000043", shadowOf(map).getNextStartedActivity().getDataString());
        map.findViewById(R.id.rightButton).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(OrderInfoDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("extras_id"));
        map.findViewById(R.id.leftImageButton).performClick();
        assertTrue(map.isFinishing());
    }
}
