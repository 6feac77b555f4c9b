package com.sydanor.yundaona.customer.client;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.adapter.MyBillAdapter;
import com.sydanor.yundaona.customer.client.ui.activity.BillDetailActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MyBillActivity;
import com.sydanor.yundaona.customer.client.ui.activity.QuickLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class J24MyBillsTest extends ListsJobBase {

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void billsAreGroupedByMonthOpenTheirDetailAndRefresh() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        out.findViewById(R.id.my_bill).performClick();
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login("13800002401");
        String old = publish("瓷砖", 23.20, 113.30);
        deliver(old);
        String oldMonth = new SimpleDateFormat("yyyy年MM月").format(new Date(call("GET", "goods_detail/" + old).getJSONObject("goods").getLong("finishDt")));
        server.advanceTime(40 * 86400000L);
        String recent = publish("木门", 23.15, 113.28);
        deliver(recent);
        JSONObject g = call("GET", "goods_detail/" + recent).getJSONObject("goods");
        double total = g.getJSONObject("feeTotalInfo").getDouble("clientTotalBill");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_bill).performClick();
        MyBillActivity bills = next(main, MyBillActivity.class);
        MyBillAdapter adapter = MyBillActivity.getAdapter(bills);
        await(() -> adapter.getGroupCount() == 2);
        assertEquals(2, adapter.getGroupCount());
        View g0 = adapter.getGroupView(0, true, null, null), g1 = adapter.getGroupView(1, true, null, null);
        assertEquals("本月 ( 1 )", text(g0, R.id.month));
        assertEquals(oldMonth + " ( 1 )", text(g1, R.id.month));
        View child = adapter.getRealChildView(0, 0, true, null, null);
        assertEquals("起点仓", text(child, R.id.start_site));
        assertEquals("木门站", text(child, R.id.end_site));
        assertEquals("已付款", text(child, R.id.isPayed));

        ListView lv = MyBillActivity.getListView(bills);
        assertEquals(true, MyBillActivity.getListView(bills).isGroupExpanded(0));
        lv.performItemClick(child, 1, 0);
        BillDetailActivity detail = next(bills, BillDetailActivity.class);
        assertEquals("已付款", text(detail.getWindow().getDecorView(), R.id.isPaid));
        assertEquals("订单号：" + g.getString("uuid"), text(detail.getWindow().getDecorView(), R.id.uuid));
        assertEquals(total, Double.parseDouble(text(detail.getWindow().getDecorView(), R.id.total_moeny).substring(1)), 0.001);
        ListView lines = (ListView) detail.findViewById(R.id.list_view);
        assertEquals("基础运费", ((String) lines.getAdapter().getItem(0)).split(" ")[0]);
        assertEquals("小面包车 厢式", ((String) lines.getAdapter().getItem(lines.getAdapter().getCount() - 1)).substring(0, 7));

        // Pull to refresh picks up a bill finished meanwhile.
        deliver(publish("灯具", 23.10, 113.20));
        ShadowToast.reset();
        bills.onBGARefreshLayoutBeginRefreshing(MyBillActivity.getRefreshLayout(bills));
        await(() -> adapter.getChildrenCount(0) == 2);
        assertEquals(2, adapter.getChildrenCount(0));

        // A refresh after the session expired says so, keeps the bills and takes the progress bar down.
        call("POST", "logout", "", "");
        bills.onBGARefreshLayoutBeginRefreshing(MyBillActivity.getRefreshLayout(bills));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, adapter.getGroupCount());
    }
}
