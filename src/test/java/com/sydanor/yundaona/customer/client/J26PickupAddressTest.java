/*
 * Exercises AddressInfoActivity, the pickup picker opened from slot 0 of the home form. openPickup
 * renders that slot and taps it. type also waits for the result list to appear. The first test
 * searches in the default city, returns a pick to the home form, checks history, blank-keyword
 * refusal, switching city through AreaDialog, and clearing history. The second shows the search
 * city follows the located area, or falls back to 广州 outside served areas, for both pickers. The
 * third opens both pickers before any location fix and with the stored config removed.
 */
package com.sydanor.yundaona.customer.client;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.ui.activity.AddAcceptSiteActivity;
import com.sydanor.yundaona.customer.client.ui.activity.AddressInfoActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.AreaDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class J26PickupAddressTest extends PlacesBase {

    /** Taps the home form's pickup slot (filled with the current location once the fix came). */
    static AddressInfoActivity openPickup(MainActivity main) {
        // The slot view is built from the adapter with a throwaway parent so its contentArea,
        // present once the slot holds an address, can be clicked directly.
        MainActivity.getAddressAdapter(main).getView(0, null, new FrameLayout(main)).findViewById(R.id.contentArea).performClick();
        return next(main, AddressInfoActivity.class, MainActivity.REQUEST_UPDATE_POINT);
    }

    static void type(AddressInfoActivity pick, String keyword) throws InterruptedException {
        type(pick, R.id.keyword, keyword);
        // Results replace the history only when a search reply arrives, so waiting for the list to
        // be visible means the adapter is filled.
        await(() -> pick.findViewById(R.id.list_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchesPlacesOfTheCityAndReturnsThePickToTheHomeForm() throws Exception {
        MainActivity main = home("13800000026");
        AddressInfoActivity pick = openPickup(main);
        ListView results = (ListView) pick.findViewById(R.id.list_view);
        assertEquals("广州", text(pick, R.id.spinner));
        // Row 0 of the history is the current location, 广州塔, before anything has been picked.
        assertEquals("广州塔", title((ListView) pick.findViewById(R.id.history_list_view), 0));
        type(pick, "站");
        assertEquals(3, results.getAdapter().getCount());
        // Row 1 of the three results for 站 is 广州东站, as the next assertions confirm.
        clickRow(results, 1);
        // Index 0 in the result tells the home form that the pickup slot is the one to update.
        assertEquals(0, back(pick, main).getIntExtra("extras_address_index", -1));
        AddressBean chosen = MainActivity.getAddressAdapter(main).entities.get(0);
        assertEquals("广州东站", chosen.addressInfo.site);
        assertEquals(113.3315, chosen.addressInfo.lng, 1e-6);

        // The pick is in the history after the current location; the city dialog switches the search.
        pick = openPickup(main);
        assertEquals("广州东站", title((ListView) pick.findViewById(R.id.history_list_view), 1));
        EditText keyword = (EditText) pick.findViewById(R.id.keyword);
        // A keyword of only spaces is refused like an empty one, so the keyword is trimmed before
        // the check.
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请先输入关键字", ShadowToast.getTextOfLatestToast());
        pick.findViewById(R.id.spinner).performClick();
        // Lets the dialog fragment's transaction complete before it is looked up by tag.
        idle();
        AreaDialog area = (AreaDialog) pick.getFragmentManager().findFragmentByTag("AreaDialog");
        ((GridView) area.getDialog().findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        assertEquals("深圳", text(pick, R.id.spinner));
        type(pick, "站");
        ListView found = (ListView) pick.findViewById(R.id.list_view);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("深圳北站", title(found, 0));

        // Clearing the history leaves only the current location next time.
        keyword.setText("");
        // Emptying the keyword brings the history list back in place of the results.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.history_list_view).getVisibility());
        pick.findViewById(R.id.clean).performClick();
        assertEquals(0, AddressInfoActivity.getCommonAdapter(pick).getCount());
        pick.findViewById(R.id.cancel).performClick();
        assertTrue(pick.isFinishing());
        // After clearing, the next open holds one entry: the current location added again.
        assertEquals(1, AddressInfoActivity.getCommonAdapter(openPickup(main)).getCount());
    }

    @Test
    public void searchCityIsTheLocatedAreaOrGuangzhouOutsideTheServedAreas() throws Exception {
        // The property picks the place the location stub reports; 佛山祖庙 is outside the served
        // areas.
        System.setProperty("stubs.location.place", "佛山祖庙");
        MainActivity main = home("13800000126");
        AddressInfoActivity pick = openPickup(main);
        // Outside served areas the search city stays 广州, even though the history shows the located
        // place.
        assertEquals("广州", text(pick, R.id.spinner));
        assertEquals("佛山祖庙", title((ListView) pick.findViewById(R.id.history_list_view), 0));
        type(pick, R.id.keyword, "祖庙");
        // 祖庙 is searched in 广州, so no result comes and the not-found toast is shown instead.
        await(() -> "暂搜索不到你需要的地址".equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty("stubs.location.place", "华强北");
        // A new fix from 华强北 moves the search city to 深圳 for pickers opened afterwards.
        runLocation();
        pick = openPickup(main);
        assertEquals("深圳", text(pick, R.id.spinner));
        type(pick, "口岸");
        assertEquals("罗湖口岸", title((ListView) pick.findViewById(R.id.list_view), 0));
        // Slot 1, the delivery slot, is opened through its text view; its picker uses the same
        // located city.
        MainActivity.getAddressAdapter(main).getView(1, null, new FrameLayout(main)).findViewById(R.id.text).performClick();
        assertEquals("深圳", text(next(main, AddAcceptSiteActivity.class, MainActivity.REQUEST_UPDATE_POINT), R.id.spinner));
    }

    @Test
    public void pickersOpenBeforeTheFirstLocationFix() throws Exception {
        // The preference is written before MainActivity is built so the activity starts with it
        // already stored.
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        login("13800000226");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No fix has run yet, so slot 0 is still empty and is opened through R.id.text rather than
        // contentArea.
        MainActivity.getAddressAdapter(main).getView(0, null, new FrameLayout(main)).findViewById(R.id.text).performClick();
        AddressInfoActivity pick = next(main, AddressInfoActivity.class, MainActivity.REQUEST_UPDATE_POINT);
        // nor has the config come: the city dialog opens with no areas
        MyApplication.getSharedPreferences().edit().remove("goodsTypeBean").commit();
        pick.findViewById(R.id.spinner).performClick();
        idle();
        AreaDialog area = (AreaDialog) pick.getFragmentManager().findFragmentByTag("AreaDialog");
        assertEquals(0, ((GridView) area.getDialog().findViewById(R.id.grid_view)).getCount());
        // Search still works, with the city left at its default, before a fix or config exists.
        type(pick, "站");
        MainActivity.getAddressAdapter(main).getView(1, null, new FrameLayout(main)).findViewById(R.id.text).performClick();
        assertEquals("广州", text(next(main, AddAcceptSiteActivity.class, MainActivity.REQUEST_UPDATE_POINT), R.id.spinner));
    }
}
