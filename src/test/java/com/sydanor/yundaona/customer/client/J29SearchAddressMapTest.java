/*
 * Tests SearchAddressActivity and SearchAddressMapActivity as entry points for AddAddressActivity
 * and as a map of nearby places. search types a keyword and returns the result list once it is
 * visible. The first test refuses a save without an area and searches a place. It picks nearby
 * places on the map, returns the pick through the search screen and saves a common address with
 * contact, phone and detail. It also checks search history and the empty-result text. The second
 * opens the map with no place, waits for a fix, hands off to the search screen, and shows the
 * failed-fix toast.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.ui.activity.AddAddressActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SearchAddressActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SearchAddressMapActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.PromptDialog;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J29SearchAddressMapTest extends PlacesBase {

    static ListView search(SearchAddressActivity search, String keyword) throws InterruptedException {
        type(search, R.id.keyword, keyword);
        ListView results = (ListView) search.findViewById(R.id.list);
        await(() -> results.getVisibility() == View.VISIBLE);
        return results;
    }

    @Test
    public void searchPickOnTheMapAndSaveAsCommonAddress() throws Exception {
        login("13800000029");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)
                .putExtra("extras_address_title", "提货点").putExtra("common_type_key", 1);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, start).setup().get();
        // Submitting before any address is chosen is refused with the area-needed toast.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.address).performClick();
        SearchAddressActivity search = next(add, SearchAddressActivity.class, AddAddressActivity.REQUEST_CODE_SEARCH_ADDRESS);
        search.findViewById(R.id.search).performClick();
        assertEquals("请先输入关键字", ShadowToast.getTextOfLatestToast());
        ListView results = search(search, "天河");
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("广州东站", title(results, 0));
        search.findViewById(R.id.hasSearch).performClick();
        idle();
        // hasSearch opens a PromptDialog fragment; idle lets the transaction finish before the
        // fragment is looked up by tag.
        assertNotNull(((PromptDialog) search.getFragmentManager().findFragmentByTag("PromptDialog")).getDialog());

        // The map opens on the first result and lists the places near it; a drag lists those near the new centre.
        search.findViewById(R.id.to_map).performClick();
        // Request code 12 is the one used when the search screen opens the map.
        SearchAddressMapActivity map = next(search, SearchAddressMapActivity.class, 12);
        ListView near = (ListView) map.findViewById(R.id.list_view);
        await(() -> near.getAdapter().getCount() > 0);
        // With results present, the map starts on the first one, so the first nearby place is that
        // same result.
        assertEquals("广州东站", title(near, 0));
        ((MapView) map.findViewById(R.id.mapView)).getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(23.1381, 113.3293)));
        await(() -> near.getAdapter().getCount() > 0 && title(near, 0).equals("天河城"));
        // Once the nearby list for the new centre is in, the progress indicator is hidden.
        assertEquals(View.GONE, map.findViewById(R.id.progress).getVisibility());
        clickRow(near, 0);
        // The pick goes back to the search screen, which finishes and passes it on to the address
        // form.
        back(map, search);
        assertTrue(search.isFinishing());
        back(search, add);
        // The form handles the forwarded result on the main looper before its fields are read.
        idle();
        // The address field shows the site and the full address on two lines.
        assertEquals("天河城\n广州市天河区天河路208号", text(add, R.id.address));
        assertEquals("广州市", AddAddressActivity.getAddressBean(add).addressInfo.city);

        type(add, R.id.contact_phone, "");
        add.findViewById(R.id.submit).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        type(add, R.id.contact_man, "陈先生");
        type(add, R.id.contact_phone, "13800000029");
        type(add, R.id.detail_address, "3楼");
        add.findViewById(R.id.submit).performClick();
        await(add::isFinishing);
        AddressBean saved = ConverUtil.jsonToBean(shadowOf(add).getResultIntent().getStringExtra("extras_address"), AddressBean.class);
        assertNotNull(saved._id);
        assertEquals(1, saved.siteType);
        // The detail text is appended to the address after a comma.
        assertEquals("广州市天河区天河路208号,3楼", saved.addressInfo.address);
        assertEquals("陈先生", saved.contact);

        // A place picked from the search list is in the history next time.
        search = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        clickRow(search(search, "琶洲"), 0);
        // A place picked from the list closes the search screen at once.
        assertTrue(search.isFinishing());
        search = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        assertEquals("琶洲会展中心", title((ListView) search.findViewById(R.id.listHistory), 0));
        type(search, R.id.keyword, "没有这个地方");
        // A final copy of search is needed because the wait condition cannot use a reassigned
        // local.
        SearchAddressActivity s = search;
        await(() -> text(s, android.R.id.empty).equals("抱歉，没有找到相关地址"));
        assertEquals(View.VISIBLE, search.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void mapWithoutAPlaceWaitsForAFixHandsOnItsOwnSearchAndSaysWhenTheFixFails() throws Exception {
        login("13800000129");
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        search.findViewById(R.id.to_map).performClick();
        SearchAddressMapActivity map = next(search, SearchAddressMapActivity.class, 12);
        ListView near = (ListView) map.findViewById(R.id.list_view);
        // Opened without a place, the map shows progress until a location fix arrives.
        assertEquals(View.VISIBLE, map.findViewById(R.id.progress).getVisibility());
        runStartedLocationService();
        await(() -> near.getAdapter().getCount() > 0);
        assertEquals("广州塔", title(near, 0));
        assertEquals(View.GONE, map.findViewById(R.id.progress).getVisibility());
        map.findViewById(R.id.keyword).performClick();
        // Tapping the keyword on the map opens the search screen with request code 4.
        SearchAddressActivity again = next(map, SearchAddressActivity.class, 4);
        clickRow(search(again, "北京路"), 0);
        back(again, map);
        assertTrue(map.isFinishing());
        // A search result picked through the map closes the map too, carrying the place in
        // extras_poin_info.
        assertTrue(shadowOf(map).getResultIntent().getStringExtra("extras_poin_info").contains("北京路步行街"));
        try {
            System.setProperty("stubs.location.fail", "true");
            // Clearing the stored last location forces the new map to wait on a fresh fix, which
            // the property makes fail.
            LocationHelper.saveLastLocation(null);
            map = Robolectric.buildActivity(SearchAddressMapActivity.class).setup().get();
            runStartedLocationService();
            assertEquals("定位失败, 请重试", ShadowToast.getTextOfLatestToast());
            // After the failed fix the nearby list stays empty.
            assertEquals(0, ((ListView) map.findViewById(R.id.list_view)).getAdapter().getCount());
        } finally {
            // The property is cleared in finally so later tests get normal fixes even if an
            // assertion fails.
            System.clearProperty("stubs.location.fail");
        }
    }
}
