/*
 * Lets the user pick a pickup address and returns it to the caller as JSON. The address can come
 * from a history list headed by the device's last known location, or from a keyword POI search in
 * a chosen city. onCreate builds the views and adapters in findViews and reads the intent extras;
 * initViews then wires the listeners and resolves the search city against the configured search
 * areas. Typing drives searchPoi through KeywordWatcher, and the static accessors expose private
 * views, adapters and actions to the outside listener classes built with this activity. A chosen
 * POI passes through saveChosenPoi into finishWithAddress, which sets RESULT_OK and finishes.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.CommonAddressAdapter;
import com.sydanor.yundaona.customer.client.adapter.SearchAddressAdapter;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.AddresSearchHelper;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.ui.dialog.AreaDialog;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import java.util.Iterator;
import java.util.List;

import unnamed.AddressInfoEditorActionListener;
import unnamed.AddressInfoItemClickListener;
import unnamed.AddressInfoPoiSearchListener;
import unnamed.AddressInfoResultItemClickListener;

/**
 * Serves as the click listener for every tappable view, the scroll listener for both lists, and
 * the receiver of the city picked in AreaDialog.
 */
public class AddressInfoActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AreaDialog.AreaListener {

    /**
     * 搜索地点列表
     */
    private ListView searchListView;

    private CommonAddressAdapter commonAdapter;
    private SearchAddressAdapter searchAdapter;
    private ListView historyListView;

    /**
     * 清空历史收藏地址按钮
     */
    private Button cleanButton;

    /**
     * Address being edited, parsed from the EXTRAS_ADDRESS extra; it stays null when none is
     * passed, and saveChosenPoi then creates a fresh one.
     */
    private AddressBean addressBean;
    private GeoCoder geoCoder;
    private PoiSearch poiSearch;
    /**
     * Created on the first search and reused for every later one.
     */
    private OnGetPoiSearchResultListener poiSearchListener;
    private PoiCitySearchOption citySearchOption;

    /**
     * 城市
     */
    private String city;

    private String addressTitle;
    private ImageButton clearButton;
    private TextView cityView;
    private EditText keywordView;
    private TextView cancelView;
    /**
     * Coordinates of the last known location, set by addCurrentLocation when it adds the
     * current-location entry.
     */
    private LatLng location;
    /**
     * Text as it was just before the current edit, recorded in beforeTextChanged so that
     * afterTextChanged can skip searching when the content did not change.
     */
    private String lastKeyword;
    private LinearLayout loadingView;
    private ProgressBar progressBar;
    /**
     * One-shot flag: when set, the next text change does not start a search, and afterTextChanged
     * clears it again, so it covers exactly one edit.
     */
    private boolean suppressSearch = false;

    /**
     * * 公共地址类型
     */
    private int commonType = 0;

    public static EditText getKeywordView(AddressInfoActivity activity) {
        return activity.keywordView;
    }

    public static void chooseAddress(AddressInfoActivity activity, PoiInfo info) {
        activity.saveChosenPoi(info);
    }

    public static void filterResults(AddressInfoActivity activity, List list) {
        activity.filterPoiResults(list);
    }

    /**
     * Returns the value it was given, so a caller can set the flag inside an expression.
     */
    public static boolean setSuppressSearch(AddressInfoActivity activity, boolean suppressSearch) {
        activity.suppressSearch = suppressSearch;
        return suppressSearch;
    }

    public static CommonAddressAdapter getCommonAdapter(AddressInfoActivity activity) {
        return activity.commonAdapter;
    }

    public static void startSearch(AddressInfoActivity activity, boolean hidden) {
        activity.searchPoi(hidden);
    }

    public static SearchAddressAdapter getSearchAdapter(AddressInfoActivity activity) {
        return activity.searchAdapter;
    }

    public static ListView getHistoryListView(AddressInfoActivity activity) {
        return activity.historyListView;
    }

    public static ListView getSearchListView(AddressInfoActivity activity) {
        return activity.searchListView;
    }

    public static LinearLayout getLoadingView(AddressInfoActivity activity) {
        return activity.loadingView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;

        geoCoder = GeoCoder.newInstance();
        setContentView(R.layout.activity_address_info);
        // findViews must run before initViews, because it creates commonAdapter and the views that
        // initViews reads.
        findViews();
        // getExtras() is dereferenced directly, so callers must start this activity with extras; a
        // missing COMMON_TYPE_KEY reads as 0.
        commonType = getIntent().getExtras().getInt(AddressListActivity.COMMON_TYPE_KEY);
        addressTitle = getIntent().getExtras().getString(AddressListActivity.EXTRAS_ADDRESS_TITLE);
        initViews();
    }


