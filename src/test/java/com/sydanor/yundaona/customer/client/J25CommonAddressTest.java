/*
 * Covers AddressListActivity for common addresses of one type. saveSite stores an address through
 * the app's own AccountRequest and waits for its callback. openList starts the list as the send
 * form does for slot 1 and waits until entries load. sites and result read the adapter's entries
 * and the JSON returned to the caller. The single test saves three addresses of two types. It then
 * checks filtering by type, set-default ordering, editing in place, deferred deletion, picking a
 * row and adding a new address.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.server.HistoryAddressIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.AddAddressActivity;
import com.sydanor.yundaona.customer.client.ui.activity.AddressListActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J25CommonAddressTest extends PlacesBase {

    /** Saves a common address through the app's own request, as the address editor does. */
    static void saveSite(int type, String site, String contact) throws Exception {
        AddressBean b = new AddressBean();
        b.addressInfo = new AddressSiteBean();
        b.addressInfo.site = site;
        b.addressInfo.address = "广州市" + site;
        b.addressInfo.lat = 23.1;
        b.addressInfo.lng = 113.3;
        b.contact = contact;
        b.phone = "13912345678";
        b.siteType = type;
        // A one-element array lets the anonymous callback flip the flag that the wait below reads,
        // since a plain local could not be assigned from inside it.
        boolean[] done = {false};
        AccountRequest.saveHistoryAddress(RuntimeEnvironment.getApplication(), b.toJosn(), new ApiCallBack() {
            public void onSuccess(JSONObject data, String message) { done[0] = true; }
            // A failed save becomes an AssertionError carrying the server's message instead of a
            // silent false flag.
            public void onFail(int status, String message, JSONObject data) { throw new AssertionError(message); }
        });
        // Blocks until onSuccess has run, so callers can rely on the address being stored on the
        // server before they open a list.
        await(() -> done[0]);
    }

    /** The list as SendGoodsActivity opens it for the delivery slot (index 1). */
    static AddressListActivity openList(int type) throws InterruptedException {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
                .putExtra("extras_address_title", "交货点").putExtra("extras_address_index", 1).putExtra("common_type_key", type);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, i).setup().get();
        // Returns only once the adapter holds at least one entry; a type with no saved addresses
        // would never satisfy this wait.
        await(() -> !sites(list).isEmpty());
        return list;
    }

    static List<AddressBean> sites(AddressListActivity list) {
        return AddressListActivity.getAddressAdapter(list).entities;
    }

    static AddressBean result(AddressListActivity list) {
        return ConverUtil.jsonToBean(shadowOf(list).getResultIntent().getStringExtra("extras_address"), AddressBean.class);
    }

    @Test
    public void listEditDeleteSetDefaultAndPickCommonAddressesOfOneType() throws Exception {
        login("13800000025");
        saveSite(1, "广州塔", "甲");
        saveSite(2, "天河城", "乙");
        saveSite(2, "北京路步行街", "");
        AddressListActivity list = openList(2);
        ListView view = AddressListActivity.getListView(list);
        // Of the three saved addresses only the two of type 2 are listed.
        assertEquals(2, sites(list).size());
        // Row 0 is not an entry (tapping row 1 later returns entry 0), and the address saved last
        // comes first.
        assertEquals("北京路步行街", title(view, 1));
        // With an empty contact the row shows the phone alone; otherwise the contact, three spaces
        // and the phone.
        assertEquals("13912345678", text(row(view, 1), R.id.contact));
        assertEquals("乙   13912345678", text(row(view, 2), R.id.contact));

        // Set default: the address moves to the front on the server.
        row(view, 2).findViewById(R.id.add_common).performClick();
        await(() -> "已设为常用地址".equals(ShadowToast.getTextOfLatestToast()));
        // The list is reopened so its order comes from the server rather than from the adapter
        // already on screen.
        list = openList(2);
        view = AddressListActivity.getListView(list);
        assertEquals("天河城", sites(list).get(0).addressInfo.site);

        // Edit (long press): an empty phone is refused, a new contact is saved in place.
        view.getOnItemLongClickListener().onItemLongClick(view, row(view, 2), 2, 2);
        AddAddressActivity edit = next(list, AddAddressActivity.class, AddressListActivity.REQUEST_EDIT);
        assertEquals("北京路步行街\n广州市北京路步行街", text(edit, R.id.address));
        type(edit, R.id.contact_phone, "");
        edit.findViewById(R.id.submit).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.contact_phone, "13700000000");
        type(edit, R.id.contact_man, "丙");
        edit.findViewById(R.id.submit).performClick();
        await(edit::isFinishing);
        back(edit, list);
        // The list already on screen is updated from the editor's result; the reopened list then
        // shows the server has the same contact.
        assertEquals("丙   13700000000", text(row(view, 2), R.id.contact));
        assertEquals("丙", sites(openList(2)).get(1).contact);

        // Delete: the row goes at once, the server drops it once the service has run.
        row(view, 1).findViewById(R.id.trash).performClick();
        assertEquals(1, sites(list).size());
        runStarted(HistoryAddressIntentService.class);
        // The list is reopened on each check until the server reports a single entry.
        // InterruptedException is caught because the condition cannot throw checked exceptions.
        await(() -> { try { return sites(openList(2)).size() == 1; } catch (InterruptedException x) { return false; } });
        assertEquals("北京路步行街", sites(openList(2)).get(0).addressInfo.site);
        // Deleting a type 2 address leaves the type 1 list with its one entry.
        assertEquals(1, sites(openList(1)).size());

        // Tapping a row returns it, with its id as siteId and the caller's index.
        clickRow(view, 1);
        assertTrue(list.isFinishing());
        assertEquals(sites(list).get(0)._id, result(list).siteId);
        // The index passed in by openList is echoed back, so the caller knows which slot to fill.
        assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("extras_address_index", -1));

        // Add: the new address is saved as a common address and goes back to the list's caller with its id.
        list = openList(2);
        // A location fix is needed before show_current_address can fill the new address.
        runLocation();
        AddressListActivity.getListView(list).findViewById(R.id.add).performClick();
        AddAddressActivity add = next(list, AddAddressActivity.class, AddressListActivity.REQUEST_ADD);
        add.findViewById(R.id.show_current_address).performClick();
        type(add, R.id.contact_phone, "13700000001");
        add.findViewById(R.id.submit).performClick();
        await(add::isFinishing);
        back(add, list);
        assertTrue(list.isFinishing());
        AddressBean added = result(list);
        // The added address is the current-location address, and it is returned to the list's
        // caller at once instead of reloading the list.
        assertEquals("广州市海珠区阅江西路222号", added.addressInfo.address);
        assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("extras_address_index", -1));
        List<AddressBean> saved = sites(openList(2));
        // The siteId given back must be the _id of a saved type 2 entry whose site is 阅江西路,
        // proving the add also stored it as a common address.
        assertTrue(saved.stream().anyMatch(b -> b._id.equals(added.siteId) && b.addressInfo.site.equals("阅江西路")));
    }
}
