/*
 * Drives one order from publication to payment and checks that an unpaid order holds back the home
 * screen's publish button until it is settled. The order is published through the request helper
 * and taken on the test server, and the unpay-order service then stores its id in AccountHelper.
 * With that id stored, the publish click raises a dialog whose OK button leads to the pay screen.
 * That screen is tried with no method, with WeChat and twice with Alipay, and publish is clicked
 * again once the server has settled the transaction and the service has re-run.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.GetFirstUnPayOrderIdIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydanor.yundaona.customer.client.J10ConfirmPayTest.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J12PayUnpaidOrderTest extends ServerTest {

    @Test
    public void unpaidOrderBlocksPublishingUntilPaid() throws Exception {
        PublicGoodsBean order = ConverUtil.jsonToBean(J8HomePublishTest.orderFromHome("13800000012")
                .getStringExtra("extra_publish_goods"), PublicGoodsBean.class);
        // payType is set before toJosn() serialises the bean, so the published order carries it.
        order.payType = 3;
        JSONObject goods = call("publish_goods", "info", order.toJosn()).getJSONObject("data").getJSONObject("goods");
        server.takeOrder(goods.getString("_id"), "13900000001");
        runService(GetFirstUnPayOrderIdIntentService.class, new Intent());
        assertEquals(goods.getString("_id"), AccountHelper.getFirstUnPayOrderId());

        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.publish).performClick();
        // No screen starts on the first click; the block shows up as a dialog after idle(), and
        // its OK button opens the pay screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Intent toPay = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());

        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, toPay).setup().get();
        TextView total = pay.findViewById(R.id.totalBill);
        await(() -> total.getText().length() > 0);
        assertEquals("￥45", total.getText().toString());
        assertEquals("张师傅", text(pay, R.id.driver_name));
        pay.findViewById(R.id.pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // The count of WeChat requests is read first, so the wait and the index below pick out the
        // request this click sends and not ones already recorded.
        int sent = WXAPIFactory.sentRequests().size();
        pay.findViewById(R.id.wechatPayArea).performClick();
        pay.findViewById(R.id.pay).performClick();
        await(() -> WXAPIFactory.sentRequests().size() > sent);
        assertEquals("wx" + goods.getString("transactionId"), WXAPIFactory.sentRequests().get(sent).prepayId);
        wechatAnswers();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Reset so that the Alipay wait below cannot be met by the earlier WeChat failure toast.
        ShadowToast.reset();
        pay.findViewById(R.id.aliyPayArea).performClick();
        pay.findViewById(R.id.pay).performClick();
        awaitEquals("支付失败", ShadowToast::getTextOfLatestToast);
        assertFalse(pay.isFinishing());

        // Queues the result string that the next PayTask call returns; with it the pay screen
        // finishes and shows the success toast.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        pay.findViewById(R.id.pay).performClick();
        await(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The server is settled before the service runs again, so the emptied id and the unblocked
        // publish follow from server state and not from the client's success toast.
        server.payTransaction(goods.getString("transactionId"));
        runService(GetFirstUnPayOrderIdIntentService.class, new Intent());
        assertEquals("", AccountHelper.getFirstUnPayOrderId());
        home.findViewById(R.id.publish).performClick();
        assertEquals(SendGoodsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
