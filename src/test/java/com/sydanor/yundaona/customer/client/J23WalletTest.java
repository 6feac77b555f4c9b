/*
 * Tests wallet recharge and transaction history against the test server and WXAPIFactory. pay()
 * resets toasts, picks a payment method, taps pay and waits for the given toast. The first test
 * picks the first recharge package and fails once with each method. It then pays through WeChat
 * with the server told of the payment, and reads both resulting transactions. The second test
 * leaves an unpaid recharge to check that it is cancelled, then logs out to check that the package
 * screen's loading dialog closes when loading fails.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.sydanor.yundaona.customer.client.adapter.WalletBillAdapter;
import com.sydanor.yundaona.customer.client.server.*;
import com.sydanor.yundaona.customer.client.ui.activity.*;
import com.sydanor.yundaona.customer.client.ui.fragment.WalletListFragment;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;

public class J23WalletTest extends ListsJobBase {

    /**
     * method is the view id of a payment option. Resetting ShadowToast first means only a toast
     * from this tap can match.
     */
    static void pay(WalletRechargeActivity r, int method, String toast) throws InterruptedException {
        ShadowToast.reset();
        r.findViewById(method).performClick();
        r.findViewById(R.id.pay).performClick();
        awaitEquals(toast, ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void rechargeByPackageThenTransactionsAndTheirDetail() throws Exception {
        login("13800002301");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        runService(UserInfoRefreshIntentService.class, new Intent());
        // The balance reads zero only after the user-info refresh service has run.
        assertEquals("￥0", text(wallet, R.id.money));

        wallet.findViewById(R.id.add).performClick();
        WalletTemplateActivity templates = next(wallet, WalletTemplateActivity.class);
        await(() -> WalletTemplateActivity.getPagerAdapter(templates) != null);
        ListView lv = (ListView) fragment(templates, WalletListFragment.class).getView().findViewById(R.id.listView);
        assertEquals(3, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("充100送10", text(first, R.id.title));
        // performItemClick on row 0 opens the recharge screen for that package.
        lv.performItemClick(first, 0, 0);
        WalletRechargeActivity recharge = next(templates, WalletRechargeActivity.class);
        assertTrue(text(recharge, R.id.template).contains("100"));

        recharge.findViewById(R.id.pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // The stand-ins don't pay: Alipay and WeChat answer cancelled.
        pay(recharge, R.id.aliyPayArea, "支付失败");
        // Recording how many requests were already sent lets the waits below detect exactly the
        // new one.
        int sent = WXAPIFactory.sentRequests().size();
        pay(recharge, R.id.wechatPayArea, "正在打开微信支付…");
        await(() -> WXAPIFactory.sentRequests().size() > sent);
        // The prepay id is "wx" followed by this recharge's order number. For example, order
        // number 123 gives wx123, which ties the request to this transaction.
        assertEquals("wx" + WalletRechargeActivity.getOrderSn(recharge), WXAPIFactory.sentRequests().get(sent).prepayId);
        // An unpaid answer brings back the failure toast, and the server balance stays 0.
        wechatAnswers();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0.0, call("GET", "new_info").getJSONObject("client").getJSONObject("walletInfo").getDouble("showTotal"), 0);

        // Paid: the test pays in WeChat and gives the provider's notice to the server.
        WXAPIFactory.setNextPaid(true);
        pay(recharge, R.id.wechatPayArea, "正在打开微信支付…");
        await(() -> WXAPIFactory.sentRequests().size() > sent + 1);
        // The server is told the transaction was paid before the app hears the answer. Both the
        // recharge screen and the package screen then finish.
        server.payTransaction(WalletRechargeActivity.getOrderSn(recharge));
        wechatAnswers();
        assertTrue(recharge.isFinishing());
        assertTrue(templates.isFinishing());
        runService(UserInfoRefreshIntentService.class, new Intent());
        // After a refresh, the 100 package credits 110 in total, as its title implies.
        assertEquals("￥110", text(wallet, R.id.money));

        // A waybill paid from the wallet; both transactions listed, newest first.
        JSONObject goods = publish("瓷砖", 23.2, 113.3, 5).getJSONObject("goods");
        wallet.findViewById(R.id.viewDetail).performClick();
        WalletBillActivity bills = next(wallet, WalletBillActivity.class);
        WalletBillAdapter adapter = WalletBillActivity.getAdapter(bills);
        awaitEquals(2, () -> adapter.getCount());
        // Row 0 is the newer waybill payment with a negative amount, and row 1 is the recharge.
        View pay = adapter.getView(0, null, null), in = adapter.getView(1, null, null);
        assertTrue(text(pay, R.id.money).startsWith("-"));
        assertEquals("钱包充值", text(in, R.id.title));
        pay.performClick();
        WalletBillDetailActivity detail = next(bills, WalletBillDetailActivity.class);
        assertEquals(goods.getString("uuid"), text(detail, R.id.orderSn));
        in.performClick();
        detail = next(bills, WalletBillDetailActivity.class);
        // The recharge detail shows the credited 110.0 and the package name. It hides the
        // order-number area because no waybill is linked.
        assertEquals("110.0", text(detail, R.id.money));
        assertEquals("充100送10", text(detail, R.id.desc));
        assertEquals(View.GONE, detail.findViewById(R.id.orderSnArea).getVisibility());
    }

    @Test
    public void unpaidRechargeIsCancelledOnLeavingAndPackagesThatCannotLoadLeaveNoProgressBarUp() throws Exception {
        login("13800002302");
        // Takes the second package from the server's template list and passes it in as the
        // recharge screen's data extra.
        String tpl = call("GET", "recharge_template").getJSONArray("rechargeWithVirtual").getString(1);
        WalletRechargeActivity r = Robolectric.buildActivity(WalletRechargeActivity.class,
                new Intent().putExtra(WalletRechargeActivity.EXTRAS_DATA, tpl)).setup().get();
        // The failed attempt leaves a transaction. Pressing back finishes the screen and starts
        // the cancel service, after which the server reports that transaction as cancelled.
        pay(r, R.id.aliyPayArea, "支付失败");
        r.onBackPressed();
        assertTrue(r.isFinishing());
        runStarted(CancelWalletOrderIntentService.class);
        String sn = WalletRechargeActivity.getOrderSn(r);
        assertEquals("该交易已取消", reply("GET", "ask_for_alipay/" + sn).getJSONObject("meta").getString("message"));

        // After logout the package request fails. The loading dialog must end up hidden and no
        // pager adapter is set.
        call("POST", "logout", "", "");
        WalletTemplateActivity templates = Robolectric.buildActivity(WalletTemplateActivity.class).setup().get();
        awaitEquals(false, () -> ShadowDialog.getLatestDialog().isShowing());
        assertNull(WalletTemplateActivity.getPagerAdapter(templates));
    }
}
