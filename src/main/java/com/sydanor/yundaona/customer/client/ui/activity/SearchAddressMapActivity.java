/*
 * Shows a map centred on a starting point and lists places found near it, with a way to switch to
 * keyword search. The start point comes from a PoiInfo JSON extra, or else the last known device
 * location. If neither is usable, LocationService is started and the work resumes when a
 * LocationSuccessEven reaches onEventMainThread through EventBus. Each start runs a nearby POI
 * search keyed on the place name or street, then startReverseGeocode centres the map and installs
 * a map status listener that holds a reverse-geocode option. A place picked in the search screen
 * (request code 4) is passed straight back as this screen's result.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.SearchAddressMapAdapter;
import com.sydanor.yundaona.customer.client.eventbus.LocationSuccessEven;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.server.LocationService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

import unnamed.SearchAddressMapPoiSearchListener;
import unnamed.SearchAddressMapStatusListener;
import unnamed.SearchAddressMapGeoCoderListener;
import unnamed.SearchAddressMapItemClickListener;

public class SearchAddressMapActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * SearchAddressActivity sends its first search result under this key when it opens the map.
	 */
	public static final String EXTRA_POI_INFO = "extra_poi_info";
	private ImageButton backButton;
	private MapView mapView;
	private LinearLayout keywordLayout;
	private ListView listView;
	private RelativeLayout relativeLayout;

	private SearchAddressMapAdapter mapAdapter;

	/**
	 * Created in initMap and released in onDestroy.
	 */
	public PoiSearch poiSearch;
	/**
	 * Created lazily by startReverseGeocode, so it stays null until a start point is known.
	 */
	public GeoCoder geoCoder;

	/**
	 * Centre for the nearby search and the map. It stays null while waiting for a location fix.
	 */
	private LatLng currentLatLng;
	private BaiduMap baiduMap;
	private DisplayMetrics displayMetrics;
	/**
	 * The initializer runs when the activity is constructed, before onCreate.
	 */
	public OnGetGeoCoderResultListener geoCoderListener = new SearchAddressMapGeoCoderListener(this);
	/**
	 * Only set and read through the static setSelectedLatLng and getSelectedLatLng accessors.
	 */
	private LatLng selectedLatLng;
	private FrameLayout progressLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_search_address_map);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Registers before initMap, which may start LocationService, so the success event cannot
		// be missed. The matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		findViews();
		initMap();
	}

	/**
	 * EventBus calls this on the main thread. A latitude or longitude of exactly 0, or a missing
	 * street, counts as a failed fix, as in initMap. For example, 23.1 and 0 shows the retry
	 * toast.
	 */
	public void onEventMainThread(LocationSuccessEven e) {
		BDLocation location = LocationHelper.getLastLocation();
		if (location == null) {
			ToastHelper.ShowToast("定位失败, 请重试", mContext);
		} else if (location.getLatitude() == 0 || location.getLongitude() == 0 || location.getStreet() == null) {
			ToastHelper.ShowToast("定位失败, 请重试", mContext);
		} else {
			currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			// Same search as initMap, with the street as keyword and at most 10 results per page.
			poiSearch.searchNearby(new PoiNearbySearchOption().radius(5).keyword(location.getStreet()).location(currentLatLng).pageCapacity(10));
			startReverseGeocode();
		}
	}

	private void initMap() {
		// Shown at start. This class never hides it, but getProgressLayout exposes it.
		progressLayout.setVisibility(View.VISIBLE);
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		int number = mapView.getChildCount();
		// 隐藏地图自带的缩放控件
		for (int i = 0; i < number; i++) {
			View view = mapView.getChildAt(i);
			if (view instanceof ZoomControls) {
				view.setVisibility(View.INVISIBLE);
			}
		}
		displayMetrics = Unit.getDispalyMetrics(mContext);
		// The list area takes half the screen height. For example, a 1920 px tall screen gives
		// 960.
		int height = (int) (displayMetrics.heightPixels * 0.5);
		ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
		params.height = height;
		relativeLayout.setLayoutParams(params);
		poiSearch = PoiSearch.newInstance();
		// The listener is set before any searchNearby call, so the first results already reach it.
		poiSearch.setOnGetPoiSearchResultListener(new SearchAddressMapPoiSearchListener(this));
		if (getIntent().hasExtra(EXTRA_POI_INFO)) {
			// A passed place becomes the centre, and its name becomes the search keyword.
			PoiInfo info = (PoiInfo) ConverUtil.jsonToBean(getIntent().getExtras().getString(EXTRA_POI_INFO), PoiInfo.class);
			currentLatLng = new LatLng(info.location.latitude, info.location.longitude);
			poiSearch.searchNearby(new PoiNearbySearchOption().radius(5).keyword(info.name).location(currentLatLng).pageCapacity(10));
		} else {
			BDLocation location = LocationHelper.getLastLocation();
			// These early returns skip startReverseGeocode. onEventMainThread calls it once a fix
			// arrives.
			if (location == null) {
				LocationService.start(mContext);
				return;
			}
			if (location.getLatitude() == 0 || location.getLongitude() == 0 || location.getStreet() == null) {
				LocationService.start(mContext);
				return;
			} else {
				currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				poiSearch.searchNearby(new PoiNearbySearchOption().radius(5).keyword(location.getStreet()).location(currentLatLng).pageCapacity(10));
			}
		}
		startReverseGeocode();
	}

	private void startReverseGeocode() {
		if (currentLatLng != null) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(currentLatLng);
			// The map first jumps to the point at zoom 17, then animates to the same point.
			MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, 17f);
			baiduMap.setMapStatus(mapStatusUpdate2);
			baiduMap.animateMapStatus(mapStatusUpdate);
		}

		// The GeoCoder is made on the first call and kept for later calls. The listener receives
		// the option object and reuses it.
		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
		}
		// Each call builds a new option and replaces the map status listener. geoCoder itself is
		// reused.
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
		baiduMap.setOnMapStatusChangeListener(new SearchAddressMapStatusListener(this, reverseGeoCodeOption));
	}

	/**
	 * Entries without a location are removed in place through the iterator. The list must be
	 * mutable.
	 */
	private void removeInvalidPois(List<PoiInfo> pois) {
		if (pois == null || pois.size() < 1) {
			return;
		}
		Iterator<PoiInfo> iterator = pois.iterator();
		while (iterator.hasNext()) {
			PoiInfo tempPOi = iterator.next();
			if (tempPOi.location == null) {
				iterator.remove();
			}
		}
	}

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.leftImageButton);
		keywordLayout = (LinearLayout) findViewById(R.id.keyword);
		mapView = (MapView) findViewById(R.id.mapView);
		listView = (ListView) findViewById(R.id.list_view);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		progressLayout = (FrameLayout) findViewById(R.id.progress);
		// The adapter is created here, so findViews must run before initMap or any search listener
		// fills it.
		mapAdapter = new SearchAddressMapAdapter(mContext);
		listView.setAdapter(mapAdapter);
		mapAdapter.notifyDataSetChanged();
		backButton.setOnClickListener(this);
		keywordLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new SearchAddressMapItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == keywordLayout) {
			// Request code 4 is matched in onActivityResult below.
			startActivityForResult(new Intent(this, SearchAddressActivity.class), 4);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A place picked in the search opened from this map is handed on as this screen's pick.
		if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops further location events from reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
		// Each SDK object is checked for null, since a screen still waiting for a fix never
		// created geoCoder.
		if (geoCoder != null) {
			geoCoder.destroy();
		}

		if (baiduMap != null) {

			baiduMap.clear();
		}
		if (mapView != null) {
			mapView.onDestroy();
		}

		if (poiSearch != null) {
			poiSearch.destroy();
		}
	}

	public static FrameLayout getProgressLayout(SearchAddressMapActivity searchAddressMapActivity) {
		return searchAddressMapActivity.progressLayout;
	}

	public static LatLng setSelectedLatLng(SearchAddressMapActivity searchAddressMapActivity, LatLng latLng) {
		searchAddressMapActivity.selectedLatLng = latLng;
		return latLng;
	}

	public static void removeInvalidPoisFrom(SearchAddressMapActivity searchAddressMapActivity, List<PoiInfo> list) {
		searchAddressMapActivity.removeInvalidPois(list);
	}

	public static SearchAddressMapAdapter getMapAdapter(SearchAddressMapActivity searchAddressMapActivity) {
		return searchAddressMapActivity.mapAdapter;
	}

	public static LatLng getSelectedLatLng(SearchAddressMapActivity searchAddressMapActivity) {
		return searchAddressMapActivity.selectedLatLng;
	}
}
