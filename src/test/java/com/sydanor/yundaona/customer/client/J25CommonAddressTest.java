package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.server.HistoryAddressIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.AddAddressActivity;
import com.sydanor.yundaona.customer.client.ui.activity.AddressInfoActivity;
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
    static void saveSite(int type, String site, double lat, double lng, String contact) throws Exception {
        AddressBean b = new AddressBean();
        b.addressInfo = new AddressSiteBean();
        b.addressInfo.site = site;
        b.addressInfo.address = "广州市" + site;
        b.addressInfo.lat = lat;
        b.addressInfo.lng = lng;
        b.contact = contact;
        b.phone = "13912345678";
        b.siteType = type;
        final boolean[] done = {false};
        AccountRequest.saveHistoryAddress(RuntimeEnvironment.getApplication(), b.toJosn(), new ApiCallBack() {
            public void onSuccess(JSONObject data, String message) { done[0] = true; }
            public void onFail(int status, String message, JSONObject data) { throw new AssertionError(message); }
        });
        await(() -> done[0]);
    }

    static AddressListActivity openList(int type) throws InterruptedException {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
                .putExtra("extras_address_title", "交货点").putExtra("extras_address_index", 1).putExtra("common_type_key", type);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, i).setup().get();
        await(() -> AddressListActivity.getAdapter(list).getCount() > 0);
        return list;
    }

    static List<AddressBean> sites(AddressListActivity list) {
        return AddressListActivity.getAdapter(list).entities;
    }

    @Test
    public void listEditDeleteSetDefaultAndPickCommonAddressesOfOneType() throws Exception {
        login("13800000025");
        saveSite(1, "广州塔", 23.11255, 113.3309, "甲");
        saveSite(2, "天河城", 23.138, 113.3294, "乙");
        saveSite(2, "北京路步行街", 23.1289, 113.2758, "");
        AddressListActivity list = openList(2);
        ListView view = AddressListActivity.getListView(list);
        assertEquals(2, sites(list).size());
        assertEquals("北京路步行街", ((TextView) row(view, 1).findViewById(R.id.title)).getText().toString());
        assertEquals("13912345678", ((TextView) row(view, 1).findViewById(R.id.contact)).getText().toString());
        assertEquals("乙   13912345678", ((TextView) row(view, 2).findViewById(R.id.contact)).getText().toString());

        // Set default: the second address moves to the front on the server.
        row(view, 2).findViewById(R.id.add_common).performClick();
        await(() -> "已设为常用地址".equals(ShadowToast.getTextOfLatestToast()));
        list = openList(2);
        view = AddressListActivity.getListView(list);
        assertEquals("天河城", sites(list).get(0).addressInfo.site);

        // Edit (long press): an empty phone is refused, a new contact is saved in place.
        view.getOnItemLongClickListener().onItemLongClick(view, row(view, 2), 2, 2);
        AddAddressActivity edit = next(list, AddAddressActivity.class, AddressListActivity.REQUEST_EDIT);
        assertEquals("北京路步行街\n广州市北京路步行街", ((TextView) edit.findViewById(R.id.address)).getText().toString());
        ((EditText) edit.findViewById(R.id.contact_phone)).setText("");
        edit.findViewById(R.id.submit).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.contact_phone)).setText("13700000000");
        ((EditText) edit.findViewById(R.id.contact_man)).setText("丙");
        edit.findViewById(R.id.submit).performClick();
        final AddAddressActivity e = edit;
        await(e::isFinishing);
        back(edit, list);
        assertEquals("丙   13700000000", ((TextView) row(view, 2).findViewById(R.id.contact)).getText().toString());
        assertEquals(2, sites(openList(2)).size());
        assertEquals("丙", sites(openList(2)).get(1).contact);

        // Delete: the row goes at once, the server drops it once the service has run.
        row(view, 1).findViewById(R.id.trash).performClick();
        assertEquals(1, sites(list).size());
        runService(HistoryAddressIntentService.class, startedService(HistoryAddressIntentService.class));
        AddressListActivity[] again = new AddressListActivity[1];
        await(() -> {
            try { again[0] = openList(2); } catch (InterruptedException x) { throw new RuntimeException(x); }
            return sites(again[0]).size() == 1;
        });
        assertEquals("北京路步行街", sites(again[0]).get(0).addressInfo.site);
        assertEquals(1, sites(openList(1)).size());

        // Tapping a row returns it, with its id as siteId and the caller's index.
        clickRow(view, 1);
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        AddressBean picked = ConverUtil.jsonToBean(result.getStringExtra("extras_address"), AddressBean.class);
        assertEquals(sites(again[0]).get(0)._id, picked.siteId);
        assertEquals(1, result.getIntExtra("extras_address_index", -1));

        // Add: a place picked in the address screen is returned to the caller.
        list = openList(2);
        runLocation();
        AddressListActivity.getListView(list).findViewById(R.id.add).performClick();
        AddressInfoActivity pick = next(list, AddressInfoActivity.class, AddressListActivity.REQUEST_ADD);
        clickRow((ListView) pick.findViewById(R.id.history_list_view), 0);
        back(pick, list);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        picked = ConverUtil.jsonToBean(shadowOf(list).getResultIntent().getStringExtra("extras_address"), AddressBean.class);
        assertEquals("广州市海珠区阅江西路222号", picked.addressInfo.address);
        assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("extras_address_index", -1));
    }
}
