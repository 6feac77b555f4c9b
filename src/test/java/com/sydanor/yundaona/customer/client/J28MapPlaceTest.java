/*
 * Drives AddressMapActivity as ImproveInfoActivity uses it to set a company address. The map opens
 * on the location fix at zoom 17 and shows its address. A keyword search hides the map behind a
 * result list, and a picked result recentres the map and fills the place fields. Moving the map
 * looks up the place at the new centre and writes it into the keyword; current_location returns to
 * the fix. Submitting returns the address as JSON under EXTRA_ADDRESS. ImproveInfoActivity then
 * shows the site and starts PostLocationIntentService with postType 1.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.server.PostLocationIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.AddressMapActivity;
import com.sydanor.yundaona.customer.client.ui.activity.ImproveInfoActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J28MapPlaceTest extends PlacesBase {

    @Test
    public void companyAddressFromSearchMapDragAndCurrentLocation() throws Exception {
        home("13800000028");
        ImproveInfoActivity info = Robolectric.buildActivity(ImproveInfoActivity.class, new Intent()).setup().get();
        info.findViewById(R.id.company_address).performClick();
        // The map screen is built from the intent ImproveInfoActivity started for a result, so its
        // reply can later reach the info screen through back.
        AddressMapActivity map = Robolectric.buildActivity(AddressMapActivity.class, shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // Pending main-thread work runs first, so the map status reflects the initial centring on
        // the fix.
        idle();
        assertEquals(23.11255, baidu.getMapStatus().target.latitude, 1e-6);
        assertEquals(17f, baidu.getMapStatus().zoom, 0f);
        assertEquals("广州市海珠区阅江西路222号", text(map, R.id.address));

        // Typing searches 广州; a result is shown on the map.
        EditText keyword = (EditText) map.findViewById(R.id.keyword);
        ListView results = (ListView) map.findViewById(R.id.list_view);
        keyword.setText("琶洲");
        await(() -> results.getVisibility() == View.VISIBLE);
        // While results are shown the map layout is hidden; picking a result brings it back.
        assertEquals(View.GONE, map.findViewById(R.id.map_layout).getVisibility());
        clickRow(results, 0);
        idle();
        assertEquals(View.VISIBLE, map.findViewById(R.id.map_layout).getVisibility());
        assertEquals("琶洲会展中心", text(map, R.id.site));
        // The map recentres on the picked result's longitude.
        assertEquals(113.3703, baidu.getMapStatus().target.longitude, 1e-6);
        assertEquals("海珠区", AddressMapActivity.getAddress(map).addressInfo.district);

        // Dragging the map names the place under its centre; "locate me" goes back to the fix.
        baidu.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(23.1380, 113.3295)));
        await(() -> text(map, R.id.site).equals("天河城"));
        assertEquals("天河城", keyword.getText().toString());
        assertEquals("天河区", AddressMapActivity.getAddress(map).addressInfo.district);
        map.findViewById(R.id.current_location).performClick();
        await(() -> text(map, R.id.site).equals("广州塔"));
        // current_location recentres on the fix's latitude, the same value checked when the map
        // opened.
        assertEquals(23.11255, baidu.getMapStatus().target.latitude, 1e-6);

        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请先输入关键字", ShadowToast.getTextOfLatestToast());
        keyword.setText("深圳北站");
        await(() -> "暂搜索不到你需要的地址".equals(ShadowToast.getTextOfLatestToast()));
        // A search with no match also empties the result list.
        assertEquals(0, results.getAdapter().getCount());

        map.findViewById(R.id.submit).performClick();
        assertTrue(map.isFinishing());
        AddressBean chosen = ConverUtil.jsonToBean(shadowOf(map).getResultIntent().getStringExtra(AddressMapActivity.EXTRA_ADDRESS), AddressBean.class);
        // The returned address is the fix's, because the last move was back to the current
        // location.
        assertEquals("广州市海珠区阅江西路222号", chosen.addressInfo.address);
        back(map, info);
        assertEquals("广州塔", text(info, R.id.company_address));
        Intent post = startedService(PostLocationIntentService.class);
        assertEquals(1, post.getIntExtra("postType", 0));
        // The location posted by the service carries the chosen point's longitude within its
        // latLng string.
        assertTrue(post.getStringExtra("latLng").contains("113.3309"));
    }
}
