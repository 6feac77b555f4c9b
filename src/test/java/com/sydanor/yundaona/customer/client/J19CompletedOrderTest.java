/*
 * Covers the finished-order detail page reached from a tapped push notification, and how that page
 * guards orders that are not finished. openNotification broadcasts the JPush notification-opened
 * action with the given extra JSON and returns the activity the app starts from it. The first test
 * builds that activity and follows its links to the bill, goods info, receipt photo, share and
 * common-driver actions, comparing what is shown with the server's goods record. The second test
 * opens the page for an order that is only taken and for one passed through deliver(), and checks
 * that tapping the receipt shows a toast and starts nothing.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.server.CommonDriverIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderBillDetailActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.activity.PreviewPhotoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.finishedOrder;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.goods;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.publishOrder;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.view;
import static com.sydanor.yundaona.customer.client.J17RateDriverTest.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class J19CompletedOrderTest extends ServerTest {

    /** The user taps a push notification whose extra JSON is given; returns the screen the receiver starts. */
    private static Intent openNotification(String extra) {
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, extra);
        // The started activity is read from the application's shadow, because the broadcast is not
        // handled inside any activity that could record it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void notificationOpensTheCompletedOrderWithBillPhotoAndCommonDriver() throws Exception {
        login("13855551111");
        String id = finishedOrder("13900000002");
        // A one-element array lets the anonymous callback set the flag, since inner classes and
        // lambdas can capture only effectively final locals.
        final boolean[] rated = new boolean[1];
        OrderRequest.rateDriver(RuntimeEnvironment.getApplication(), 5, "准时 ", id, new J13TrackOrderTest.Reply(null, null) {
            @Override
            public void onSuccess(JSONObject data, String message) {
                rated[0] = true;
            }
        });
        // The rating request must finish before the notification is opened, so the page loads an
        // order that has already been rated.
        await(() -> rated[0]);

        Intent intent = openNotification("{\"goodsId\":\"" + id + "\"}");
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Every view check below depends on the goods bean, so the test waits until the page's
        // request has filled it.
        await(() -> OrderDetailActivity.getGoodsBean(d) != null);
        JSONObject g = goods(id);
        assertEquals("已完成", text(d, R.id.title));
        assertEquals("李师傅", text(d, R.id.driver_name));
        assertEquals("粤A10002  小货车  平板", text(d, R.id.car_detail));
        assertEquals("已服务 311 单", text(d, R.id.server_number));
        // The total is shown with a one-character currency prefix, so substring(1) leaves only the
        // number. For example, a shown text of ￥123.5 parses to 123.5 and must match
        // clientTotalBill within 0.001.
        assertEquals(g.getJSONObject("feeTotalInfo").getDouble("clientTotalBill"), Double.parseDouble(text(d, R.id.allMoney).substring(1)), 0.001);
        assertEquals(View.VISIBLE, view(d, R.id.seleteArea).getVisibility());

        view(d, R.id.viewBillDetail).performClick();
        Intent bill = shadowOf(d).getNextStartedActivity();
        OrderBillDetailActivity b = Robolectric.buildActivity(OrderBillDetailActivity.class, bill).setup().get();
        assertEquals("运单号：" + g.getString("uuid"), text(b, R.id.uuid));
        assertEquals("钱包支付", text(b, R.id.pay_type));
        assertEquals(View.GONE, b.findViewById(R.id.return_goods_layout).getVisibility());
        // The stored mileage is divided by 1000 and compared with the text before the first space.
        // For example, a totalMile of 12345 must display as 12.345, within 0.01.
        assertEquals(g.getJSONObject("goodsInfo").getInt("totalMile") / 1000.0, Double.parseDouble(text(b, R.id.total_mile).split(" ")[0]), 0.01);

        // getNextStartedActivity removes the intent it returns, so each check reads only the
        // screen started by the click just before it.
        view(d, R.id.goods_info).performClick();
        Intent info = shadowOf(d).getNextStartedActivity();
        assertEquals(OrderInfoDetialActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(id, info.getStringExtra("extras_id"));
        view(d, R.id.order).performClick();
        Intent photo = shadowOf(d).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(g.getString("signPhoto"), photo.getStringExtra(PreviewPhotoActivity.EXTRA_URL));
        view(d, R.id.share).performClick();
        assertEquals("红包即将推出", ShadowToast.getTextOfLatestToast());

        // After the success toast, the started CommonDriverIntentService is run. The stored
        // common-driver list must then start with the mobile of the driver who took the order.
        view(d, R.id.add_common_driver).performClick();
        await(() -> "已添加常用司机".equals(ShadowToast.getTextOfLatestToast()));
        runStarted(CommonDriverIntentService.class);
        assertEquals("13900000002", AccountHelper.getCommonDrivers().get(0).mobile);
    }

    @Test
    public void completedPageGuardsOrdersStillOnTheWayOrWithoutReceipt() throws Exception {
        login("13855552222");
        String going = publishOrder();
        server.takeOrder(going, "13900000003");
        // An order that is only taken still opens this page. The OK button stays hidden, and the
        // receipt tap gives a toast without starting any screen.
        OrderDetailActivity d = openDetail(going);
        assertEquals("已完成", text(d, R.id.title));
        assertEquals(View.GONE, view(d, R.id.ok_btn).getVisibility());
        view(d, R.id.order).performClick();
        assertEquals("别急哦！司机还在途中呢", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());

        String noPhoto = publishOrder();
        // For an order passed through deliver(), the page shows a different title and a different
        // toast when the receipt is tapped.
        deliver(noPhoto);
        OrderDetailActivity p = openDetail(noPhoto);
        assertEquals("评价司机", text(p, R.id.title));
        view(p, R.id.order).performClick();
        assertEquals("好像没有送货单哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getNextStartedActivity());

        // An extra JSON without goodsId sends the tapped notification to MainActivity.
        assertEquals(MainActivity.class.getName(), openNotification("{\"title\":\"活动\"}").getComponent().getClassName());
    }
}
