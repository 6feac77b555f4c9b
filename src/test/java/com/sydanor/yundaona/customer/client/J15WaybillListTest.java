/*
 * Opens the waybill list from the main screen's drawer and checks its tabs, row navigation, row
 * menu and paging against orders set up on the test server. The helpers find a tab fragment by its
 * "type" argument and click a freshly built adapter row, returning whatever activity that row
 * starts. The first case publishes three orders in different states, and the second publishes
 * twenty-one so the list crosses its twenty-row page size.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;
import com.sydanor.yundaona.customer.client.adapter.OrderListAdapter;
import com.sydanor.yundaona.customer.client.server.OrderWaitingCountRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.*;
import com.sydanor.yundaona.customer.client.ui.fragment.*;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J15WaybillListTest extends ListsJobBase {

    /**
     * Scans the support fragments for an OrderListFragment whose "type" argument matches, and
     * throws an AssertionError if no tab has it.
     */
    static OrderListFragment frag(OrderListActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof OrderListFragment && f.getArguments().getInt("type") == type) return (OrderListFragment) f;
        throw new AssertionError("no tab of type " + type);
    }

    static OrderListAdapter tab(OrderListActivity a, int type) {
        return OrderListFragment.getAdapter(frag(a, type));
    }

    static Intent tap(OrderListActivity a, OrderListAdapter tab, int i) {
        // getView with a null convert view and a null parent builds a new row, so the click runs
        // the adapter's own listener rather than going through the ListView.
        tab.getView(i, null, null).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void drawerOpensThreeTabsWhoseRowsOpenByStatusAndWhoseMenuSavesAFavourite() throws Exception {
        login("13800001501");
        // Published in the order done, going, cancelled. The all tab lists the newest first, so
        // the cancelled order is row 0 and the delivered one is row 2.
        String done = publish("瓷砖", 23.20, 113.30), going = publish("木门", 23.15, 113.28), cancelled = publish("灯具", 23.10, 113.20);
        deliver(done);
        server.takeOrder(going, "13900000002");
        call("POST", "cancel_goods/" + cancelled, "reason", "计划有变");
        // Written before MainActivity is built, so the preference is in place during its setup.
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_waybill).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        OrderListAdapter goingTab = tab(list, 1), rateTab = tab(list, 3), all = tab(list, 4);
        await(() -> all.getCount() == 3 && goingTab.getCount() == 1 && rateTab.getCount() == 1);
        assertEquals(3, all.getCount());
        assertEquals("已取消", text(all.getView(0, null, null), R.id.right_tv));
        assertEquals("已完成", text(all.getView(2, null, null), R.id.right_tv));
        // The service fills the count badge on tab 1, which sits beside the tab's custom view. One
        // order is taken but not finished, so the badge reads "1".
        runService(OrderWaitingCountRefreshIntentService.class, new Intent());
        TabLayout tabs = (TabLayout) list.findViewById(R.id.tabLayout);
        TextView badge = (TextView) ((ViewGroup) tabs.getTabAt(1).getCustomView().getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        assertEquals(cancelled, opens(tap(list, all, 0), OrderInfoDetialActivity.class).getStringExtra("extras_id"));
        // The row's target depends on status: a cancelled row opens the detail screen and a taken
        // one opens the waiting screen.
        assertEquals(going, opens(tap(list, goingTab, 0), WaitingActivity.class).getStringExtra(WaitingActivity.EXTRAS_ID));

        // Row menu: an empty alias is refused.
        all.getView(2, null, null).findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addCommon).performClick();
        Dialog edit = editDialog(list);
        edit.findViewById(R.id.ok_btn).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit)).setText("瓷砖专线");
        edit.findViewById(R.id.ok_btn).performClick();
        // Saving the alias flags row 2 as favourited, and the server's favourites list returns it
        // with that alias.
        awaitEquals(true, () -> all.entities.get(2).isFavorited);
        assertEquals("瓷砖专线", call("GET", "favorited_list/20/1").getJSONArray("goods").getJSONObject(0).getString("alias"));

        all.getView(2, null, null).findViewById(R.id.menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Once the order is favourited the menu's add entry is disabled, and "again" opens
        // SendGoodsActivity with the delivered order's JSON.
        assertFalse(menu.findViewById(R.id.addCommon).isEnabled());
        menu.findViewById(R.id.again).performClick();
        // peekNextStartedActivity leaves the intent queued for the getNextStartedActivity call
        // below.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(done, new JSONObject(opens(shadowOf(list).getNextStartedActivity(), SendGoodsActivity.class)
                .getStringExtra("extra_common_order")).getString("_id"));
    }

    @Test
    public void listPagesTwentyAtATimeAndPagesAgainAfterARefresh() throws Exception {
        login("13800001502");
        publish("货0", 23.14, 113.27);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        OrderListFragment all = frag(list, 4);
        OrderListAdapter adapter = OrderListFragment.getAdapter(all);
        await(() -> adapter.getCount() == 1);
        // Each extra order gets its own pickup latitude, i/1000 of a degree north of the first.
        for (int i = 1; i < 21; i++) publish("货" + i, 23.14 + i / 1000.0, 113.27);
        all.onRefresh();
        // A refresh loads one page of twenty, so the first order, now the oldest, falls on the
        // next page.
        awaitEquals(20, () -> adapter.getCount());
        ListView lv = (ListView) all.getView().findViewById(R.id.list_view);
        lv.setSelection(lv.getCount() - 1);
        idle();
        // Selecting the last row and reporting SCROLL_STATE_IDLE asks for the next page, which
        // brings the count to 21 with 货0 at index 20.
        all.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        awaitEquals(21, () -> adapter.getCount());
        assertEquals("货0", adapter.entities.get(20).goodsInfo.goodsName);
    }
}
