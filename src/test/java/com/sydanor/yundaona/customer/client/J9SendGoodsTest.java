/*
 * Drives the send-goods flow through real activities on Robolectric against the local server,
 * starting from the home screen or from an order's again action and ending at the intent that
 * opens the confirm screen. Each step takes the intent the current screen started, builds the
 * target screen from it, and hands results back by hand with receiveResult. Between steps, await
 * lets server replies run on the main thread. The static helpers confirmGoods, awaitDistance and
 * price are package-visible.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.AddAddressActivity;
import com.sydanor.yundaona.customer.client.ui.activity.AddressListActivity;
import com.sydanor.yundaona.customer.client.ui.activity.BeSureOrderActivity;
import com.sydanor.yundaona.customer.client.ui.activity.GoodsInfoActivity;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderListActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.OrderListFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydanor.yundaona.customer.client.J10ConfirmPayTest.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J9SendGoodsTest extends ServerTest {

    /**
     * Taps submit, checks that the next started screen is BeSureOrderActivity, and parses the
     * goods JSON it carries under extra_publish_goods.
     */
    static PublicGoodsBean confirmGoods(SendGoodsActivity send) {
        send.findViewById(R.id.submit).performClick();
        Intent toConfirm = shadowOf(send).getNextStartedActivity();
        assertEquals(BeSureOrderActivity.class.getName(), toConfirm.getComponent().getClassName());
        return ConverUtil.jsonToBean(toConfirm.getStringExtra("extra_publish_goods"), PublicGoodsBean.class);
    }

    /**
     * The route length is filled in after a server reply, so this waits for the 总里程 prefix.
     * Because await stops silently after 100 rounds of 50 ms, a timeout only shows up as a failed
     * assertion later.
     */
    static void awaitDistance(SendGoodsActivity send) throws Exception {
        TextView distance = send.findViewById(R.id.distance);
        await(() -> distance.getText().toString().startsWith("总里程"));
    }

    static String price(SendGoodsActivity send) {
        return text(send, R.id.price_detail);
    }

    @Test
    public void publishFromTheDefaultPickupAndDeliverySites() throws Exception {
        // A version_code of 1 gets past the guide, so the home screen opens directly.
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        login("13800000009");
        // This default site is the one that later shows up as the last stop, toSites[1].
        J11PublishWizardTest.defaultSite(2, "广州火车站", 23.1552, 113.2643);
        runService(UserInfoRefreshIntentService.class, new Intent());
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        runStartedLocationService();
        // Waits until the location fix has become the pickup site held by AccountHelper.
        await(() -> AccountHelper.getPickBean() != null);

        home.findViewById(R.id.publish).performClick();
        SendGoodsActivity send = next(home, SendGoodsActivity.class);
        awaitDistance(send);
        assertEquals("总里程 8.3 公里", text(send, R.id.distance));
        // Submitting before a vehicle type is chosen only shows a toast. The price stays empty
        // until a type is picked.
        send.findViewById(R.id.submit).performClick();
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.chk_two_six).performClick();
        // Choosing the 2.6 m type starts the price lookup. For the 8.3 km route the screen shows
        // 57.
        await(() -> price(send).length() > 0);
        assertEquals("￥ 57 元", price(send));

        send.findViewById(R.id.add_middle_address).performClick();
        Intent toList = shadowOf(send).getNextStartedActivity();
        // The address list opens with type 2 and at first holds one entry.
        assertEquals(2, toList.getIntExtra("common_type_key", 0));
        AddressListActivity sites = Robolectric.buildActivity(AddressListActivity.class, toList).setup().get();
        await(() -> AddressListActivity.getAddressAdapter(sites).entities.size() == 1);
        sites.findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(sites).getNextStartedActivityForResult();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, toAdd.intent).setup().get();
        // The new stop uses the current location, so only the phone needs typing.
        add.findViewById(R.id.show_current_address).performClick();
        type(add, R.id.contact_phone, "13700000001");
        add.findViewById(R.id.submit).performClick();
        await(add::isFinishing);
        // Results are relayed in reverse order: the add screen to the list, then the list to the
        // send screen. The list's result must carry a siteId before the send screen takes it.
        shadowOf(sites).receiveResult(toAdd.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertNotNull(ConverUtil.jsonToBean(shadowOf(sites).getResultIntent().getStringExtra("extras_address"), AddressBean.class).siteId);
        shadowOf(send).receiveResult(toList, Activity.RESULT_OK, shadowOf(sites).getResultIntent());
        // Both the distance and the price must move away from their two-stop values before the new
        // total is read.
        await(() -> !"总里程 8.3 公里".equals(text(send, R.id.distance)) && !"￥ 57 元".equals(price(send)));
        int metres = SendGoodsActivity.getDistance(send).total;
        // The expected price comes from the server for the new route length in metres, at
        // price[1].carBodyList[0]. The equality below shows this is the entry the screen displays
        // for the chosen type.
        int expected = call("car_type_price//" + metres + "/3").getJSONObject("data").getJSONArray("price").getJSONObject(1)
                .getJSONArray("carBodyList").getJSONObject(0).getInt("price");
        assertEquals("￥ " + expected + " 元", price(send));

        // The message screen's comment comes back as its result and ends up in goodsInfo.comment.
        send.findViewById(R.id.talk_driver).performClick();
        Intent toMessage = shadowOf(send).getNextStartedActivity();
        GoodsInfoActivity message = Robolectric.buildActivity(GoodsInfoActivity.class, toMessage).setup().get();
        type(message, R.id.comment, "小心轻放");
        message.findViewById(R.id.submit).performClick();
        shadowOf(send).receiveResult(toMessage, Activity.RESULT_OK, shadowOf(message).getResultIntent());
        // The stop order is: from the current location, then the added middle stop, then the
        // default site. lineId stays null because this is not a fixed line.
        PublicGoodsBean goods = confirmGoods(send);
        assertEquals(expected, goods.clientTotalBill);
        assertEquals("26", goods.needCars.get(0).carType);
        assertEquals("阅江西路", goods.fromSites.get(0).siteInfo.addressInfo.site);
        assertEquals("阅江西路", goods.toSites.get(0).siteInfo.addressInfo.site);
        assertEquals("广州火车站", goods.toSites.get(1).siteInfo.addressInfo.site);
        assertEquals("小心轻放", goods.goodsInfo.comment);
        assertNull(goods.lineId);
    }

    @Test
    public void publishAgainPrefillsTheOrderAsAFixedLineAtItsPrice() throws Exception {
        // A first order is made through the home publish flow for another phone. It is paid from
        // the wallet (payType 5) after a recharge, so the order list has a row to act on.
        PublicGoodsBean first = ConverUtil.jsonToBean(J8HomePublishTest.orderFromHome("13800000019")
                .getStringExtra("extra_publish_goods"), PublicGoodsBean.class);
        J10ConfirmPayTest.recharge();
        first.payType = 5;
        call("publish_goods", "info", first.toJosn());

        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        OrderListFragment going = (OrderListFragment) orders.getSupportFragmentManager().getFragments().get(0);
        // The adapter is null until the first load, so both conditions are checked before reading
        // rows.
        await(() -> OrderListFragment.getAdapter(going) != null && OrderListFragment.getAdapter(going).entities.size() > 0);
        going.onMenu(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.again).performClick();
        // The one-slot array lets the lambda keep the intent. The again action starts the screen
        // only after a server reply, so this polls for it.
        Intent[] again = new Intent[1];
        await(() -> (again[0] = shadowOf(orders).getNextStartedActivity()) != null);
        SendGoodsActivity line = Robolectric.buildActivity(SendGoodsActivity.class, again[0]).setup().get();
        awaitDistance(line);
        // Reopened as a fixed line: the coach type is checked, the 4.2 m type is disabled, and the
        // price is the line's 29 rather than a distance price.
        assertTrue(((RadioButton) line.findViewById(R.id.chk_coach)).isChecked());
        assertFalse(line.findViewById(R.id.chk_four_two).isEnabled());
        assertEquals("￥ 29 元", price(line));
        PublicGoodsBean goods = confirmGoods(line);
        // The fixed line's id is carried into the goods.
        assertEquals("linId", goods.lineId);
        assertEquals("广州东站", goods.toSites.get(0).siteInfo.addressInfo.site);
        goods.payType = 5;
        // Publishing the prefilled goods shows that the server bills the line price.
        JSONObject published = call("publish_goods", "info", goods.toJosn()).getJSONObject("data").getJSONObject("goods");
        assertEquals(29, published.getJSONObject("feeTotalInfo").getInt("clientTotalBill"));
    }
}
