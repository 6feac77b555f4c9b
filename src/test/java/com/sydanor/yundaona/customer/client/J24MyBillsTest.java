/*
 * Checks the bill list from entry to refresh. Before login, the bills entry leads to
 * QuickLoginActivity. Two orders are then delivered 40 simulated days apart. MyBillActivity shows
 * them in two month groups, current month first. A bill opens BillDetailActivity, whose order
 * number, total and first fee line are checked against the server's goods record. Pull-to-refresh
 * adds a bill finished meanwhile, and a refresh after logout only shows the expired-session toast.
 */
package com.sydanor.yundaona.customer.client;

import android.view.View;
import android.widget.ListView;
import com.sydanor.yundaona.customer.client.adapter.MyBillAdapter;
import com.sydanor.yundaona.customer.client.ui.activity.*;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J24MyBillsTest extends ListsJobBase {

    @Test
    public void billsAreGroupedByMonthOpenTheirDetailAndRefresh() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        out.findViewById(R.id.my_bill).performClick();
        // Without a session the bills entry opens QuickLoginActivity rather than the bill list.
        opens(shadowOf(out).getNextStartedActivity(), QuickLoginActivity.class);

        login("13800002401");
        String old = publish("瓷砖", 23.20, 113.30);
        deliver(old);
        // The expected header for the older bill is built from the server's finishDt with the same
        // yyyy年MM月 pattern, so the assertion holds whatever day the test runs.
        String oldMonth = new SimpleDateFormat("yyyy年MM月").format(new Date(call("GET", "goods_detail/" + old).getJSONObject("goods").getLong("finishDt")));
        // 40 * 86400000 ms is 40 days, enough to push the second delivery into a later calendar
        // month than the first, which is what gives the list two groups.
        server.advanceTime(40 * 86400000L);
        String recent = publish("木门", 23.15, 113.28);
        deliver(recent);
        JSONObject g = call("GET", "goods_detail/" + recent).getJSONObject("goods");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_bill).performClick();
        MyBillActivity bills = next(main, MyBillActivity.class);
        MyBillAdapter adapter = MyBillActivity.getAdapter(bills);
        awaitEquals(2, () -> adapter.getGroupCount());
        // Groups run newest first, and each header is the month label followed by its bill count
        // as " ( n )".
        assertEquals("本月 ( 1 )", text(adapter.getGroupView(0, true, null, null), R.id.month));
        assertEquals(oldMonth + " ( 1 )", text(adapter.getGroupView(1, true, null, null), R.id.month));
        View child = adapter.getRealChildView(0, 0, true, null, null);
        assertEquals("起点仓", text(child, R.id.start_site));
        assertEquals("木门站", text(child, R.id.end_site));
        assertEquals("已付款", text(child, R.id.isPayed));

        assertTrue(MyBillActivity.getListView(bills).isGroupExpanded(0));
        // In the expandable list's flat positions the group header is 0, so position 1 is the
        // first bill of that group.
        MyBillActivity.getListView(bills).performItemClick(child, 1, 0);
        BillDetailActivity detail = next(bills, BillDetailActivity.class);
        assertEquals("已付款", text(detail, R.id.isPaid));
        assertEquals("订单号：" + g.getString("uuid"), text(detail, R.id.uuid));
        // substring(1) drops the leading symbol of the displayed total before parsing; the value
        // must match clientTotalBill within 0.001.
        assertEquals(g.getJSONObject("feeTotalInfo").getDouble("clientTotalBill"), Double.parseDouble(text(detail, R.id.total_moeny).substring(1)), 0.001);
        // Only the first space-separated word of the first fee row is compared, so the amount
        // after it does not matter.
        assertEquals("基础运费", ((String) ((ListView) detail.findViewById(R.id.list_view)).getAdapter().getItem(0)).split(" ")[0]);

        // Pull to refresh picks up a bill finished meanwhile.
        deliver(publish("灯具", 23.10, 113.20));
        // Toasts are cleared here so that the later wait on getLatestToast can only be satisfied
        // by the toast from the expired-session refresh.
        ShadowToast.reset();
        bills.onBGARefreshLayoutBeginRefreshing(MyBillActivity.getRefreshLayout(bills));
        // The bill delivered just now finishes in the current month, so group 0 grows from one
        // child to two rather than a third group appearing.
        awaitEquals(2, () -> adapter.getChildrenCount(0));

        // A refresh after the session expired says so, keeps the bills and takes the progress bar down.
        call("POST", "logout", "", "");
        bills.onBGARefreshLayoutBeginRefreshing(MyBillActivity.getRefreshLayout(bills));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The refresh's progress dialog must be dismissed even though the request failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failed refresh leaves the two groups already loaded in place.
        assertEquals(2, adapter.getGroupCount());
    }
}
