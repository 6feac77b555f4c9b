/*
 * Lets the user pick an address on a Baidu map, either from the last known device location or from
 * a keyword POI search limited to one city, and returns it to the calling screen. A single
 * AddressBean holds the selection: locateCurrent, loadLastLocation and selectPoi each fill its
 * lat, lng, address and site fields and the matching labels, then start a reverse geocode on the
 * shared geoCoder with a listener from the unnamed package. Typing in the keyword field runs a
 * silent city search through KeywordTextWatcher. The locating flag stops the programmatic text
 * update in locateCurrent from starting a search. The submit button puts the bean's string form
 * into the result intent, and static accessors at the end expose private members to code that
 * holds an instance.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.SearchAddressAdapter;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.helper.AddresSearchHelper;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import java.util.Iterator;
import java.util.List;

import unnamed.AddressMapEditorActionListener;
import unnamed.AddressMapGeoCodeListener;
import unnamed.AddressMapItemClickListener;
import unnamed.AddressMapReverseGeoCodeLogListener;
import unnamed.AddressMapStatusChangeListener;
import unnamed.AddressMapReverseGeoCodeListener;
import unnamed.AddressMapPoiSearchListener;
import unnamed.AddressMapLocateGeoCodeListener;

/**
 * mContext and showProgressBar are not declared here and come from BaseActivity. The activity is
 * its own click listener for its four buttons.
 */