    private void initViews() {
        //有历史地址时才显示清空按钮
        if (commonAdapter.entities.size() == 0) {
            cleanButton.setVisibility(View.GONE);
        } else {
            cleanButton.setVisibility(View.VISIBLE);
        }

        //设置提示语
        keywordView.setHint("你在哪里提货");


        if ((getIntent() != null) && (getIntent().hasExtra(AddressListActivity.EXTRAS_ADDRESS))) {
            addressBean = (AddressBean) ConverUtil.jsonToBean(getIntent().getExtras().getString(AddressListActivity.EXTRAS_ADDRESS), AddressBean.class);
        }


        keywordView.addTextChangedListener(new KeywordWatcher());
        historyListView.setOnItemClickListener(new AddressInfoItemClickListener(this));
        searchListView.setOnItemClickListener(new AddressInfoResultItemClickListener(this));


        //初始化所在的城市为用户正在地址
        BDLocation bdLocation = LocationHelper.getLastLocation();
        ConfigBean config = AccountHelper.getConfigBean();
        city = bdLocation != null ? bdLocation.getCity() : null;
        // The loop stops at the first configured area that StringUntil.CheckString matches against
        // the located city, and each non-matching area before it writes the fixed default city, so
        // the default remains if none match. Example: areas [A, B] with the device in B sets the
        // default at A, then B, and breaks. If the city is empty or there is no config or area,
        // city keeps the raw located value (possibly null), cityView is left as is, and searchPoi
        // falls back to the default.
        if (!(TextUtils.isEmpty(city)) &&
                config != null &&
                config.searchAreas.size() > 0) {
            for (int j = 0; j < config.searchAreas.size(); j++) {
                if (StringUntil.CheckString(bdLocation.getCity(), config.searchAreas.get(j).areaName)) {
                    city = config.searchAreas.get(j).areaName;
                    cityView.setText(city);
                    break;
                } else {
                    city = "广州";
                    cityView.setText("广州");
                }
            }
        }
    }

