/*
 * Lets the user pick an accept-order address and returns it to the caller as JSON under
 * EXTRAS_ADDRESS with RESULT_OK. The user either taps a saved site in the grid, filled from
 * AccountHelper's cache or from a SiteRequest.getCustomSites request, or types a keyword that runs
 * a Baidu POI city search. Listener and callback classes in another package drive the search
 * results and history list and reach back through static accessors such as selectPoi,
 * filterResults and startPoiSearch. Both paths end in finishWithAddress. The activity is
 * registered with EventBus from onCreate to onDestroy and reloads saved sites whenever
 * SetAcceptSuccessEvent arrives.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.AcceptSiteAdapter;
import com.sydanor.yundaona.customer.client.adapter.CommonAddressAdapter;
import com.sydanor.yundaona.customer.client.adapter.SearchAddressAdapter;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.eventbus.SetAcceptSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.AddresSearchHelper;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.http.request.SiteRequest;
import com.sydanor.yundaona.customer.client.ui.dialog.AreaDialog;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

import unnamed.AddAcceptSiteCustomCallback;
import unnamed.PoiResultItemClickListener;
import unnamed.PoiSuggestItemClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.AddAcceptSiteCallback;
import unnamed.PoiSearchResultListener;

/**
 * 添加接单地址
 */
public class AddAcceptSiteActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AreaDialog.AreaListener {
    /**
     * Key used both to read an incoming address in onCreate and to return the chosen address as
     * JSON.
     */
    public static final String EXTRAS_ADDRESS = "extras_address";
    /**
     * When the launching intent carries this index, finishWithAddress copies it into the result
     * unchanged.
     */
    public static final String EXTRAS_ADDRESS_INDEX = "extras_address_index";
    public static final String EXTRAS_ADDRESS_TITLE = "extras_address_title";
    private TextView cityView; //城市
    private SimpleDraweeView discountImage; //优惠图片
    private LinearLayout acceptLayout; //接单地址列表
    private EditText keywordEdit;
    private ImageButton clearKeywordButton;
    private TextView cancelView;

    private GridView gridView; //接单地址列表
    private TextView moreSitesView; //常用接单地址管理

    private ListView listView;
    private ListView historyListView;
    private Button cleanButton;//清除历史

    private LinearLayout loadingLayout;//加载进度布局
    private ProgressBar progressBar;

    private AcceptSiteAdapter acceptSiteAdapter;
    private CommonAddressAdapter commonAddressAdapter;
    private SearchAddressAdapter searchAddressAdapter;

    /**
     * Address passed in under EXTRAS_ADDRESS; only its phone is used, copied onto whichever
     * address is returned.
     */
    private AddressBean editAddress;
    /**
     * Keyword text before the latest edit, recorded by KeywordTextWatcher.beforeTextChanged so
     * afterTextChanged can tell whether the text really changed.
     */
    private String lastKeyword;
    //百度poi
    private PoiSearch poiSearch;
    /**
     * City for the POI search: set from the last location matched against the configured search
     * areas, or from AreaDialog; searchPoi falls back to 广州 when it is empty.
     */
    private String city;
    private OnGetPoiSearchResultListener poiSearchListener;
    private PoiCitySearchOption citySearchOption;
    /**
     * When true, the next keyword change does not search; afterTextChanged resets it to false, so
     * it covers one change only.
     */
    private boolean skipSearch = false;

    // Accessors used by the listener and callback classes
    public static LinearLayout getAcceptLayout(AddAcceptSiteActivity activity) {
        return activity.acceptLayout;
    }

    public static void selectPoi(AddAcceptSiteActivity activity, PoiInfo info) {
        activity.saveSiteFromPoi(info);
    }

    public static void filterResults(AddAcceptSiteActivity activity, List<PoiInfo> results) {
        activity.filterPoiResults(results);
    }

    /**
     * Returns the value just set, not the previous one.
     */
    public static boolean setSkipSearch(AddAcceptSiteActivity activity, boolean skipSearch) {
        activity.skipSearch = skipSearch;
        return skipSearch;
    }

    public static AcceptSiteAdapter getAcceptSiteAdapter(AddAcceptSiteActivity activity) {
        return activity.acceptSiteAdapter;
    }

