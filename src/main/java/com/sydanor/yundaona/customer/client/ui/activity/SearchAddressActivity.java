/*
 * Lets the user search for places by keyword within one fixed city, shows saved search history
 * until results arrive, and returns the chosen place as a PoiInfo JSON string under
 * EXTRAS_POIN_INFO. onCreate finds the views first and then wires them in setupViews. Typing, the
 * keyboard action and taps on either list go to listener objects built with this activity, and the
 * static accessors at the end expose its private fields and methods to outside code. search
 * creates the PoiSearch, its listener and the city option on first use and reuses them after that.
 * Opening the map with request code 12 lets a place picked there come back as this activity's
 * result.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.AddressSearchHistoryAdapter;
import com.sydanor.yundaona.customer.client.adapter.SearchAddressAdapter;
import com.sydanor.yundaona.customer.client.helper.AddresSearchHelper;
import com.sydanor.yundaona.customer.client.ui.dialog.PromptDialog;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import java.util.Iterator;
import java.util.List;

import unnamed.SearchAddressEditorActionListener;
import unnamed.SearchAddressTextWatcher;
import unnamed.SearchAddressPoiItemClickListener;
import unnamed.SearchAddressHistoryItemClickListener;
import unnamed.SearchAddressPoiSearchListener;

public class SearchAddressActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	private LinearLayout toMapLayout;

	private EditText keywordEdit;
	private ImageButton clearButton;
	private TextView hasSearchText;
	private Button searchButton;

	private ListView resultList;// 搜索展示列表

	private ListView historyList;// 历史记录展示列表
	private Button cleanButton;
	private View footerView;

	private TextView emptyView;
	private AddressSearchHistoryAdapter historyAdapter;
	private SearchAddressAdapter searchAdapter;
	private PoiCitySearchOption citySearchOption;

	/**
	 * Only written and read through the static setSearchKeyword and getSearchKeyword accessors.
	 */
	private String searchKeyword;

	private OnGetPoiSearchResultListener poiSearchListener;

	/**
	 * Key for the picked place as JSON, used both for this activity's result and when reading the
	 * map activity's result.
	 */
	public static final String EXTRAS_POIN_INFO = "extras_poin_info";

	private PoiSearch poiSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before findViews and setupViews, because the adapters and toasts created there take
		// mContext.
		mContext = this;
		setContentView(R.layout.activity_search_address);
		findViews();
		setupViews();
	}

	@Override
	public void onClick(View v) {

		// Views are matched by id here and by reference for toMapLayout and hasSearchText, so
		// every view must already be assigned in findViews or setupViews.
		if (v.getId() == backButton.getId()) {
			finish();
		} else if (v.getId() == searchButton.getId()) {
			search(false);
		} else if (v.getId() == clearButton.getId()) {
			keywordEdit.setText("");
		} else if (cleanButton.getId() == v.getId()) {
			// Clears the stored history, then empties the adapter's own list in place so the
			// history list empties at once, and hides the footer button because nothing is left to
			// clear.
			AddresSearchHelper.cleanPickSites();
			historyAdapter.entities.clear();
			historyAdapter.notifyDataSetChanged();
			cleanButton.setVisibility(View.GONE);
		} else if (v == toMapLayout) {
			openMapPicker();
		} else if (v == hasSearchText) {
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			// commitAllowingStateLoss lets the dialog be added even after the activity's state was
			// saved, at the cost of the dialog not being restored.
			fragmentTransaction.add(PromptDialog.create(), "PromptDialog");
			fragmentTransaction.commitAllowingStateLoss();
			
		}
	}

	/* 打开地图选取位置界面 */
	private void openMapPicker() {
		// With at least one result, the first one is passed as JSON so the map starts near it.
		// With an empty or null list the map opens with no extra and uses the device location.
		if (searchAdapter != null) {
			if (searchAdapter.entities != null) {
				if (searchAdapter.entities.size() > 0) {
					if (searchAdapter.entities.get(0) != null) {
						Intent intent = new Intent(mContext, SearchAddressMapActivity.class);
						intent.putExtra(SearchAddressMapActivity.EXTRA_POI_INFO, new Gson().toJson(searchAdapter.entities.get(0)));
						startActivityForResult(intent, 12);
					}
				} else {
					startActivityForResult(new Intent(mContext, SearchAddressMapActivity.class), 12);
				}
			} else {
				startActivityForResult(new Intent(mContext, SearchAddressMapActivity.class), 12);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick from the map (request 12) with data finishes this screen, and the
		// pick is relayed as this activity's result.
		if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
			// The decoded place is encoded again. If decoding gives null, an intent without the
			// extra is still returned with RESULT_OK.
			PoiInfo pickInfo = new Gson().fromJson(data.getExtras().getString(EXTRAS_POIN_INFO), PoiInfo.class);
			Intent intent = new Intent();
			if (pickInfo != null) {
				intent.putExtra(EXTRAS_POIN_INFO, new Gson().toJson(pickInfo));
			}
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	private void setupViews() {
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		// 搜索 adapter
		searchAdapter = new SearchAddressAdapter(mContext);

		// These two views are looked up here, not in findViews. They must be assigned before the
		// setOnClickListener calls below, because onClick compares them by reference.
		hasSearchText = (TextView) findViewById(R.id.hasSearch);

		toMapLayout = (LinearLayout) findViewById(R.id.to_map);
		historyAdapter = new AddressSearchHistoryAdapter(mContext);
		historyAdapter.entities = AddresSearchHelper.get();
		// The footer is inflated without a parent. It is added as not selectable, so taps on it
		// never reach the history item listener.
		footerView = getLayoutInflater().inflate(R.layout.foot_address_search_history, null);
		cleanButton = ((Button) footerView.findViewById(R.id.clean));
		cleanButton.setOnClickListener(this);
		toMapLayout.setOnClickListener(this);
		hasSearchText.setOnClickListener(this);

		// With no saved history the clear button stays hidden from the start.
		if (historyAdapter.getCount() == 0) {
			cleanButton.setVisibility(View.GONE);
		}
		// The footer is added before setAdapter, which older Android versions require.
		historyList.addFooterView(footerView, null, false);
		historyList.setAdapter(historyAdapter);
		// The result list starts hidden behind the history list, and emptyView stands in when it
		// has no rows.
		resultList.setEmptyView(emptyView);
		resultList.setAdapter(searchAdapter);
		resultList.setVisibility(View.GONE);
		keywordEdit.setOnEditorActionListener(new SearchAddressEditorActionListener(this));
		keywordEdit.addTextChangedListener(new SearchAddressTextWatcher(this));
		clearButton.setVisibility(View.GONE);
		setHint();
		resultList.setOnItemClickListener(new SearchAddressPoiItemClickListener(this));
		historyList.setOnItemClickListener(new SearchAddressHistoryItemClickListener(this));
	}

	private void setHint() {
		keywordEdit.setHint("搜地点 (地区+关键字)");
	}

	/**
	 * isTextChanged is true when triggered by typing. In that case empty input is ignored silently
	 * and no progress or keyboard change happens. An explicit search on input of "  " trims to
	 * empty, shows a toast and returns.
	 */
	private void search(boolean isTextChanged) {
		String target = keywordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(target)) {
			if (!isTextChanged) {
				ToastHelper.ShowToast("请先输入关键字", mContext);
			}
			return;
		}

		// Created once and reused by later searches, then released in onDestroy.
		if (poiSearch == null) {
			poiSearch = PoiSearch.newInstance();
		}

		if (poiSearchListener == null) {
			poiSearchListener = new SearchAddressPoiSearchListener(this);
		}

		// The city is fixed when the option is first built. Only the keyword changes between
		// calls.
		if (citySearchOption == null) {
			citySearchOption = new PoiCitySearchOption().city("广州");
		}

		// The shared option is overwritten, so each search uses only the latest keyword.
		citySearchOption.keyword(target);
		poiSearch.searchInCity(citySearchOption);

		poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

		if (!isTextChanged) {
			showProgressBar("正在搜索");
			Unit.hideSoftInput(mContext, keywordEdit);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when no search ever ran, because the instance is created lazily in search.
		if (poiSearch != null) {
			poiSearch.destroy();
		}
	}

	// 移除无效地址
	private void removeInvalidPois(List<PoiInfo> pois) {
		// Entries without a location are dropped in place through the iterator, which avoids
		// ConcurrentModificationException. The caller's list must be mutable.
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

	/**
	 * Must run before setupViews, which attaches listeners and adapters to these views.
	 */
	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.leftImageButton);

		keywordEdit = (EditText) findViewById(R.id.keyword);
		clearButton = (ImageButton) findViewById(R.id.clear_search_keyword);
		searchButton = (Button) findViewById(R.id.search);
		resultList = (ListView) findViewById(R.id.list);

		historyList = (ListView) findViewById(R.id.listHistory);
		emptyView = (TextView) findViewById(android.R.id.empty);
	}

	/**
	 * The static accessors below let code holding an instance reach private fields and methods.
	 */
	public static ImageButton getClearButton(SearchAddressActivity searchAddressActivity) {
		return searchAddressActivity.clearButton;
	}

	/**
	 * Returns the value it stored, so a call can be used as an expression.
	 */
	public static String setSearchKeyword(SearchAddressActivity searchAddressActivity, String str) {
		searchAddressActivity.searchKeyword = str;
		return str;
	}

	public static void removeInvalidPoisFrom(SearchAddressActivity searchAddressActivity, List<PoiInfo> list) {
		searchAddressActivity.removeInvalidPois(list);
	}

	/**
	 * Forwards isTextChanged unchanged, so callers choose silent or explicit search behaviour.
	 */
	public static void triggerSearch(SearchAddressActivity searchAddressActivity, boolean isTextChanged) {
		searchAddressActivity.search(isTextChanged);
	}

	public static void resetHint(SearchAddressActivity searchAddressActivity) {
		searchAddressActivity.setHint();
	}

	public static Button getSearchButton(SearchAddressActivity searchAddressActivity) {
		return searchAddressActivity.searchButton;
	}

	public static String getSearchKeyword(SearchAddressActivity searchAddressActivity) {
		return searchAddressActivity.searchKeyword;
	}

	public static SearchAddressAdapter getSearchAdapter(SearchAddressActivity searchAddressActivity) {
		return searchAddressActivity.searchAdapter;
	}

	public static AddressSearchHistoryAdapter getHistoryAdapter(SearchAddressActivity searchAddressActivity) {
		return searchAddressActivity.historyAdapter;
	}

	public static ListView getResultList(SearchAddressActivity searchAddressActivity) {
		return searchAddressActivity.resultList;
	}

	public static ListView getHistoryList(SearchAddressActivity searchAddressActivity) {
		return searchAddressActivity.historyList;
	}

	public static TextView getEmptyView(SearchAddressActivity searchAddressActivity) {
		return searchAddressActivity.emptyView;
	}

}
