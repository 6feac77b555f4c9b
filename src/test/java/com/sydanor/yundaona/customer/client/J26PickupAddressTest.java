package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.ui.activity.AddAcceptSiteActivity;
import com.sydanor.yundaona.customer.client.ui.activity.AddressInfoActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.AreaDialog;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class J26PickupAddressTest extends PlacesBase {

    static AddressInfoActivity openPickup(MainActivity main) {
        View slot = MainActivity.getAddressAdapter(main).getView(0, null, new FrameLayout(main));
        slot.findViewById(R.id.contentArea).performClick();
        return next(main, AddressInfoActivity.class, MainActivity.REQUEST_UPDATE_POINT);
    }

    @Test
    public void searchesPlacesOfTheCityAndReturnsThePickToTheHomeForm() throws Exception {
        MainActivity main = home("13800000026");
        assertEquals("阅江西路", MainActivity.getAddressAdapter(main).entities.get(0).addressInfo.site);
        AddressInfoActivity pick = openPickup(main);
        ListView history = (ListView) pick.findViewById(R.id.history_list_view);
        ListView results = (ListView) pick.findViewById(R.id.list_view);
        assertEquals("广州", ((TextView) pick.findViewById(R.id.spinner)).getText().toString());
        assertEquals("广州塔", ((TextView) row(history, 0).findViewById(R.id.title)).getText().toString());

        EditText keyword = (EditText) pick.findViewById(R.id.keyword);
        keyword.setText("站");
        await(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(3, results.getAdapter().getCount());
        clickRow(results, 1);
        assertTrue(pick.isFinishing());
        Intent data = back(pick, main);
        assertEquals(0, data.getIntExtra("extras_address_index", -1));
        AddressBean chosen = MainActivity.getAddressAdapter(main).entities.get(0);
        assertEquals("广州东站", chosen.addressInfo.site);
        assertEquals(113.3315, chosen.addressInfo.lng, 1e-6);

        // Again: the pick is now in the history, after the current location; another city searches there.
        pick = openPickup(main);
        history = (ListView) pick.findViewById(R.id.history_list_view);
        assertEquals(2, MainActivity.getAddressAdapter(main).getCount());
        assertEquals("广州东站", ((TextView) row(history, 1).findViewById(R.id.title)).getText().toString());
        keyword = (EditText) pick.findViewById(R.id.keyword);
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请先输入关键字", ShadowToast.getTextOfLatestToast());
        pick.findViewById(R.id.spinner).performClick();
        idle();
        AreaDialog area = (AreaDialog) pick.getFragmentManager().findFragmentByTag("AreaDialog");
        GridView areas = (GridView) area.getDialog().findViewById(R.id.grid_view);
        areas.performItemClick(null, 1, 1);
        assertEquals("深圳", ((TextView) pick.findViewById(R.id.spinner)).getText().toString());
        ListView found = (ListView) pick.findViewById(R.id.list_view);
        keyword.setText("站");
        await(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("深圳北站", ((TextView) row(found, 0).findViewById(R.id.title)).getText().toString());
        keyword.setText("不存在的地方");
        await(() -> "暂搜索不到你需要的地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, found.getAdapter().getCount());

        // Clearing the history leaves it empty next time, but for the current location.
        keyword.setText("");
        assertEquals(View.VISIBLE, pick.findViewById(R.id.history_list_view).getVisibility());
        pick.findViewById(R.id.clean).performClick();
        assertEquals(0, AddressInfoActivity.getCommonAdapter(pick).getCount());
        pick.findViewById(R.id.cancel).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(pick).getResultCode());
        pick = openPickup(main);
        assertEquals(1, AddressInfoActivity.getCommonAdapter(pick).getCount());
    }
    @Test
    public void searchCityIsTheLocatedAreaOrGuangzhouOutsideTheServedAreas() throws Exception {
        try {
            System.setProperty("stubs.location.place", "佛山祖庙");
            MainActivity main = home("13800000126");
            AddressInfoActivity pick = openPickup(main);
            assertEquals("广州", ((TextView) pick.findViewById(R.id.spinner)).getText().toString());
            assertEquals("佛山祖庙", ((TextView) row((ListView) pick.findViewById(R.id.history_list_view), 0)
                    .findViewById(R.id.title)).getText().toString());
            ((EditText) pick.findViewById(R.id.keyword)).setText("祖庙");
            await(() -> "暂搜索不到你需要的地址".equals(ShadowToast.getTextOfLatestToast()));

            System.setProperty("stubs.location.place", "华强北");
            runLocation();
            pick = openPickup(main);
            assertEquals("深圳", ((TextView) pick.findViewById(R.id.spinner)).getText().toString());
            ListView results = (ListView) pick.findViewById(R.id.list_view);
            ((EditText) pick.findViewById(R.id.keyword)).setText("口岸");
            await(() -> results.getVisibility() == View.VISIBLE);
            assertEquals("罗湖口岸", ((TextView) row(results, 0).findViewById(R.id.title)).getText().toString());
            back(pick, main);
            View end = MainActivity.getAddressAdapter(main).getView(1, null, new FrameLayout(main));
            end.findViewById(R.id.text).performClick();
            assertEquals("深圳", ((TextView) next(main, AddAcceptSiteActivity.class, MainActivity.REQUEST_UPDATE_POINT)
                    .findViewById(R.id.spinner)).getText().toString());
        } finally {
            System.clearProperty("stubs.location.place");
        }
    }
}
