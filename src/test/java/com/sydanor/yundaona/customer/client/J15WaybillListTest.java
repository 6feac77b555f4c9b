package com.sydanor.yundaona.customer.client;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.adapter.OrderListAdapter;
import com.sydanor.yundaona.customer.client.server.OrderWaitingCountRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderListActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.OrderListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J15WaybillListTest extends ListsJobBase {

    static OrderListFragment tab(OrderListActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof OrderListFragment && f.getArguments().getInt("type") == type) return (OrderListFragment) f;
        throw new AssertionError("no tab of type " + type);
    }

    static View row(OrderListFragment f, int i) {
        return OrderListFragment.getAdapter(f).getView(i, null, null);
    }

    static String label(OrderListFragment f, int i) {
        return ((TextView) row(f, i).findViewById(R.id.right_tv)).getText().toString();
    }

    @Test
    public void drawerOpensThreeTabsWhoseRowsOpenByStatusAndWhoseMenuSavesAFavourite() throws Exception {
        login("13800001501");
        String done = publish("瓷砖", 23.20, 113.30), going = publish("木门", 23.15, 113.28), cancelled = publish("灯具", 23.10, 113.20);
        deliver(done);
        server.takeOrder(going, "13900000002");
        call("POST", "cancel_goods/" + cancelled, "reason", "计划有变");
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_waybill).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        OrderListFragment goingTab = tab(list, 1), rateTab = tab(list, 3), allTab = tab(list, 4);
        await(() -> OrderListFragment.getAdapter(allTab).getCount() == 3 && OrderListFragment.getAdapter(goingTab).getCount() == 1
                && OrderListFragment.getAdapter(rateTab).getCount() == 1);
        assertEquals(3, OrderListFragment.getAdapter(allTab).getCount());
        runService(OrderWaitingCountRefreshIntentService.class, new Intent());
        TabLayout tabs = (TabLayout) list.findViewById(R.id.tabLayout);
        TextView badge = (TextView) ((ViewGroup) tabs.getTabAt(1).getCustomView().getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertEquals("已定车", label(goingTab, 0));
        assertEquals("待评价", label(rateTab, 0));
        assertEquals("已取消", label(allTab, 0));
        assertEquals("已完成", label(allTab, 2));
        assertTrue(((TextView) row(allTab, 2).findViewById(R.id.addressEnd)).getText().toString().startsWith("瓷砖站（瓷砖路1号）"));

        row(allTab, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderInfoDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(cancelled, detail.getStringExtra("extras_id"));
        row(goingTab, 0).performClick();
        Intent waiting = shadowOf(list).getNextStartedActivity();
        assertEquals(WaitingActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals(going, waiting.getStringExtra(WaitingActivity.EXTRAS_ID));

        // Row menu: add as common waybill, first with an empty alias (refused), then with one.
        row(allTab, 2).findViewById(R.id.menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.addCommon).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CommonEditDialogFragment edit = (CommonEditDialogFragment) list.getSupportFragmentManager().findFragmentByTag("edite");
        edit.getDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.getDialog().findViewById(R.id.edit)).setText("瓷砖专线");
        edit.getDialog().findViewById(R.id.ok_btn).performClick();
        await(() -> OrderListFragment.getAdapter(allTab).entities.get(2).isFavorited);
        assertTrue(OrderListFragment.getAdapter(allTab).entities.get(2).isFavorited);
        JSONObject fav = call("GET", "favorited_list/20/1").getJSONArray("goods").getJSONObject(0);
        assertEquals(done, fav.getString("_id"));
        assertEquals("瓷砖专线", fav.getString("alias"));

        // Menu again: the favourite can't be added twice; "publish again" opens the send screen with the order.
        row(allTab, 2).findViewById(R.id.menu).performClick();
        menu = ShadowDialog.getLatestDialog();
        assertFalse(menu.findViewById(R.id.addCommon).isEnabled());
        menu.findViewById(R.id.again).performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals(SendGoodsActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(done, new JSONObject(again.getStringExtra("extra_common_order")).getString("_id"));
    }

    @Test
    public void listPagesTwentyAtATimeAndPagesAgainAfterARefresh() throws Exception {
        login("13800001502");
        publish("货0", 23.14, 113.27);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        OrderListFragment all = tab(list, 4);
        OrderListAdapter adapter = OrderListFragment.getAdapter(all);
        await(() -> adapter.getCount() == 1);
        // A short first page ends paging; pulling to refresh a full one starts it again.
        for (int i = 1; i < 21; i++) publish("货" + i, 23.14 + i / 1000.0, 113.27);
        all.onRefresh();
        await(() -> adapter.getCount() == 20);
        assertEquals(20, adapter.getCount());
        ListView lv = (ListView) all.getView().findViewById(R.id.list_view);
        lv.setSelection(lv.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        all.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> adapter.getCount() == 21);
        assertEquals(21, adapter.getCount());
        assertEquals("货0", adapter.entities.get(20).goodsInfo.goodsName);
    }
}