    public static void startPoiSearch(AddAcceptSiteActivity activity, boolean backgroudRun) {
        activity.searchPoi(backgroudRun);
    }

    public static EditText getKeywordEdit(AddAcceptSiteActivity activity) {
        return activity.keywordEdit;
    }

    public static SearchAddressAdapter getSearchAddressAdapter(AddAcceptSiteActivity activity) {
        return activity.searchAddressAdapter;
    }

    public static CommonAddressAdapter getCommonAddressAdapter(AddAcceptSiteActivity activity) {
        return activity.commonAddressAdapter;
    }

    public static LinearLayout getLoadingLayout(AddAcceptSiteActivity activity) {
        return activity.loadingLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_add_accept);
        // Registered here and unregistered in onDestroy, so SetAcceptSuccessEvent reloads sites
        // only while this activity exists.
        EventBus.getDefault().register(this);
        if (getIntent().hasExtra(EXTRAS_ADDRESS)) {
            editAddress = ConverUtil.jsonToBean(getIntent().getExtras().getString(EXTRAS_ADDRESS), AddressBean.class);
        }
        // initViews must run first: initData reads commonAddressAdapter, cleanButton and the views
        // that initViews creates.
        initViews();
        initData();

    }


    private void initData() {
        // The clean-history footer is shown only when saved history exists.
        if (commonAddressAdapter.entities.size() == 0) {
            cleanButton.setVisibility(View.GONE);
        } else {
            cleanButton.setVisibility(View.VISIBLE);
        }

        Unit.hideSoftInput(mContext, keywordEdit);
        showProgressBar("加载数据...");
        // Cached sites fill the grid at once; otherwise a request is started with a callback and
        // the progress bar stays up.
        if (AccountHelper.getAcceptSites() != null && AccountHelper.getAcceptSites().size() > 0) {
            hideProgressBar();
            acceptLayout.setVisibility(View.VISIBLE);
            acceptSiteAdapter.entities = AccountHelper.getAcceptSites();
            acceptSiteAdapter.notifyDataSetChanged();
        } else {
            addApiCall(SiteRequest.getCustomSites(mContext, new AddAcceptSiteCustomCallback(this)));
        }
        keywordEdit.addTextChangedListener(new KeywordTextWatcher());
        gridView.setOnItemClickListener(this);

        // City comes from the last known location's address, or null when none is available.
        city = LocationHelper.getLastLocation() != null ? LocationHelper.getLastLocation().getAddress().city : null;
        String located = city;
        ConfigBean configBean = AccountHelper.getConfigBean();
        // The loop picks the first configured area that matches the located city, or 广州 when none
        // match: every non-matching area sets 广州 and the loop continues, a match overwrites it and
        // breaks. Example: areas [A, B] with only B matching gives 广州 after the first pass, then
        // B. With an empty city, no config or no areas, city keeps the located value and cityView
        // is not set here.
        if (!TextUtils.isEmpty(city)&&configBean!=null&&configBean.searchAreas.size()>0){
            for(int i=0;i<configBean.searchAreas.size();i++){
                if (StringUntil.CheckString(located,configBean.searchAreas.get(i).areaName)){
                    city=configBean.searchAreas.get(i).areaName;
                    cityView.setText(city);
                    break;
                }else {
                    city="广州";
                    cityView.setText(city);
                }
            }
        }
        if (configBean!=null&&!TextUtils.isEmpty(configBean.discountUrl)){
            discountImage.setImageURI(Uri.parse(configBean.discountUrl));
        }

        listView.setOnItemClickListener(new PoiResultItemClickListener(this));
        historyListView.setOnItemClickListener(new PoiSuggestItemClickListener(this));
        keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Scrolling either list hides the soft keyboard through onScrollStateChanged.
        historyListView.setOnScrollListener(this);
        listView.setOnScrollListener(this);

    }

    /**
     * Null info is ignored. The POI is first stored through AddresSearchHelper.saveAcceptSites,
     * the same store that feeds the history list and that cleanButton clears. info.location is
     * read without a check; filterPoiResults drops results whose location is null.
     */
    private void saveSiteFromPoi(PoiInfo info) {
        if (info != null) {
            AddresSearchHelper.saveAcceptSites(info);
            listView.setVisibility(View.GONE);
            AddressBean addressBean = new AddressBean();
            addressBean.addressInfo = new AddressSiteBean();
            if (editAddress != null && !TextUtils.isEmpty(editAddress.phone)) {
                addressBean.phone = editAddress.phone;
            }
            addressBean.addressInfo.lat = info.location.latitude;
            addressBean.addressInfo.lng = info.location.longitude;
            addressBean.addressInfo.address = info.address;
            addressBean.addressInfo.site = info.name;
            // False marks an address built from a POI search; onItemClick sets true for saved
            // sites picked from the grid.
            addressBean.isUsedRegularToSite = false;
            finishWithAddress(addressBean);
        }
    }


    private void finishWithAddress(AddressBean bean) {
        Intent data = new Intent();
        if (getIntent().hasExtra(EXTRAS_ADDRESS_INDEX)) {
            data.putExtra(EXTRAS_ADDRESS_INDEX, getIntent().getExtras().getInt(EXTRAS_ADDRESS_INDEX));
        }
        // The bean is serialised with its own toJosn method, the same string form that onCreate
        // parses back with ConverUtil.jsonToBean.
        data.putExtra(EXTRAS_ADDRESS, bean.toJosn());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread; the reload uses
     * AddAcceptSiteCallback, not the AddAcceptSiteCustomCallback from initData.
     */
    public void onEventMainThread(final SetAcceptSuccessEvent event) {
        loadCustomSites();
    }

    private void loadCustomSites() {
        addApiCall(SiteRequest.getCustomSites(mContext, new AddAcceptSiteCallback(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // poiSearch is created lazily in searchPoi, so it stays null when no search ran.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (citySearchOption != null) {
            citySearchOption = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's own bean is changed in place (phone and flag) before it is returned.
        AddressBean addressBean = acceptSiteAdapter.entities.get(position);
        if (editAddress != null && !TextUtils.isEmpty(editAddress.phone)) {
            addressBean.phone = editAddress.phone;
        }
        addressBean.isUsedRegularToSite = true;
        finishWithAddress(addressBean);
    }

    @Override
    public void area(String city) {
        this.city = city;
        cityView.setText(city);
        if (!TextUtils.isEmpty(keywordEdit.getText())) {
            searchPoi(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Unit.hideSoftInput(mContext, keywordEdit);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * poi搜索
     *
     * @param backgroudRun 后台运行
     */
    private void searchPoi(boolean backgroudRun) {
        String keyword = keywordEdit.getText().toString().trim();
        // An empty or all-space keyword ends the search; the toast appears only for a foreground
        // call.
        if (TextUtils.isEmpty(keyword)) {
            if (!backgroudRun) {
                ToastHelper.ShowToast("请先输入关键字", mContext);
            }
            return;
        }
        // The PoiSearch instance and its listener are created on the first search and reused on
        // every later one.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        if (poiSearchListener == null) {
            poiSearchListener = new PoiSearchResultListener(this);
        }

        if (TextUtils.isEmpty(city)) {
            citySearchOption = new PoiCitySearchOption()
                    .city("广州");
        } else {
            citySearchOption = new PoiCitySearchOption()
                    .city(city);
        }
        citySearchOption.keyword(keyword);
        poiSearch.searchInCity(citySearchOption);
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        // Background searches leave the loading layout untouched.
        if (!backgroudRun) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty results are left as they are. Entries are dropped in place through the
     * iterator, which avoids ConcurrentModificationException: any result with no location, or
     * whose city fails StringUntil.CheckString against the current city, is removed. Example:
     * three results, one without a location, leave two.
     */
    private void filterPoiResults(List<PoiInfo> results) {
        if (results == null || results.size() < 1) {
            return;
        }

        Iterator<PoiInfo> itr = results.iterator();
        while (itr.hasNext()) {
            PoiInfo cr = itr.next();
            if (cr.location == null || !StringUntil.CheckString(cr.city, city)) {
                itr.remove();
            }
        }


    }


    private void initViews() {
        cityView = (TextView) findViewById(R.id.spinner);
        discountImage= (SimpleDraweeView) findViewById(R.id.discount_img);
        acceptLayout = (LinearLayout) findViewById(R.id.accept_layout);
        keywordEdit = (EditText) findViewById(R.id.keyword);
        clearKeywordButton = (ImageButton) findViewById(R.id.clear_search_keyword);
        cancelView = (TextView) findViewById(R.id.cancel);
        gridView = (GridView) findViewById(R.id.grid_view);
        moreSitesView = (TextView) findViewById(R.id.more_sites);
        listView = (ListView) findViewById(R.id.list_view);
        historyListView = (ListView) findViewById(R.id.history_list_view);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        progressBar = (ProgressBar) findViewById(R.id.customProgressBar);
        // Tints the indeterminate spinner light gray.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
        acceptSiteAdapter = new AcceptSiteAdapter(mContext);
        gridView.setAdapter(acceptSiteAdapter);
        commonAddressAdapter = new CommonAddressAdapter(mContext);
        commonAddressAdapter.currentLocation(false);
        // History entries come from AddresSearchHelper.getAcceptSites, the store that
        // saveSiteFromPoi writes to.
        commonAddressAdapter.entities = AddresSearchHelper.getAcceptSites();

        View header = getLayoutInflater().inflate(R.layout.foot_address_search_history, null);
        cleanButton = (Button) header.findViewById(R.id.clean);
        cleanButton.setOnClickListener(this);
        // The clean-history view is added as a non-selectable footer before setAdapter, which
        // ListView on older platform versions requires.
        historyListView.addFooterView(header, null, false);
        historyListView.setAdapter(commonAddressAdapter);
        commonAddressAdapter.notifyDataSetChanged();
        searchAddressAdapter = new SearchAddressAdapter(mContext);
        listView.setAdapter(searchAddressAdapter);

        clearKeywordButton.setOnClickListener(this);
        moreSitesView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        cityView.setOnClickListener(this); //选择城市
        keywordEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == clearKeywordButton) {
            keywordEdit.setText("");
        } else if (v == moreSitesView) {
            // AcceptSetActivity posts SetAcceptSuccessEvent when it is submitted, which triggers
            // onEventMainThread here.
            startActivity(new Intent(mContext, AcceptSetActivity.class));

        } else if (v == cancelView) {
            finish();
        } else if (v == cityView) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            AreaDialog areaDialog = AreaDialog.create(city, this);
            ft.add(areaDialog, "AreaDialog");
            // commitAllowingStateLoss avoids an exception if the state has already been saved when
            // the city view is tapped.
            ft.commitAllowingStateLoss();

        } else if (v == keywordEdit) {
            // Tapping an empty keyword field shows the history and hides the results and the
            // saved-site grid.
            if (TextUtils.isEmpty(keywordEdit.getText())) {
                historyListView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                acceptLayout.setVisibility(View.GONE);
            }
        } else if (v == cleanButton) {
            // Clears both the stored history and the adapter's list, then hides the button.
            AddresSearchHelper.cleanAcceptSites();
            commonAddressAdapter.entities.clear();
            commonAddressAdapter.notifyDataSetChanged();
            cleanButton.setVisibility(View.GONE);
        }
    }

    /**
     * Drives the search as the keyword changes: beforeTextChanged keeps the old text,
     * onTextChanged shows the clear button while text is present, and afterTextChanged decides
     * whether to search and which list to show.
     */
    class KeywordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastKeyword = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                clearKeywordButton.setVisibility(View.VISIBLE);

            } else {
                clearKeywordButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String currentKeyword = s.toString();
            // Searches only for a non-empty keyword that differs from the previous text and is not
            // flagged by skipSearch. Example: "abc" becoming "abcd" searches; setting the same
            // "abc" again does not.
            if (!TextUtils.isEmpty(currentKeyword) && !currentKeyword.equals(lastKeyword) && !skipSearch) {
                searchPoi(false);
            }
            // The saved-site grid is hidden in both cases; empty text shows the history list, any
            // text shows the results list.
            if (TextUtils.isEmpty(s)) {
                listView.setVisibility(View.GONE);
                acceptLayout.setVisibility(View.GONE);
                historyListView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                acceptLayout.setVisibility(View.GONE);
                historyListView.setVisibility(View.GONE);
            }
            skipSearch = false;
        }
    }


}
