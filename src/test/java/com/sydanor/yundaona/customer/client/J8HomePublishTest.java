/*
 * Drives the home order form against the test server. home waits for the pickup row, pickStop
 * fills a stop through AddAcceptSiteActivity and hands its result back by hand, and awaitPrice
 * waits for the computed price; orderFromHome chains these for other tests. The tests check how
 * prices change with options, a regular-site discount, a midway stop with a contact phone and the
 * return-goods prompt. They also check the PublicGoodsBean JSON passed to BeSureOrderActivity.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.ui.activity.AddAcceptSiteActivity;
import com.sydanor.yundaona.customer.client.ui.activity.BeSureOrderActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.time.Duration;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J8HomePublishTest extends ServerTest {

    /** Home screen of a logged-in user, pickup filled from the location fix (广州塔). */
    static MainActivity home(String phone) throws Exception {
        MainActivity main = PlacesBase.home(phone);
        ListView list = main.findViewById(R.id.list);
        // Row 0 turning into view type 1 is taken as the pickup address being filled from the
        // location fix.
        await(() -> list.getAdapter().getItemViewType(0) == 1);
        return main;
    }

    /** Taps the row's "add" text (empty slot), picks the first search hit for the keyword, hands the result back. */
    static void pickStop(MainActivity main, int row, String keyword) throws Exception {
        ListView list = main.findViewById(R.id.list);
        // Tapping the row's text opens the stop picker, which receives the row index so the result
        // can go back to the same row.
        list.getAdapter().getView(row, null, list).findViewById(R.id.text).performClick();
        Intent toPicker = shadowOf(main).getNextStartedActivity();
        assertEquals(AddAcceptSiteActivity.class.getName(), toPicker.getComponent().getClassName());
        assertEquals(row, toPicker.getIntExtra("extras_address_index", -1));
        AddAcceptSiteActivity picker = Robolectric.buildActivity(AddAcceptSiteActivity.class, toPicker).setup().get();
        AbsListView found;
        // With no keyword, the picker's grid is used as it is; the second test first adds a
        // regular site through custom_sites so the grid has an entry.
        if (keyword == null) {
            found = picker.findViewById(R.id.grid_view);
        } else {
            EditText edit = picker.findViewById(R.id.keyword);
            edit.setText(keyword);
            // Sends the keyboard's search action, the same way a user starts a search.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            found = picker.findViewById(R.id.list_view);
        }
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // The picker's result is delivered by hand, because Robolectric does not route it back.
        shadowOf(main).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    static TextView awaitPrice(MainActivity main) throws Exception {
        TextView price = main.findViewById(R.id.price_detail);
        // The price text starts with ￥ once it is computed; one more second on the main looper
        // runs delayed posts before visibility is checked.
        await(() -> price.getText().toString().startsWith("￥"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, price.getVisibility());
        return price;
    }

    /** The confirmation intent of an order 广州塔 → 广州东站 with return goods, from the home form. */
    static Intent orderFromHome(String phone) throws Exception {
        MainActivity main = home(phone);
        pickStop(main, 1, "广州东站");
        awaitPrice(main);
        main.findViewById(R.id.need_return).performClick();
        main.findViewById(R.id.submit).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeFormPricesRouteAndOpensConfirmation() throws Exception {
        MainActivity main = home("13800000008");
        ListView list = main.findViewById(R.id.list);
        TextView pick = list.getAdapter().getView(0, null, list).findViewById(R.id.startAddress);
        assertEquals("阅江西路", pick.getText().toString());
        main.findViewById(R.id.submit).performClick();
        assertEquals("请选择交货点地址", ShadowToast.getTextOfLatestToast());

        pickStop(main, 1, "广州东站");
        TextView price = awaitPrice(main);
        // The price moves 30 → 80 with the 4.2 car, then → 120 with return goods; the receipt
        // option leaves it at 120.
        assertEquals("￥ 30 明细 >", price.getText().toString());
        main.findViewById(R.id.chk_four_two).performClick();
        assertEquals("￥ 80 明细 >", price.getText().toString());
        main.findViewById(R.id.need_return).performClick();
        assertEquals("￥ 120 明细 >", price.getText().toString());
        main.findViewById(R.id.need_receipt).performClick();
        main.findViewById(R.id.submit).performClick();
        Intent toConfirm = shadowOf(main).getNextStartedActivity();
        assertEquals(BeSureOrderActivity.class.getName(), toConfirm.getComponent().getClassName());
        PublicGoodsBean goods = ConverUtil.jsonToBean(toConfirm.getStringExtra("extra_publish_goods"), PublicGoodsBean.class);
        assertEquals(120, goods.clientTotalBill);
        assertEquals("42", goods.needCars.get(0).carType);
        assertEquals("广州东站", goods.toSites.get(0).siteInfo.addressInfo.site);
        // Each chosen option adds its label and a space, which leaves a trailing space.
        assertEquals("需返货 需回单 ", goods.goodsInfo.special);
    }

    @Test
    public void regularSiteDiscountMidwayStopAndReturnGoodsPrompt() throws Exception {
        MainActivity main = home("13800000018");
        // Takes the first regular destination from the server and adds it to the custom sites, so
        // the picker's grid offers it.
        String regular = J10ConfirmPayTest.call("regular_to_sites").getJSONObject("data").getJSONArray("regularToSites")
                .getJSONObject(0).getString("_id");
        J10ConfirmPayTest.call("custom_sites", "deleteList", "[]", "addList", "[\"" + regular + "\"]");
        pickStop(main, 1, null);
        TextView price = awaitPrice(main);
        // Asks the server for the price over the same distance with 2 stops; the screen must show
        // price minus discount, for example 100 and 10 give ￥ 90 明细 >.
        JSONObject coach = J10ConfirmPayTest.call("car_type_price//" + MainActivity.getDistance(main).total + "/2")
                .getJSONObject("data").getJSONArray("price").getJSONObject(0).getJSONArray("carBodyList").getJSONObject(0);
        assertTrue(coach.getInt("discountPrice") > 0);
        assertEquals("￥ " + (coach.getInt("price") - coach.getInt("discountPrice")) + " 明细 >", price.getText().toString());

        main.findViewById(R.id.price_detail).performClick();
        idle();
        // The detail dialog shows the discount as a negative amount, for example -10 元.
        assertEquals("-" + coach.getInt("discountPrice") + " 元",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.discount_price)).getText().toString());
        ListView list = main.findViewById(R.id.list);
        list.getAdapter().getView(1, null, list).findViewById(R.id.add_phone).performClick();
        idle();
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.contactPhone)).setText("12345");
        phone.findViewById(R.id.submit).performClick();
        // A 5-digit number is rejected as a phone number.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.contactPhone)).setText("13700000009");
        phone.findViewById(R.id.submit).performClick();
        // The stop with the phone number moves on, the list grows to three rows and row 1 becomes
        // empty for a new stop, so that stop ends up as the second destination.
        list.getAdapter().getView(1, null, list).findViewById(R.id.startImage).performClick();
        assertEquals(3, list.getAdapter().getCount());
        // Clearing the old price makes awaitPrice wait for the new one instead of passing at once.
        price.setText("");
        pickStop(main, 1, "广州火车站");
        awaitPrice(main);
        // The price is asked for again, now for 3 stops over the new distance.
        coach = J10ConfirmPayTest.call("car_type_price//" + MainActivity.getDistance(main).total + "/3")
                .getJSONObject("data").getJSONArray("price").getJSONObject(0).getJSONArray("carBodyList").getJSONObject(0);
        int total = coach.getInt("price") - coach.getInt("discountPrice");
        assertEquals("￥ " + total + " 明细 >", price.getText().toString());

        main.findViewById(R.id.submit).performClick();
        // With return goods and regular sites, submit first shows a prompt; only its OK button
        // opens the confirmation.
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Intent toConfirm = shadowOf(main).getNextStartedActivity();
        assertEquals(BeSureOrderActivity.class.getName(), toConfirm.getComponent().getClassName());
        PublicGoodsBean goods = ConverUtil.jsonToBean(toConfirm.getStringExtra("extra_publish_goods"), PublicGoodsBean.class);
        assertTrue(goods.isUsedRegularToSite);
        assertEquals("广州火车站", goods.toSites.get(0).siteInfo.addressInfo.site);
        assertEquals(2, goods.toSites.size());
        assertEquals("13700000009", goods.toSites.get(1).siteInfo.phone);
        // Publishes the confirmed goods directly, with funds recharged and pay type 5, to check
        // that the server's total equals the one shown on screen.
        J10ConfirmPayTest.recharge();
        goods.payType = 5;
        JSONObject published = J10ConfirmPayTest.call("publish_goods", "info", goods.toJosn())
                .getJSONObject("data").getJSONObject("goods");
        assertEquals(total, published.getJSONObject("feeTotalInfo").getInt("clientTotalBill"));
    }
}
