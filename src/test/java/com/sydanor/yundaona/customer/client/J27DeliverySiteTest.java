/*
 * Tests AddAcceptSiteActivity, the delivery picker, and AcceptSetActivity, where regular delivery
 * sites are chosen. openDelivery taps the last home-form slot and waits for the regular-site area.
 * openSet opens the chooser and waits for both of its replies. chosen waits until the chosen grid
 * has laid out a given position. The first test chooses sites and picks one at the regular-site
 * price. It then picks a searched place, which is an ordinary point kept in history. The second
 * checks that undoing a choice sends nothing and that removing a chosen site drops it.
 */
package com.sydanor.yundaona.customer.client;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.AcceptSetActivity;
import com.sydanor.yundaona.customer.client.ui.activity.AddAcceptSiteActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J27DeliverySiteTest extends PlacesBase {

    /** Taps the home form's delivery slot; the picker shows the chosen regular sites once loaded. */
    static AddAcceptSiteActivity openDelivery(MainActivity main) throws InterruptedException {
        // The delivery slot is the adapter's last entry, which is index 1 for the home form used
        // here.
        int last = MainActivity.getAddressAdapter(main).getCount() - 1;
        View slot = MainActivity.getAddressAdapter(main).getView(last, null, new FrameLayout(main));
        // An empty slot has only its text view to tap; once an address is set the tap goes to
        // contentArea.
        slot.findViewById(MainActivity.getAddressAdapter(main).entities.get(last).addressInfo == null ? R.id.text : R.id.contentArea).performClick();
        AddAcceptSiteActivity pick = next(main, AddAcceptSiteActivity.class, MainActivity.REQUEST_UPDATE_POINT);
        // The regular-site area becomes visible only after the chosen sites have loaded.
        await(() -> pick.findViewById(R.id.accept_layout).getVisibility() == View.VISIBLE);
        return pick;
    }

    /** 更多: the regular sites chosen (grid) and those still to choose from (list). */
    static AcceptSetActivity openSet(AddAcceptSiteActivity pick) throws InterruptedException {
        pick.findViewById(R.id.more_sites).performClick();
        // The chooser is built from the intent the picker started, so it gets the same extras a
        // real tap would pass.
        AcceptSetActivity set = Robolectric.buildActivity(AcceptSetActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        // The grid's current list object is kept only to compare its reference with the one loaded
        // later.
        Object before = AcceptSetActivity.getGridAdapter(set).entities;
        // Both replies: the candidates and the chosen sites, which replace the grid's list.
        await(() -> AcceptSetActivity.getAcceptListAdapter(set).getCount() > 0 && AcceptSetActivity.getGridAdapter(set).entities != before);
        return set;
    }

    static View chosen(AcceptSetActivity set, int i) throws InterruptedException {
        RecyclerView grid = (RecyclerView) set.findViewById(R.id.grid_view);
        // The grid lays out its rows on the next frame.
        await(() -> { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); return grid.findViewHolderForAdapterPosition(i) != null; });
        return grid.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void chooseRegularDeliverySitesThenPickOneOrSearchAPlace() throws Exception {
        MainActivity main = home("13800000027");
        AddAcceptSiteActivity pick = openDelivery(main);
        GridView sites = (GridView) pick.findViewById(R.id.grid_view);
        assertEquals(0, sites.getAdapter().getCount());
        AcceptSetActivity set = openSet(pick);
        ListView candidates = (ListView) set.findViewById(R.id.list_view);
        // No regular sites are chosen yet, so all three candidates are offered.
        assertEquals(3, candidates.getAdapter().getCount());
        // Clicking row 0 three times moves each remaining candidate into the chosen grid, since
        // the list shrinks after every click.
        for (int i = 0; i < 3; i++) clickRow(candidates, 0);
        assertEquals(0, candidates.getAdapter().getCount());
        assertEquals("广州南站货运点", text(chosen(set, 0), R.id.site));
        // Tapping a chosen site sends it back to the candidates, leaving two chosen and one
        // candidate.
        chosen(set, 2).findViewById(R.id.content).performClick();
        assertEquals(1, candidates.getAdapter().getCount());
        set.findViewById(R.id.rightButton).performClick();
        // Saving finishes the chooser, and the picker's grid reloads to the two chosen sites.
        await(() -> sites.getAdapter().getCount() == 2);
        assertTrue(set.isFinishing());
        assertEquals(2, AccountHelper.getAcceptSites().size());

        // A chosen site is picked at the regular-site price.
        sites.performItemClick(null, 1, 1);
        back(pick, main);
        // Entity 1 is the delivery slot of the home form.
        AddressBean end = MainActivity.getAddressAdapter(main).entities.get(1);
        assertEquals("广州东部物流园", end.template);
        assertTrue(end.isUsedRegularToSite);

        // A searched place is an ordinary delivery point, kept in the search history.
        pick = openDelivery(main);
        assertEquals(2, ((GridView) pick.findViewById(R.id.grid_view)).getAdapter().getCount());
        type(pick, R.id.keyword, "机场");
        ListView results = (ListView) pick.findViewById(R.id.list_view);
        // The first wait only sees a reply arrive; the count is then asserted separately.
        await(() -> results.getAdapter().getCount() > 0);
        assertEquals(1, results.getAdapter().getCount());
        clickRow(results, 0);
        back(pick, main);
        end = MainActivity.getAddressAdapter(main).entities.get(1);
        assertEquals("白云国际机场", end.addressInfo.site);
        // A searched place clears the regular-site flag even though a regular site was picked
        // before.
        assertFalse(end.isUsedRegularToSite);
        pick = openDelivery(main);
        EditText keyword = (EditText) pick.findViewById(R.id.keyword);
        // Tapping the keyword field shows the search history, with the last searched place first.
        keyword.performClick();
        ListView history = (ListView) pick.findViewById(R.id.history_list_view);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("白云国际机场", title(history, 0));
        keyword.setText("深圳北站");
        // A place outside the search city gives the not-found toast.
        await(() -> "暂搜索不到你需要的地址".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void undoingAChoiceSendsNothingAndRemovingAChosenSiteDropsIt() throws Exception {
        MainActivity main = home("13800000127");
        AddAcceptSiteActivity pick = openDelivery(main);
        GridView sites = (GridView) pick.findViewById(R.id.grid_view);
        AcceptSetActivity set = openSet(pick);
        clickRow((ListView) set.findViewById(R.id.list_view), 1);
        // The site just chosen is removed again, so neither the added nor the removed id list
        // holds anything to send.
        chosen(set, 0).findViewById(R.id.content).performClick();
        assertTrue(AcceptSetActivity.getAddedIds(set).isEmpty() && AcceptSetActivity.getRemovedIds(set).isEmpty());
        set.findViewById(R.id.rightButton).performClick();
        assertTrue(set.isFinishing());
        // The chosen sites are read back even when nothing changed, so the wait ends once that
        // read has stored a list.
        await(() -> AccountHelper.getAcceptSites() != null);
        assertEquals(0, sites.getAdapter().getCount());

        set = openSet(pick);
        // After row 2 is chosen the list shrinks to two, so row 0 is still the original first
        // candidate.
        clickRow((ListView) set.findViewById(R.id.list_view), 2);
        clickRow((ListView) set.findViewById(R.id.list_view), 0);
        set.findViewById(R.id.rightButton).performClick();
        await(() -> sites.getAdapter().getCount() == 2);
        set = openSet(pick);
        // With two of the three candidates chosen, one is left to offer.
        assertEquals(1, AcceptSetActivity.getAcceptListAdapter(set).getCount());
        chosen(set, 0).findViewById(R.id.content).performClick();
        set.findViewById(R.id.rightButton).performClick();
        // Removing chosen site 0 and saving leaves one regular site, 广州空港货运区.
        await(() -> sites.getAdapter().getCount() == 1);
        assertEquals("广州空港货运区", AccountHelper.getAcceptSites().get(0).template);
    }
}
