/*
 * Robolectric tests of the order confirmation screen (BeSureOrderActivity) that run against the
 * test server from ServerTest. One test pays from the wallet after a recharge. One runs WeChat and
 * Alipay attempts whose stubbed SDK replies fail and then succeed. The last is a WeChat payment
 * that moves on only once the server has the transaction paid. Each test starts from an order made
 * by J8HomePublishTest.orderFromHome under its own account, then checks the screen, the toasts and
 * the server's goods record.
 */
package com.sydanor.yundaona.customer.client;

import android.app.DialogFragment;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.BeSureOrderActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WalletTemplateActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J10ConfirmPayTest extends ServerTest {

    /**
     * Any form pairs make the request a POST and none make it a GET. The current account token
     * goes with every call. J11PublishWizardTest reuses this helper.
     */
    static JSONObject call(String path, String... form) throws Exception {
        return request(form.length > 0 ? "POST" : "GET", path, AccountHelper.getToken(), form);
    }

    /** Tops the wallet up by the R100 template (100 + 10), paid through the provider's notice. */
    static void recharge() throws Exception {
        // The transaction is created from the template and marked paid on the server directly.
        // UserInfoRefreshIntentService then runs, after which the confirm screen shows the new
        // balance.
        String tx = call("transaction_by_template", "template", "R100")
                .getJSONObject("data").getJSONObject("transaction").getString("_id");
        server.payTransaction(tx);
        runService(UserInfoRefreshIntentService.class, new Intent());
    }

    @Test
    public void walletPaymentPublishesAndOpensWaiting() throws Exception {
        // The balance starts too low for the ￥45 order. Tapping the wallet option toasts a top-up
        // prompt, and the recharge button opens WalletTemplateActivity.
        Intent toConfirm = J8HomePublishTest.orderFromHome("13800000010");
        BeSureOrderActivity confirm = Robolectric.buildActivity(BeSureOrderActivity.class, toConfirm).setup().get();
        assertEquals("￥45", text(confirm, R.id.price));
        assertTrue(((CheckBox) confirm.findViewById(R.id.check_box2)).isChecked());
        confirm.findViewById(R.id.my_money_bag).performClick();
        assertEquals("当前余额不足,请充值", ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.recharge).performClick();
        assertEquals(WalletTemplateActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        recharge();
        // After the 110 top-up, the balance label updates and the recharge button hides. Paying 45
        // from 110 leaves the 65 that the last assertion reads back.
        assertEquals("当前余额 ￥110", text(confirm, R.id.waletMoney));
        assertEquals(View.GONE, confirm.findViewById(R.id.recharge).getVisibility());
        confirm.findViewById(R.id.my_money_bag).performClick();
        assertTrue(((CheckBox) confirm.findViewById(R.id.check_box1)).isChecked());
        confirm.findViewById(R.id.submit).performClick();
        // Submitting finishes the confirm screen and starts WaitingActivity with the new goods id.
        // The server record for that id must be paid, with a total of 45.
        await(confirm::isFinishing);
        Intent toWaiting = shadowOf(confirm).getNextStartedActivity();
        assertEquals(WaitingActivity.class.getName(), toWaiting.getComponent().getClassName());
        JSONObject goods = call("goods_detail/" + toWaiting.getStringExtra(WaitingActivity.EXTRAS_ID)).getJSONObject("data").getJSONObject("goods");
        assertTrue(goods.getBoolean("isPaid"));
        assertEquals(45, goods.getJSONObject("feeTotalInfo").getInt("clientTotalBill"));
        assertEquals(65, call("new_info").getJSONObject("data").getJSONObject("client").getJSONObject("walletInfo").getInt("showTotal"));
    }

    @Test
    public void alipayAndWechatStayUnpaidUntilThePayerPays() throws Exception {
        Intent toConfirm = J8HomePublishTest.orderFromHome("13800000011");
        BeSureOrderActivity confirm = Robolectric.buildActivity(BeSureOrderActivity.class, toConfirm).setup().get();
        // Counting the WeChat requests before submitting lets the await wait for the new request
        // this submit sends.
        int sent = WXAPIFactory.sentRequests().size();
        // Submitting with no option picked sends a WeChat request, so WeChat is the method
        // selected by default here.
        confirm.findViewById(R.id.submit).performClick();
        await(() -> WXAPIFactory.sentRequests().size() > sent);
        assertEquals("正在打开微信支付…", ShadowToast.getTextOfLatestToast());
        // After the WeChat reply the failure toast shows and the screen stays open. The server
        // also reports an unPaidCount of 0.
        wechatAnswers();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertEquals(0, call("await_counts").getJSONObject("data").getInt("unPaidCount"));

        // Clearing toasts makes the await below see a fresh failure toast from Alipay, not the one
        // left over from WeChat.
        ShadowToast.reset();
        confirm.findViewById(R.id.aliyPay).performClick();
        confirm.findViewById(R.id.submit).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isFinishing());

        // A stubbed result with status 9000 makes the next Alipay attempt succeed. The success
        // toast shows and a fragment tagged PaySuccessDialog is added.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        confirm.findViewById(R.id.submit).performClick();
        await(() -> confirm.getFragmentManager().findFragmentByTag("PaySuccessDialog") != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatPaidMovesOnOnceTheProviderSaysPaid() throws Exception {
        Intent toConfirm = J8HomePublishTest.orderFromHome("13800000012");
        BeSureOrderActivity confirm = Robolectric.buildActivity(BeSureOrderActivity.class, toConfirm).setup().get();
        int sent = WXAPIFactory.sentRequests().size();
        // The next stubbed WeChat reply reports the payment as paid.
        WXAPIFactory.setNextPaid(true);
        confirm.findViewById(R.id.submit).performClick();
        await(() -> WXAPIFactory.sentRequests().size() > sent);
        wechatAnswers();
        assertFalse(BeSureOrderActivity.IS_ORDER_PAY);
        await(() -> confirm.getFragmentManager().findFragmentByTag("PaySuccessDialog") != null);
        DialogFragment paid = (DialogFragment) confirm.getFragmentManager().findFragmentByTag("PaySuccessDialog");
        // Confirming the success dialog before the server has the transaction paid must not open
        // any new screen.
        paid.getDialog().findViewById(R.id.positive).performClick();
        await(() -> false);
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // transactionId is private in BeSureOrderActivity, so it is read by reflection in order to
        // mark that exact transaction paid on the server.
        Field tx = BeSureOrderActivity.class.getDeclaredField("transactionId");
        tx.setAccessible(true);
        server.payTransaction((String) tx.get(confirm));
        // Advancing the main looper five seconds runs any main-thread work posted up to then.
        // After that the screen finishes and starts WaitingActivity for a goods record that is
        // paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(confirm::isFinishing);
        Intent toWaiting = shadowOf(confirm).getNextStartedActivity();
        assertEquals(WaitingActivity.class.getName(), toWaiting.getComponent().getClassName());
        assertTrue(call("goods_detail/" + toWaiting.getStringExtra(WaitingActivity.EXTRAS_ID))
                .getJSONObject("data").getJSONObject("goods").getBoolean("isPaid"));
    }
}
