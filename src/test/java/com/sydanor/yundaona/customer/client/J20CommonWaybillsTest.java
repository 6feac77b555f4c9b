/*
 * Tests saved ("common") waybills. favourites() logs in, publishes two orders and saves both on
 * the server under aliases. The home screen's adapter and the dedicated list screen both show the
 * later-saved one at index 0. Each test reuses one waybill, renames or deletes one, and checks the
 * server's favourites through serverFavourites.
 */
package com.sydanor.yundaona.customer.client;

import android.app.*;
import android.view.View;
import android.widget.*;
import com.sydanor.yundaona.customer.client.adapter.*;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.server.CancelCollcetOrderIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.*;
import com.sydanor.yundaona.customer.client.ui.fragment.*;
import org.json.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J20CommonWaybillsTest extends ListsJobBase {

    /**
     * Returns {a, b}, where a is the first published order and b the second. Both are saved as
     * favourites with an alias, a first.
     */
    static String[] favourites(String phone) throws Exception {
        login(phone);
        String a = publish("瓷砖", 23.20, 113.30), b = publish("木门", 23.15, 113.28);
        call("POST", "favorited/" + a, "alias", "瓷砖专线");
        // Advancing the server clock by 1000 ms gives b a later save time than a, so newest-first
        // lists place b at index 0 and a at index 1.
        server.advanceTime(1000);
        call("POST", "favorited/" + b, "alias", "木门专线");
        return new String[]{a, b};
    }

    /**
     * opens() checks that the next started screen is SendGoodsActivity. This method returns the
     * common-order JSON from that intent's extra_common_order extra.
     */
    static String sendGoodsOrder(Activity a) {
        return opens(shadowOf(a).getNextStartedActivity(), SendGoodsActivity.class).getStringExtra("extra_common_order");
    }

    @Test
    public void homeListsCommonWaybillsOpensOneAsFixedLineAndDeletesOnLongPress() throws Exception {
        String[] ids = favourites("13800002001");
        // Sets version_code as the guide's start button does, so the home screen is built as it
        // would be on a later run.
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        MainCommonOrderAdapter adapter = MainHomeFragment.getOrderAdapter(fragment(main, MainHomeFragment.class));
        awaitEquals(2, () -> adapter.getCount());
        View first = adapter.getView(0, null, null);
        assertEquals("木门专线", text(first, R.id.title));

        first.findViewById(R.id.contentArea).performClick();
        // peek leaves the intent queued, so sendGoodsOrder can still take it on the next line.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(1, shadowOf(main).peekNextStartedActivity().getIntExtra("fix_line", 0));
        assertEquals("木门站", new JSONObject(sendGoodsOrder(main)).getJSONArray("toSites")
                .getJSONObject(0).getJSONObject("siteInfo").getJSONObject("addressInfo").getString("site"));

        // Long press returns true when handled and asks for confirmation. After confirming, the
        // row leaves the adapter at once, but the server copy goes only when the started cancel
        // service is run.
        assertTrue(first.findViewById(R.id.contentArea).performLongClick());
        confirm();
        assertEquals(1, adapter.getCount());
        runStarted(CancelCollcetOrderIntentService.class);
        assertEquals(1, serverFavourites().length());
        assertEquals(ids[0], serverFavourites().getJSONObject(0).getString("_id"));
    }

    @Test
    public void commonWaybillScreenOrdersAgainRenamesAndDeletes() throws Exception {
        String[] ids = favourites("13800002002");
        CommonOrderActivity list = Robolectric.buildActivity(CommonOrderActivity.class).setup().get();
        CommonOrderAdapter adapter = CommonOrderActivity.getAdapter(list);
        await(() -> adapter.getCount() == 2);
        // Submitting with no waybill selected is refused with a toast.
        list.findViewById(R.id.submit).performClick();
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());

        // Row 1 is a, the favourite saved first. Its new alias must reach the detail tag, the list
        // adapter's entity and the server favourite at index 1.
        adapter.getView(1, null, null).findViewById(R.id.viewDetail).performClick();
        CommonOrderDetailActivity detail = next(list, CommonOrderDetailActivity.class);
        TextView tag = (TextView) detail.findViewById(R.id.tag);
        awaitEquals("瓷砖专线", () -> tag.getText().toString());
        detail.findViewById(R.id.tagArea).performClick();
        Dialog edit = editDialog(detail);
        EditText field = (EditText) edit.findViewById(R.id.edit);
        assertEquals("瓷砖专线", field.getText().toString());
        field.setText("瓷砖每周");
        edit.findViewById(R.id.ok_btn).performClick();
        await(() -> "瓷砖每周".equals(tag.getText().toString()));
        assertEquals("瓷砖每周", adapter.entities.get(1).alias);
        assertEquals("瓷砖每周", serverFavourites().getJSONObject(1).getString("alias"));

        // Tapping the info area selects the row. Submit then finishes the list and opens the send
        // screen with two stops, the second being a's site.
        adapter.getView(1, null, null).findViewById(R.id.commonOrderInfoArea).performClick();
        assertTrue(adapter.entities.get(1).isSelect);
        list.findViewById(R.id.submit).performClick();
        await(list::isFinishing);
        SendGoodsActivity send = next(list, SendGoodsActivity.class);
        ListAdapter stops = ((ListView) send.findViewById(R.id.list)).getAdapter();
        assertEquals(2, stops.getCount());
        assertEquals("瓷砖站", ((AddressBean) stops.getItem(1)).addressInfo.site);

        // The trash icon removes row 0 (b). After the cancel service runs, only ids[0] remains on
        // the server.
        adapter.getView(0, null, null).findViewById(R.id.trash).performClick();
        assertEquals(1, adapter.getCount());
        runStarted(CancelCollcetOrderIntentService.class);
        assertEquals(1, serverFavourites().length());
        assertEquals(ids[0], serverFavourites().getJSONObject(0).getString("_id"));
    }
}