    class KeywordWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captured before the edit is applied.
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
            // A search runs only for non-empty text that differs from the text before the edit,
            // and only when no suppression is pending.
            if (!(TextUtils.isEmpty(keyword))) {
                if (!(keyword.equals(lastKeyword)) && !suppressSearch) {
                    searchPoi(false);
                }
            }
            // Empty text switches the screen back to the history list.
            if (TextUtils.isEmpty(s) == true) {
                historyListView.setVisibility(View.VISIBLE);
                commonAdapter.notifyDataSetChanged();
                searchListView.setVisibility(View.GONE);
            }
            // Reset after every change, including changes where the search was skipped.
            suppressSearch = false;
        }
    }


    /**
     * 保存选中的位置并返回
     *
     * @param info 选中的位置
     */
    private void saveChosenPoi(PoiInfo info) {
        // A null selection is ignored and the activity stays open.
        if (info != null) {
            // Stored in the search history before returning, so it appears in the history list
            // next time.
            AddresSearchHelper.save(info);
            // When an existing address is being edited, only the location fields of its
            // addressInfo are overwritten; its other fields are returned as they came.
            if (addressBean == null) {
                addressBean = new AddressBean();
                addressBean.addressInfo = new AddressSiteBean();
            }
            addressBean.addressInfo.lat = info.location.latitude;
            addressBean.addressInfo.lng = info.location.longitude;
            addressBean.addressInfo.address = info.address;
            addressBean.addressInfo.site = info.name;

            finishWithAddress(addressBean);
        }
    }


    private void findViews() {
        cityView = (TextView) findViewById(R.id.spinner);//城市框
        keywordView = (EditText) findViewById(R.id.keyword);
        clearButton = (ImageButton) findViewById(R.id.clear_search_keyword);
        cancelView = (TextView) findViewById(R.id.cancel);
        loadingView = (LinearLayout) findViewById(R.id.loading);
        progressBar = (ProgressBar) findViewById(R.id.customProgressBar);
        // Tints the indeterminate spinner light gray for the loading overlay.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);


        clearButton.setOnClickListener(this);


        searchListView = (ListView) findViewById(R.id.list_view);
        historyListView = (ListView) findViewById(R.id.history_list_view);


        commonAdapter = new CommonAddressAdapter(mContext);
        // Entries are the stored history from AddresSearchHelper; addCurrentLocation later inserts
        // into this same list.
        commonAdapter.entities = AddresSearchHelper.get();

        View footViewContainer = getLayoutInflater().inflate(R.layout.foot_address_search_history, null);
        cleanButton = (Button) footViewContainer.findViewById(R.id.clean);
        cleanButton.setOnClickListener(this);
        // Added before setAdapter; with isSelectable set to false, the clear-history footer is not
        // an item click target.
        historyListView.addFooterView(footViewContainer, null, false);

        historyListView.setAdapter(commonAdapter);
        //首先添加当前地址为第一个
        addCurrentLocation();
        commonAdapter.notifyDataSetChanged();

        searchAdapter = new SearchAddressAdapter(mContext);
        searchListView.setAdapter(searchAdapter);

        keywordView.setOnEditorActionListener(new AddressInfoEditorActionListener(this));
        clearButton.setOnClickListener(this);
        keywordView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        historyListView.setOnScrollListener(this);
        searchListView.setOnScrollListener(this);
    }

    /**
     * 添加用户的当前地址
     */
    private void addCurrentLocation() {
        // Nothing is added when there is no last location or its address text is empty.
        BDLocation location = LocationHelper.getLastLocation();
        if (location != null) {
            if (!TextUtils.isEmpty(location.getAddress().address)) {
                PoiInfo info = new PoiInfo();
                this.location = new LatLng(location.getLatitude(), location.getLongitude());
                info.location = this.location;
                info.address = location.getAddress().address;
                // The display name prefers the building name and falls back to the street.
                if (TextUtils.isEmpty(location.getBuildingName())) {
                    info.name = location.getStreet();
                } else {
                    info.name = location.getBuildingName();
                }
                // Inserted at index 0 so the current location is the first entry shown.
                commonAdapter.entities.add(0, info);
                commonAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 选择城市
     */
    @Override
    public void area(String city) {
        this.city = city;
        cityView.setText(city);
        // Changing the city re-runs the search only when a keyword is already typed.
        if (!(TextUtils.isEmpty(keywordView.getText()))) {
            searchPoi(false);
        }
    }

    /**
     * Any scroll state change on either list hides the soft keyboard.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //隐藏键盘
        Unit.hideSoftInput(mContext, keywordView);
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search clients; poiSearch exists only after a first search, while geoCoder
        // is created in onCreate.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (citySearchOption != null) {
            citySearchOption = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    /**
     * 搜索地
     *
     * @param hidden 是否隐藏提示和加载框
     */
    private void searchPoi(boolean hidden) {
        // The keyword is trimmed, so whitespace-only input counts as empty: no search is sent, and
        // the toast shows unless hidden is true.
        String keyword = keywordView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            if (!hidden) {
                ToastHelper.ShowToast("请先输入关键字", mContext);
            }
            return;
        }
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        if (poiSearchListener == null) {
            poiSearchListener = new AddressInfoPoiSearchListener(this);
        }

        // Without a resolved city the search uses the fixed default city; a new option is built on
        // each call from the current city and keyword.
        if(TextUtils.isEmpty(city)){
            citySearchOption = new PoiCitySearchOption().city("广州");
        }else{
            citySearchOption = new PoiCitySearchOption().city(city);
        }
        citySearchOption.keyword(keyword);
        poiSearch.searchInCity(citySearchOption);
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        // hidden suppresses both the empty-keyword toast and this loading overlay.
        if (!hidden) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 过滤掉空的经纬度和不属于当前city的地址
     *
     * @param poiInfos
     */
    private void filterPoiResults(List<PoiInfo> poiInfos) {
        // Null or empty lists are left untouched; otherwise entries are removed in place, so the
        // caller's own list shrinks.
        if ((poiInfos != null) && (poiInfos.size() >= 1)) {
            Iterator it = poiInfos.iterator();
            PoiInfo info = null;
            while (it.hasNext()) {
                info = (PoiInfo) it.next();
                // Drops entries that have no coordinates or whose city StringUntil.CheckString
                // rejects against the current city; removing through the iterator avoids a
                // ConcurrentModificationException. Example: three results, one without a location
                // and one from another city, leave one.
                if ((info.location == null) || (!StringUntil.CheckString(info.city,city))) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity; clearing the text fires afterTextChanged, which shows the
        // history list again.
        if (v == clearButton) {
            keywordView.setText("");
            Unit.showSoftInput(mContext, keywordView);
            keywordView.setSelection(0);
        } else if (v == keywordView) {
            if (TextUtils.isEmpty(keywordView.getText())) {
                historyListView.setVisibility(View.VISIBLE);
                commonAdapter.notifyDataSetChanged();
                searchListView.setVisibility(View.GONE);
            }
        } else if (v == cityView) {
            //城市
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets the dialog be added even after state has been saved, at
            // the cost of losing it if the activity is later restored.
            transaction.add(AreaDialog.create(city, this), "AreaDialog");
            transaction.commitAllowingStateLoss();
        } else if (v == cancelView) {
            finish();
        } else if (v == cleanButton) {
            // Clears both the persisted history and the in-memory list, including the
            // current-location entry.
            AddresSearchHelper.cleanPickSites();
            commonAdapter.entities.clear();
            commonAdapter.notifyDataSetChanged();
            cleanButton.setVisibility(View.GONE);
        }
    }

    /**
     * 返回选中的地址
     *
     * @param addressBean
     */
    private void finishWithAddress(AddressBean addressBean) {
        historyListView.setVisibility(View.GONE);
        searchListView.setVisibility(View.GONE);
        Intent intent = new Intent();

        //返回修改的位置
        if (getIntent().hasExtra(AddressListActivity.EXTRAS_ADDRESS_INDEX)) {
            intent.putExtra(AddressListActivity.EXTRAS_ADDRESS_INDEX, getIntent().getExtras().getInt(AddressListActivity.EXTRAS_ADDRESS_INDEX));
        }
        //返回获取到的地址
        intent.putExtra(AddressListActivity.EXTRAS_ADDRESS, addressBean.toJosn());

        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
