package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.AcceptSetActivity;
import com.sydanor.yundaona.customer.client.ui.activity.AddAcceptSiteActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J27DeliverySiteTest extends PlacesBase {

    static AddAcceptSiteActivity openDelivery(MainActivity main) {
        int last = MainActivity.getAddressAdapter(main).getCount() - 1;
        View slot = MainActivity.getAddressAdapter(main).getView(last, null, new FrameLayout(main));
        slot.findViewById(MainActivity.getAddressAdapter(main).entities.get(last).addressInfo == null ? R.id.text : R.id.contentArea).performClick();
        return next(main, AddAcceptSiteActivity.class, MainActivity.REQUEST_UPDATE_POINT);
    }

    static String gridSite(RecyclerView grid, int i) {
        return ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.site)).getText().toString();
    }

    @Test
    public void chooseRegularDeliverySitesThenPickOneOrSearchAPlace() throws Exception {
        MainActivity main = home("13800000027");
        AddAcceptSiteActivity pick = openDelivery(main);
        GridView sites = (GridView) pick.findViewById(R.id.grid_view);
        await(() -> pick.findViewById(R.id.accept_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, sites.getAdapter().getCount());

        // 更多: three regular sites of the area to choose from; two chosen, one of them put back.
        pick.findViewById(R.id.more_sites).performClick();
        Intent more = shadowOf(pick).getNextStartedActivity();
        AcceptSetActivity set = Robolectric.buildActivity(AcceptSetActivity.class, more).setup().get();
        ListView candidates = (ListView) set.findViewById(R.id.list_view);
        RecyclerView chosen = (RecyclerView) set.findViewById(R.id.grid_view);
        await(() -> candidates.getAdapter().getCount() == 3);
        assertEquals(0, AcceptSetActivity.getGridAdapter(set).getItemCount());
        clickRow(candidates, 0);
        clickRow(candidates, 0);
        clickRow(candidates, 0);
        idle();
        assertEquals(0, candidates.getAdapter().getCount());
        assertEquals("广州南站货运点", gridSite(chosen, 0));
        chosen.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.content).performClick();
        idle();
        assertEquals(1, candidates.getAdapter().getCount());
        assertEquals(2, AcceptSetActivity.getGridAdapter(set).getItemCount());
        set.findViewById(R.id.rightButton).performClick();
        await(set::isFinishing);
        await(() -> sites.getAdapter().getCount() == 2);
        assertEquals(2, AccountHelper.getAcceptSites().size());

        // Picking a grid site uses the regular-site price.
        sites.performItemClick(sites.getAdapter().getView(1, null, sites), 1, 1);
        assertTrue(pick.isFinishing());
        back(pick, main);
        AddressBean end = MainActivity.getAddressAdapter(main).entities.get(1);
        assertEquals("广州东部物流园", end.template);
        assertTrue(end.isUsedRegularToSite);

        // Next time the chosen sites come from the saved list; the set screen shows them chosen.
        AddAcceptSiteActivity again = openDelivery(main);
        assertEquals(2, ((GridView) again.findViewById(R.id.grid_view)).getAdapter().getCount());
        again.findViewById(R.id.more_sites).performClick();
        AcceptSetActivity s2 = Robolectric.buildActivity(AcceptSetActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        await(() -> AcceptSetActivity.getGridAdapter(s2).getItemCount() == 2);
        assertEquals(1, AcceptSetActivity.getAcceptListAdapter(s2).getCount());

        // A searched place is an ordinary delivery point, kept in the search history.
        EditText keyword = (EditText) again.findViewById(R.id.keyword);
        keyword.setText("机场");
        ListView results = (ListView) again.findViewById(R.id.list_view);
        await(() -> results.getAdapter().getCount() > 0);
        assertEquals(1, results.getAdapter().getCount());
        clickRow(results, 0);
        back(again, main);
        end = MainActivity.getAddressAdapter(main).entities.get(1);
        assertEquals("白云国际机场", end.addressInfo.site);
        assertFalse(end.isUsedRegularToSite);
        AddAcceptSiteActivity third = openDelivery(main);
        keyword = (EditText) third.findViewById(R.id.keyword);
        keyword.performClick();
        ListView history = (ListView) third.findViewById(R.id.history_list_view);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("白云国际机场", ((TextView) row(history, 0).findViewById(R.id.title)).getText().toString());
        keyword.setText("深圳北站");
        await(() -> "暂搜索不到你需要的地址".equals(ShadowToast.getTextOfLatestToast()));
    }
    @Test
    public void undoingAChoiceSendsNothingAndRemovingAChosenSiteDropsIt() throws Exception {
        MainActivity main = home("13800000127");
        AddAcceptSiteActivity pick = openDelivery(main);
        GridView sites = (GridView) pick.findViewById(R.id.grid_view);
        await(() -> pick.findViewById(R.id.accept_layout).getVisibility() == View.VISIBLE);
        AcceptSetActivity set = openSet(pick);
        clickRow((ListView) set.findViewById(R.id.list_view), 1);
        idle();
        ((RecyclerView) set.findViewById(R.id.grid_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).performClick();
        assertTrue(AcceptSetActivity.getAddedIds(set).isEmpty() && AcceptSetActivity.getRemovedIds(set).isEmpty());
        set.findViewById(R.id.rightButton).performClick();
        assertTrue(set.isFinishing());
        await(() -> AccountHelper.getAcceptSites() != null);
        assertEquals(0, sites.getAdapter().getCount());

        set = openSet(pick);
        ListView candidates = (ListView) set.findViewById(R.id.list_view);
        clickRow(candidates, 2);
        clickRow(candidates, 0);
        set.findViewById(R.id.rightButton).performClick();
        await(() -> sites.getAdapter().getCount() == 2);
        set = openSet(pick);
        assertEquals(1, AcceptSetActivity.getAcceptListAdapter(set).getCount());
        idle();
        ((RecyclerView) set.findViewById(R.id.grid_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).performClick();
        set.findViewById(R.id.rightButton).performClick();
        await(() -> sites.getAdapter().getCount() == 1);
        assertEquals("广州空港货运区", AccountHelper.getAcceptSites().get(0).template);
    }

    static AcceptSetActivity openSet(AddAcceptSiteActivity pick) throws InterruptedException {
        pick.findViewById(R.id.more_sites).performClick();
        AcceptSetActivity set = Robolectric.buildActivity(AcceptSetActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        await(() -> AcceptSetActivity.getAcceptListAdapter(set).getCount() > 0);
        return set;
    }
}