public class AddressMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Moves the map to the last fix from LocationHelper and adopts its street and address as the
     * selection. The fix is used only when it is non-null, both coordinates are nonzero, and
     * street and address are non-empty; otherwise a "location failed" toast is shown and the
     * selection is left unchanged.
     */
    private void locateCurrent() {
        BDLocation bdLocation = LocationHelper.getLastLocation();
        // Set before keywordEdit.setText below so KeywordTextWatcher skips the search that this
        // text change would otherwise start; afterTextChanged clears the flag again.
        locating=true;
        if (bdLocation != null && bdLocation.getLatitude() !=0.0 && bdLocation.getLongitude() !=0.0
                && !TextUtils.isEmpty(bdLocation.getAddress().street) && !TextUtils.isEmpty(bdLocation.getAddress().address)) {

            LatLng newPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLng(newPoint);
            // The zoom-17 status is applied at once, and the animation then targets the same
            // point, so the map ends centered at street-level zoom.
            MapStatusUpdate newStatus = MapStatusUpdateFactory.newLatLngZoom(newPoint, 17);
            baiduMap.setMapStatus(newStatus);
            baiduMap.animateMapStatus(msUpdate);
            siteView.setText(bdLocation.getAddress().street);
            addressView.setText(bdLocation.getAddress().address);



            keywordEdit.setText(bdLocation.getAddress().street);
            keywordEdit.setSelection(bdLocation.getAddress().street.length());


            // The bean is created only when missing, so repeated locates overwrite the existing
            // fields in place.
            if (address == null || address.addressInfo == null) {
                address = new AddressBean();
                address.addressInfo = new AddressSiteBean();
            }
            address.addressInfo.lat = bdLocation.getLatitude();
            address.addressInfo.lng = bdLocation.getLongitude();
            address.addressInfo.address = bdLocation.getAddress().address;
            address.addressInfo.site = bdLocation.getAddress().street;

            ReverseGeoCodeOption geoCode = new ReverseGeoCodeOption();
            geoCode.location(newPoint);
            // The shared geoCoder's result listener is replaced before each request, so this
            // locate-specific handler is the one installed when the request is made.
            geoCoder.setOnGetGeoCodeResultListener(new AddressMapLocateGeoCodeListener(AddressMapActivity.this));
            geoCoder.reverseGeoCode(geoCode);
        } else {
            // Cleared here because no setText ran, so the watcher never got the chance to reset
            // it.
            locating=false;
            ToastHelper.ShowToast("定位失败", mContext);
        }
    }


    private MapView mapView;
    private RelativeLayout mapLayout;
    private BaiduMap baiduMap;
    private ListView listView;

    /**
     * Key under which onClick returns the selected address string in the result intent.
     */
    public static String EXTRA_ADDRESS = "extra_address";
    /**
     * Current selection; it stays null until a location or a POI fills it, and submit does nothing
     * while it is null.
     */
    private AddressBean address;


    private ImageButton backButton;
    private EditText keywordEdit;
    private ImageButton clearButton;
    private TextView siteView, addressView;
    private Button submitButton;
    private ImageButton locateButton;

    private SearchAddressAdapter addressAdapter;

    // 反地理编码的监听器
    public OnGetGeoCoderResultListener geoCoderListener = new AddressMapReverseGeoCodeListener(this);
    // 搜索结果的监听器
    private OnGetPoiSearchResultListener poiSearchListener;

    private PoiSearch poiSearch;
    private PoiCitySearchOption poiSearchOption;
    /**
     * center is the point centerMap moves the map to; selectedLatLng is written and read only
     * through the static accessors.
     */
    private LatLng center, selectedLatLng;
    /**
     * Text as it was before the latest edit, captured in beforeTextChanged so afterTextChanged can
     * skip a search when the text did not actually change.
     */
    private String lastKeyword;
    /**
     * geoCoder serves the explicit reverse geocodes and is created once in onCreate; mapGeoCoder
     * is recreated by every centerMap call and is otherwise reached only through getMapGeoCoder.
     */
    private GeoCoder geoCoder, mapGeoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created before loadLastLocation, which issues a reverse geocode on it.
        geoCoder = GeoCoder.newInstance();
        // The layout must be set before initViews looks up the views.
        setContentView(R.layout.activity_address_map);
        initViews();
        loadLastLocation();
    }

    /**
     * Wires the keyword field and the result list, then seeds center and the selection from the
     * last fix. Unlike locateCurrent, it does not check for zero coordinates or fill the keyword
     * field; if street or address is empty, only center is set. centerMap runs even with no fix,
     * in which case center stays null and only the status-change listener is installed.
     */
    private void loadLastLocation() {
        // The watcher is attached before any text is set, so every later programmatic setText
        // passes through it.
        keywordEdit.addTextChangedListener(new KeywordTextWatcher());
        keywordEdit.setOnEditorActionListener(new AddressMapEditorActionListener(AddressMapActivity.this));
        BDLocation bdLocation = LocationHelper.getLastLocation();

        if (bdLocation != null) {
            center = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

            if (!TextUtils.isEmpty(bdLocation.getAddress().address) && !TextUtils.isEmpty(bdLocation.getAddress().street)) {
                siteView.setText(bdLocation.getAddress().street);
                addressView.setText(bdLocation.getAddress().address);
                if (address == null || address.addressInfo == null) {
                    address = new AddressBean();
                    address.addressInfo = new AddressSiteBean();
                }
                address.addressInfo.lat = bdLocation.getLatitude();
                address.addressInfo.lng = bdLocation.getLongitude();
                address.addressInfo.address = bdLocation.getAddress().address;
                address.addressInfo.site = bdLocation.getAddress().street;

                ReverseGeoCodeOption geoCode = new ReverseGeoCodeOption();
                geoCode.location(center);
                geoCoder.setOnGetGeoCodeResultListener(new AddressMapGeoCodeListener(AddressMapActivity.this));
                geoCoder.reverseGeoCode(geoCode);
            }
        } else {
            ToastHelper.ShowToast("定位失败", mContext);
        }

        listView.setOnItemClickListener(new AddressMapItemClickListener(AddressMapActivity.this));
        centerMap();
    }

    /**
     * Applies a chosen POI and ignores null. It records the POI through AddresSearchHelper.save,
     * mirrors its name and address into the field and labels, and swaps the result list for the
     * map. It then stores the POI as the selection, recenters the map and reverse geocodes the
     * POI's location. Setting keywordEdit here does not set locating, so the watcher starts a
     * silent search for the name unless the field already held that exact text.
     */
    private void selectPoi(PoiInfo poiInfo) {
        if (poiInfo != null) {
            AddresSearchHelper.save(poiInfo);

            keywordEdit.setText(poiInfo.name);
            keywordEdit.setSelection(poiInfo.name.length());
            siteView.setText(poiInfo.name);
            addressView.setText(poiInfo.address);
            // hide list and show map
            listView.setVisibility(View.GONE);
            mapLayout.setVisibility(View.VISIBLE);
            if (address == null) {
                address = new AddressBean();
                address.addressInfo = new AddressSiteBean();
            }
            address.addressInfo.lat = poiInfo.location.latitude;
            address.addressInfo.lng = poiInfo.location.longitude;
            address.addressInfo.address = poiInfo.address;
            address.addressInfo.site = poiInfo.name;


            // center must be updated before centerMap, which reads it.
            center = new LatLng(poiInfo.location.latitude, poiInfo.location.longitude);
            centerMap();

            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(poiInfo.location);
            geoCoder.setOnGetGeoCodeResultListener(new AddressMapReverseGeoCodeLogListener(AddressMapActivity.this));
            geoCoder.reverseGeoCode(option);
        }
    }

    /**
     * Moves the map to center at zoom 17 when center is set. It then destroys the old mapGeoCoder
     * before creating a new one, so at most one instance is alive across calls. A fresh
     * ReverseGeoCodeOption goes to a new map-status-change listener, which replaces any previous
     * listener on baiduMap.
     */
    private void centerMap() {

        // 定位地图中心
        if (center != null) {
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLng(center);
            MapStatusUpdate newStatus = MapStatusUpdateFactory.newLatLngZoom(center, 17);
            baiduMap.setMapStatus(newStatus);
            baiduMap.animateMapStatus(msUpdate);
        }
        if (mapGeoCoder != null) {
            mapGeoCoder.destroy();
        }
        mapGeoCoder = GeoCoder.newInstance();
        final ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        baiduMap.setOnMapStatusChangeListener(new AddressMapStatusChangeListener(AddressMapActivity.this, option));
    }

    /**
     * Runs a POI search for the trimmed keyword within the fixed city. With silence=true, as the
     * text watcher uses it, the empty-keyword toast, the progress bar and the keyboard hiding are
     * all skipped. Whitespace-only input counts as empty: "  " trims to "" and the method returns
     * without searching.
     */
    private void searchKeyword(boolean silence) {
        String keyword = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            if (!silence) {
                ToastHelper.ShowToast("请先输入关键字", mContext);
            }
            return;
        }
        // PoiSearch, its listener and the option are each created once, lazily, and then reused;
        // only the keyword changes from call to call, and onDestroy releases the PoiSearch.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        if (poiSearchListener == null) {
            poiSearchListener = new AddressMapPoiSearchListener(AddressMapActivity.this);
        }
        if (poiSearchOption == null) {
            poiSearchOption = new PoiCitySearchOption().city("广州");
        }
        poiSearchOption.keyword(keyword);
        poiSearch.searchInCity(poiSearchOption);
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        if (!silence) {
            showProgressBar("正在搜索");
            Unit.hideSoftInput(mContext, keywordEdit);
        }
    }

    /**
     * True while locateCurrent's own setText runs, which tells KeywordTextWatcher not to search;
     * afterTextChanged resets it after every change.
     */
    private boolean locating=false;
    /**
     * Shows the clear button only while the field has text, and starts a silent search whenever
     * the text really changes. For example, editing "ab" to "abc" searches for "abc", but setting
     * "abc" while the field already holds "abc" does not, because lastKeyword equals the new text.
     */
    class KeywordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastKeyword = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = s.toString();
            if (!TextUtils.isEmpty(keyword) && !keyword.equals(lastKeyword) && !locating) {
                searchKeyword(true);
            }
            // Reset after every change, whether or not a search ran, so the suppression covers
            // exactly one text change.
            locating=false;
        }
    }

    /**
     * Removes, in place on the caller's list, every POI without a location; selectPoi dereferences
     * poiInfo.location. Removal goes through the iterator so the list can be changed during
     * traversal, and null or empty lists return at once.
     */
    private void removeInvalidPoi(List<PoiInfo> poiList) {
        if (poiList == null || poiList.size() < 1) {
            return;
        }
        Iterator<PoiInfo> itr = poiList.iterator();
        while (itr.hasNext()) {
            PoiInfo poiInfo = itr.next();
            if (poiInfo.location == null) {
                itr.remove();
            }
        }
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_button);
        keywordEdit = (EditText) findViewById(R.id.keyword);
        clearButton = (ImageButton) findViewById(R.id.clear_search_keyword);
        mapLayout = (RelativeLayout) findViewById(R.id.map_layout);
        mapView = (MapView) findViewById(R.id.mapView);
        listView = (ListView) findViewById(R.id.list_view);
        siteView = (TextView) findViewById(R.id.site);
        addressView = (TextView) findViewById(R.id.address);
        submitButton = (Button) findViewById(R.id.submit);
        locateButton = (ImageButton) findViewById(R.id.current_location);

        addressAdapter = new SearchAddressAdapter(mContext);
        listView.setAdapter(addressAdapter);

        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 隐藏缩放控件
        int count = mapView.getChildCount();
        // Only direct children of the MapView are checked; INVISIBLE keeps their layout space.
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        // All four buttons route to onClick, which tells them apart by identity.
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);

    }

    /**
     * Releases the search and geocoding instances, clears the map and forwards destruction to the
     * MapView. Each step is null-checked because poiSearch exists only after a search has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (poiSearchOption != null) {
            poiSearchOption = null;
        }
        if (mapGeoCoder != null) {
            mapGeoCoder.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (baiduMap != null) {
            baiduMap.clear();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * The MapView is forwarded the activity's resume here and its pause in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == clearButton) {
            // Clearing the text fires the watcher, which hides the clear button; empty text never
            // searches.
            keywordEdit.setText("");
        } else if (view == submitButton) {
            // Until some selection has created address, submit does nothing; after that, the
            // string from address.toJosn() is returned under EXTRA_ADDRESS with RESULT_OK.
            if (address != null) {
                Intent extra = new Intent();
                extra.putExtra(EXTRA_ADDRESS, address.toJosn());
                setResult(Activity.RESULT_OK, extra);
                finish();
            }
        }else if(view ==locateButton){
            locateCurrent();
        }
    }

    /**
     * These static accessors give code that holds an instance read and write access to private
     * fields and methods; each setter returns the value it was given.
     */
    public static LatLng setSelectedLatLng(AddressMapActivity ins, LatLng latLng){
        ins.selectedLatLng = latLng;
        return  latLng;
    }

    public static AddressBean getAddress(AddressMapActivity ins){
        return ins.address;
    }

    public static AddressBean setAddress(AddressMapActivity ins, AddressBean address){
        ins.address = address;
        return address;
    }

    public static void selectPoi(AddressMapActivity ins, PoiInfo poiInfo){
        ins.selectPoi(poiInfo);
    }

    public static void removeInvalidPoi(AddressMapActivity ins, List<PoiInfo> poiList){
        ins.removeInvalidPoi(poiList);
    }

    public static void searchKeyword(AddressMapActivity ins, boolean silence){
        ins.searchKeyword(silence);
    }

    public static EditText getKeywordEdit(AddressMapActivity ins){
        return ins.keywordEdit;
    }

    public static boolean setLocating(AddressMapActivity ins, boolean locating){
        ins.locating = locating;
        return locating;
    }

    public static SearchAddressAdapter getAddressAdapter(AddressMapActivity ins){
        return ins.addressAdapter;
    }

    public static GeoCoder getMapGeoCoder(AddressMapActivity ins){
        return ins.mapGeoCoder;
    }

    public static LatLng getSelectedLatLng(AddressMapActivity ins){
        return ins.selectedLatLng;
    }

    public static TextView getSiteView(AddressMapActivity ins){
        return ins.siteView;
    }

    public static TextView getAddressView(AddressMapActivity ins){
        return ins.addressView;
    }

    public static ListView getListView(AddressMapActivity ins){
        return ins.listView;
    }

    public static RelativeLayout getMapLayout(AddressMapActivity ins){
        return ins.mapLayout;
    }

}
