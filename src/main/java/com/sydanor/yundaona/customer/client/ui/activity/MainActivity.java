/*
 * Runs the main order-entry screen. It keeps an ordered list of address slots in the adapter:
 * pickup first, delivery last, and midway points between them. Once every slot has an address it
 * asks the server for the route distance, and it prices the selected car type with optional
 * return-trip and receipt extras. Results come back through EventBus handlers, through helper
 * callback classes that reach private state via the static accessors, and through activity results
 * from the address editors. Submitting checks the slots, distance and car type, packs everything
 * into a PublicGoodsBean and passes it as JSON to the confirmation screen.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.AddressPushListAdapter;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.bean.AvailableDriverBean;
import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.bean.GoodsInfoBean;
import com.sydanor.yundaona.customer.client.bean.NeedCar;
import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.bean.SiteInfo;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.eventbus.ConfigSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.ForceUpdateCancelEvent;
import com.sydanor.yundaona.customer.client.eventbus.IsUpdateEvent;
import com.sydanor.yundaona.customer.client.eventbus.LocationSuccessEven;
import com.sydanor.yundaona.customer.client.eventbus.LogoutSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.NetworkChangeEventBus;
import com.sydanor.yundaona.customer.client.eventbus.PhoneBookEvent;
import com.sydanor.yundaona.customer.client.eventbus.PublishSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.TestEventbus;
import com.sydanor.yundaona.customer.client.eventbus.UserInfoRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.ADHelper;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.http.request.ServiceRequest;
import com.sydanor.yundaona.customer.client.server.BannerRefreshIntentService;
import com.sydanor.yundaona.customer.client.server.CofigIntentService;
import com.sydanor.yundaona.customer.client.server.GetAreaIntentService;
import com.sydanor.yundaona.customer.client.server.UploadPhoneInfoIntentServer;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.dialog.AddPhoneDialog;
import com.sydanor.yundaona.customer.client.ui.dialog.IsExitDialog;
import com.sydanor.yundaona.customer.client.ui.dialog.PriceDetailDialog;
import com.sydanor.yundaona.customer.client.ui.dialog.ReturnGoodsDialog;
import com.sydanor.yundaona.customer.client.ui.fragment.BannerFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.NetWorkUtil;
import com.sydanor.yundaona.customer.client.utils.PhoneUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;
import com.sydanor.yundaona.customer.client.view.MyListViewForScroll;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ServiceCenterCallBack;
import unnamed.CarTypeCheckListener;
import unnamed.ReverseGeocodeListener;
import unnamed.MainCrossfadeTimer;
import unnamed.ConfigServiceTimer;
import unnamed.AddressUpdateHandler;
import unnamed.ScrollToBottomRunnable;
import unnamed.DistanceCallBack;
import unnamed.PriceCallBack;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,AddressPushListAdapter.AddPhoneListener,AddressPushListAdapter.AddressLinstener,AddPhoneDialog.PhoneDoalogLinstener,IsExitDialog.ExitListener, ReturnGoodsDialog.ReturnGoodsListener,BannerFragment.BannerListener {
	/*** 修改坐标点*/
	public static final int REQUEST_UPDATE_POINT = 5;

	/**
	 * The order built by submitOrder is held here so that onPositive can still send the same bean
	 * after the return-goods dialog closes.
	 */
	private PublicGoodsBean publishGoods;

	private RelativeLayout mainArea;
	private ImageButton leftButton, rightButton;
	private LinearLayout noNetworkLayout;
	private TextView titleView;
	private RadioGroup radioGroup;
	private RadioButton coachRadio, twoSixRadio, fourTwoRadio;
	private ScrollView scrollView;
	private MyListViewForScroll addressList;
	private LinearLayout returnReceiptLayout;
	private CheckBox needReturnBox, needReceiptBox;
	private RelativeLayout pushModeArea;
	private RelativeLayout priceLayout;
	private TextView priceDetailView, couponView;
	private LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private Button submitButton;

	private DrawerLayout drawerLayout;
	private LinearLayout navDrawer;
	private ImageView loadingImage;

	private ImageView avatarImage;
	private LinearLayout userInfoLayout;
	private TextView userNameView, userPhoneView;
	private TextView waybillView, walletView, billView, settingView;
	private TextView versionView;

	/**
	 * Most of the screen's content lives inside this stub. The stub is inflated once in
	 * initListeners, and bindContentViews looks its views up from the inflated result.
	 */
	private ViewStub bannerStub;
	private FrameLayout bannerLayout;

	/**
	 * Set by a TestEventbus post. Its isTest and testMobile values are copied into the published
	 * order. It is cleared when any slot is opened for editing or when the order resets.
	 */
	private PublicGoodsBean testGoods;
	/**
	 * Built from the last location fix by fillLocation. The same object is reused for later fixes,
	 * and sendLocationMessage hands it to the handler, possibly still null.
	 */
	private AddressBean locationAddress;
	/**
	 * The adapter's entities list holds the slots. After initListeners or resetOrder it always has
	 * at least two entries: index 0 is pickup and the last index is delivery. Every index rule
	 * below depends on this.
	 */
	private AddressPushListAdapter addressAdapter;
	/**
	 * Null until a callback stores a route result through setDistance. The price display, the
	 * price-detail click and submitOrder all check it.
	 */
	private Distance distance;
	private GeoCoder geoCoder;
	private ReverseGeoCodeOption reverseGeoOption;
 	private List<CarTypeBean> carTypes;
	/**
	 * Holds the return-goods and receipt flags that drive the price. submitOrder creates it if it
	 * is still null and stores it back here.
	 */
	private GoodsInfoBean goodsInfo;
	public boolean hasUpdate=false;//是否有可用升级
	/**
	 * Exposed through getIntervalMillis; nothing in this class changes it.
	 */
	private long intervalMillis= 1000;
	/**
	 * Whole-currency integers taken from the first car body of the selected type; totalPrice is
	 * derived from the other three and the flags.
	 */
	private int basePrice, totalPrice, returnPrice, discountPrice;
	/**
	 * 1, 2 and 3 select the three car radios; 0 means no selection, and applyCarTypePrice and
	 * submitOrder then do nothing.
	 */
	private int carTypeIndex = 1;
	/**
	 * Its needCars list is cleared before each add in applyCarTypePrice, so it holds at most the
	 * current selection.
	 */
	private AvailableDriverBean availableDriver = new AvailableDriverBean();

	/**
	 * Set by requestDistance: true when any slot carries isUsedRegularToSite. When true,
	 * discountPrice is subtracted in every total.
	 */
	private boolean useRegularToSite = false; // 是否使用固定点价格
	/**
	 * Set by either ReturnGoodsDialog button and never reset in this class. After that,
	 * submitOrder skips the return-goods prompt for the rest of this activity's life.
	 */
	private boolean confirmedOrder = false; // 是否已处理过返货提示
	/**
	 * Receives a Message from sendLocationMessage whose obj is locationAddress.
	 */
	private Handler handler = new AddressUpdateHandler(this);

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		geoCoder = GeoCoder.newInstance();
		// When CommonHelper asks for the loading screen, LoadingActivity is started and this
		// activity is finished.
		if (CommonHelper.isShowLoading(mContext)) {
			startActivity(new Intent(mContext, LoadingActivity.class));
			this.finish();
		}
		setContentView(R.layout.activity_main);
		// Registration lets the onEventMainThread handlers below receive posts. onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
		LocationHelper.refreshLocation(mContext);
		// 启动后台同步服务
		CofigIntentService.start(mContext);
		GetAreaIntentService.start(mContext);
		BannerRefreshIntentService.start(mContext);
		// The phone-info upload and the user refresh only run for a logged-in account; the config,
		// area and banner services always start.
		if (AccountHelper.isLogin()) {
			UploadPhoneInfoIntentServer.start(mContext);
			UserInfoRefreshIntentService.start(mContext);
		}

		//获取服务中心信息
		addApiCall(ServiceRequest.getServiceCenter(mContext, new ServiceCenterCallBack(this)));
		// bindViews must run first because it sets bannerStub, which initListeners inflates before
		// it wires the content views.
		bindViews();
		initListeners();
	}

	private void initListeners() {
		// inflate replaces the stub with its layout and returns it. bindContentViews then looks up
		// every content view from that returned view.
		View bannerView = bannerStub.inflate();
		bindContentViews(bannerView);
		// Sets the initial state of the no-network bar; later changes arrive through
		// NetworkChangeEventBus.
		if (NetWorkUtil.isNetworkConnected(mContext)){
			noNetworkLayout.setVisibility(View.GONE);
		}else {
			noNetworkLayout.setVisibility(View.VISIBLE);
		}
		//默认添加提货点和送货点
		AddressBean startAddress = new AddressBean();
		// The two empty beans are the pickup and delivery anchors. Later code assumes index 0 and
		// the last index always exist.
		AddressBean endAddress = new AddressBean();
		addressAdapter.entities.add(startAddress);
		addressAdapter.entities.add(endAddress);
		addressAdapter.notifyDataSetChanged();

		UserBean u = AccountHelper.getUser();
		if (u != null) {
			showUser(u);
		}
		// Car-type radio changes go to CarTypeCheckListener, while both checkboxes report to this
		// activity's onCheckedChanged.
		radioGroup.setOnCheckedChangeListener(new CarTypeCheckListener(this));
		needReturnBox.setOnCheckedChangeListener(this);
		needReceiptBox.setOnCheckedChangeListener(this);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		waybillView.setOnClickListener(this);
		walletView.setOnClickListener(this);
		billView.setOnClickListener(this);
		settingView.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		priceDetailView.setOnClickListener(this);
		noNetworkLayout.setOnClickListener(this);
		// BannerFragment is placed into Banner_layout inside the inflated stub. This activity is
		// its BannerListener, so onClickCancel hides the banner.
		BannerFragment bannerFragment = BannerFragment.mCreate(this);
		getFragmentManager().beginTransaction().replace(R.id.Banner_layout,bannerFragment).commit();
		// The banner opens automatically only on the first launch of each day; the right title
		// button can still open it later.
		if (isAdShownToday()) {
			bannerLayout.setVisibility(View.VISIBLE);
		}else {
			bannerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true when the stored day differs from today's day-of-month, and always stores today
	 * before returning. Example: stored 14, today 15 gives true and stores 15; a second launch on
	 * the same day then gives false.
	 */
	private boolean isAdShownToday() {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int lastDay = ADHelper.getLastData();
		ADHelper.SaveCurrentData(day);

		return lastDay != day;
	}

	/**
	 * A non-null user gets name, phone and the default avatar. A null user restarts the user
	 * refresh service and shows the grey avatar with the login prompt in orange.
	 */
	private void showUser(UserBean u) {
		if (u != null) {
			userNameView.setText(u.name);
			userNameView.setTextColor(ContextCompat.getColor(mContext, R.color.font_black1));
			userPhoneView.setText(u.mobile);
			avatarImage.setImageResource(R.drawable.ic_default_coustom_avatar);
		} else {
			UserInfoRefreshIntentService.start(mContext);
			userNameView.setText("手机号登录");
			userNameView.setTextColor(ContextCompat.getColor(mContext, R.color.font_orange));
			avatarImage.setImageResource(R.drawable.ic_avatar_gray);
			userPhoneView.setText("发货用车，就用运到哪");
		}
	}

	/**
	 * These static methods let helper classes outside the activity read and write its private
	 * fields; each setter returns the value it just stored.
	 */
	public static int setCarTypeIndex(MainActivity m, int c) {

		m.carTypeIndex = c;
		return m.carTypeIndex;
	}

	public static Distance setDistance(MainActivity m, Distance d) {

		m.distance = d;
		return m.distance;
	}
	public static GoodsInfoBean setGoodsInfo(MainActivity m, GoodsInfoBean g) {

		m.goodsInfo = g;
		return m.goodsInfo;
	}
	public static List setCarTypes(MainActivity m, List t) {

		m.carTypes = t;
		return m.carTypes;
	}

	/**
	 * Re-runs pricing from the current carTypes and carTypeIndex, for example after a new car type
	 * list arrives.
	 */
	public static void refreshCarTypePrice(MainActivity m) {

		m.applyCarTypePrice();
	}
	public static AddressPushListAdapter getAddressAdapter(MainActivity m) {

		return m.addressAdapter;
	}
	/**
	 * p is passed straight to loadCarTypes as the distance value of the request.
	 */
	public static void requestCarTypes(MainActivity m, int p) {

		m.loadCarTypes(p);
	}
	public static int setBasePrice(MainActivity m, int p) {

		m.basePrice = p;
		return m.basePrice;
	}
	public static ImageView getLoadingImage(MainActivity m){
		return m.loadingImage;
	}
	public static RelativeLayout getMainArea(MainActivity m){
		return m.mainArea;
	}
	public static ScrollView getScrollView(MainActivity m){
		return m.scrollView;
	}
	public static GoodsInfoBean getGoodsInfo(MainActivity m){
		return m.goodsInfo;
	}
	public static Distance getDistance(MainActivity m){
		return m.distance;
	}
	public static LinearLayout getLoadingLayout(MainActivity m){
		return m.loadingLayout;
	}
	public static TextView getPriceDetailView(MainActivity m){
		return m.priceDetailView;
	}

		public static long getIntervalMillis(MainActivity m){
	  	return m.intervalMillis;
	}

		/**
		 * Maps carTypeIndex 1, 2 and 3 to car type ids "25", "26" and "42" and prices the first
		 * car body of the matching type. Any other index, or no matching id, leaves t null and
		 * nothing changes.
		 */
		private void applyCarTypePrice() {

		// Returns early with no list or no selection, so the stored prices stay as they were.
		if (carTypes == null || carTypeIndex == 0)
			return;

		CarTypeBean t = null;
		for (CarTypeBean m : carTypes) {
			if (carTypeIndex == 1 && m.id.equals("25")) {
				t = m;
				break;
			}
			else if (carTypeIndex == 2 && m.id.equals("26")) {
				t = m;
				break;
			}
			else if (carTypeIndex == 3 && m.id.equals("42")) {
				t = m;
				break;
			}
		}

		if (t != null) {
			// The list is cleared first so the order carries only the newly chosen car.
			if (availableDriver != null && availableDriver.needCars.size() > 0) {
				availableDriver.needCars.clear();
			}
			NeedCar needCar = new NeedCar();
			needCar.carType = t.id;
			// carSn joins the type id and body id with an underscore; for example type "25" with
			// body "7" gives "25_7".
			needCar.carSn = t.id +"_" +t.carBodyList.get(0).id;
			needCar.carBody = t.carBodyList.get(0).id;
			availableDriver.needCars.add(needCar);

			returnPrice = t.carBodyList.get(0).returnPrice;
			if (useRegularToSite) {
				// Example: price 200 and discount 20 give 180 with regular-site pricing and 200
				// without. updatePriceDisplay recomputes this from the goodsInfo flags when
				// goodsInfo exists.
				totalPrice = t.carBodyList.get(0).price - t.carBodyList.get(0).discountPrice;
			} else {
				totalPrice = t.carBodyList.get(0).price;
			}
			discountPrice = t.carBodyList.get(0).discountPrice;
			basePrice = t.carBodyList.get(0).price;
			updatePriceDisplay();
		}
	}

	/**
	 * Refreshes the checkbox labels so they show the current return fee, shows the extras row, and
	 * recomputes totalPrice. With base 200, return 80 and discount 20, return goods with regular
	 * pricing gives 260.
	 */
	private void updatePriceDisplay() {

		updateReceiptLabels();
		returnReceiptLayout.setVisibility(View.VISIBLE);

		// With no goodsInfo yet, totalPrice keeps whatever value the caller set.
		if (goodsInfo != null) {
			if (goodsInfo.isReturnGoods) {
				if (useRegularToSite) {
					totalPrice = basePrice + returnPrice - discountPrice;
				} else {
					totalPrice = basePrice + returnPrice;
				}

			} else {
				if (useRegularToSite) {
					totalPrice = basePrice - discountPrice;
				} else {
					totalPrice = basePrice;
				}
			}
			}

		// Without a route the price line becomes a prompt to recalculate; clicking it makes
		// onClick call requestDistance.
		if (distance == null) {
			loadingLayout.setVisibility(View.GONE);
			priceDetailView.setVisibility(View.VISIBLE);
			priceDetailView.setText("点击重新计算价格");
		} else {
			String text = String.format("￥ %d 明细 >", totalPrice);
			// The last four characters are the detail marker. For total 260 the text is "￥ 260 明细
			// >", 10 characters long, so characters 0 to 5, "￥ 260 ", get the large red style.
			priceDetailView.setText(buildPriceSpan(text, 0, text.length() - 4));
		}
	}

	private Spannable buildPriceSpan(String text, int beginIndex, int endIndex) {

		Spannable spannable = new SpannableString(text);

		// Span to set text size to 22dp
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(22, true);
		// Span to set text color
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.font_red2));
		// Span to keep the normal text style
		StyleSpan boldSpan = new StyleSpan(Typeface.NORMAL);

		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from taking the
		// style.
		spannable.setSpan(sizeSpan, beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(colorSpan, beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(boldSpan, beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Handles results from the address editors. The editor returns the slot index it was
		// opened for, together with the edited address as JSON.
		if (requestCode == REQUEST_UPDATE_POINT && resultCode == RESULT_OK && data != null) {
			if (data.hasExtra("extras_address_index")) {
				int index = data.getExtras().getInt("extras_address_index");
				AddressBean address = (AddressBean) ConverUtil.jsonToBean(
						data.getStringExtra("extras_address"), AddressBean.class);
				// set replaces the slot rather than adding one, so the slot count stays the same
				// and the index must already exist.
				addressAdapter.entities.set(index, address);
				addressAdapter.notifyDataSetChanged();

				// The reverse geocode runs asynchronously and reports to ReverseGeocodeListener
				// with this address and index. The distance request and the height update run at
				// once.
				geocodeAddress(address, index);
				requestDistance();
				setListViewHeightBasedOnChildren(addressList);
			}

		} else if (requestCode == AddPhoneDialog.REQUEST_PHONE_BOOK && resultCode == RESULT_OK && data != null){
			// The picked contact is read from the returned URI; element 1 is stripped to digits by
			// StringUntil.filterUnNumber and posted as a PhoneBookEvent.
			String phone[] = PhoneUtil.getPhoneContacts(data.getData(), mContext);
			if (phone != null) {
				EventBus.getDefault().post(new PhoneBookEvent(StringUntil.filterUnNumber(phone[1])));
			}
		}
	}

	/**
	 * A new listener is set on the shared geoCoder for each call, so only the most recent
	 * request's listener receives results. reverseGeoOption is kept in a field so onDestroy can
	 * drop it.
	 */
	private void geocodeAddress(AddressBean address, int index) {

		reverseGeoOption = new ReverseGeoCodeOption();
		LatLng ll = new LatLng(address.addressInfo.lat, address.addressInfo.lng);
		reverseGeoOption.location(ll);
		geoCoder.setOnGetGeoCodeResultListener(new ReverseGeocodeListener(this, address, index));
		geoCoder.reverseGeoCode(reverseGeoOption);
	}

	public void onEventMainThread(ConfigSuccessEvent o) {

		//获取Config配置信息成功后，判断当前版本是否需要升级
		if (AccountHelper.getConfigBean() != null) {
			// With config loaded, a MainCrossfadeTimer starts and the update check runs. Without
			// config, a ConfigServiceTimer starts instead, with its own timing arguments.
			new MainCrossfadeTimer(this, 1000, 1000).start();
			CommonHelper.showUpdate(this);
		}else {
			new ConfigServiceTimer(this, 2000, 1000).start();
		}
	}

	public void onEventMainThread(IsUpdateEvent event) {

		// The version line is only written when the drawer view was found. The suffix marks
		// whether an update is available.
		if (versionView != null){
			if (event.isUpdate){
				String version = String.format("当前版本v%s（%s）", Unit.getVersion(mContext), "可更新");
				versionView.setText(version);
			}else {
				String version = String.format("当前版本v%s（%s）", Unit.getVersion(mContext), "最新版");
				versionView.setText(version);
			}
		}
	}

	//监听自定义的事件（网络变化）
	public void onEventMainThread(NetworkChangeEventBus networkChangeEvent) {
		if (networkChangeEvent.netWoork) {
			noNetworkLayout.setVisibility(View.GONE);
		}else {
			noNetworkLayout.setVisibility(View.VISIBLE);
		}
	}

	//监听到成功退出的事件之后，就显示未登录
	public void onEventMainThread(LogoutSuccessEvent o) {
		showLoggedOut();
	}

	public void onEventMainThread(TestEventbus o){

		testGoods = o.TestBean;
		// The drawer is closed so the form behind it, now filled from the test order, is visible.
		drawerLayout.closeDrawer(navDrawer);

		// Test orders overwrite the pickup and delivery slots; any extra destinations are inserted
		// as midway points before the delivery slot.
		if (testGoods.fromSites.size() > 0){
			addressAdapter.entities.set(0, testGoods.fromSites.get(0).siteInfo);
		}
		if (testGoods.toSites.size() > 0){
			// Example: slots [P, D] with toSites A, B, C. A is inserted before the last slot
			// giving [P, A, D], B gives [P, A, B, D], and C replaces the last slot giving [P, A,
			// B, C].
			for (int i=0;i<testGoods.toSites.size();i++){
				if (i < testGoods.toSites.size() - 1) {
					addressAdapter.entities.add(addressAdapter.getCount()-1, testGoods.toSites.get(i).siteInfo);
				} else {
					addressAdapter.entities.set(addressAdapter.getCount()-1, testGoods.toSites.get(i).siteInfo);
				}
			}
		}
		addressAdapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(addressList);
		// The route is re-requested after the list changes; it only goes out if every slot now has
		// addressInfo.
		requestDistance();
	}

	/**
	 * sendLocationMessage runs first. With no user, its phone lookup falls back to an empty
	 * string, so the location message carries no phone.
	 */
	private void showLoggedOut(){
		sendLocationMessage();
		userNameView.setText("手机号登录");
		userNameView.setTextColor(ContextCompat.getColor(mContext, R.color.font_orange));
		userPhoneView.setText("发货用车，就用运到哪");
		avatarImage.setImageResource(R.drawable.ic_avatar_gray);
	}

	@Override
	public void onBackPressed() {

		// Back never closes the screen directly; IsExitDialog asks first, and its ok callback
		// calls finish. commitAllowingStateLoss lets the dialog be added even after state was
		// saved.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment isExitDialog = IsExitDialog.create(this);
		ft.add(isExitDialog, "IsExitDialog");
		ft.commitAllowingStateLoss();
	}

	public void onEventMainThread(UserInfoRefreshEvent e) {

		// A null user shows the logged-out view. The location message is sent again so
		// locationAddress carries the current account's phone.
		UserBean user = AccountHelper.getUser();
		showUser(user);
		sendLocationMessage();
	}

	public void onEventMainThread(LocationSuccessEven even){
		fillLocation();
	}

	public void onEventMainThread(PublishSuccessEvent e) {

		resetOrder();
	}

	public void onEventMainThread(ForceUpdateCancelEvent e) {

		this.finish();
	}

	/**
	 * Clears the slots, the car types and the test order, then reseeds the two empty anchors and
	 * hides the price UI. Called after a successful publish.
	 */
	private void resetOrder() {

		if (addressAdapter != null && addressAdapter.entities != null
				&& addressAdapter.entities.size() > 0) {
			addressAdapter.entities.clear();
		}
		if (carTypes != null && carTypes.size() > 0) {
			// carTypes is emptied rather than set to null, so applyCarTypePrice finds no match
			// until a new list is stored.
			carTypes.clear();
		}
		if (testGoods != null) {
			testGoods = null;
		}

		AddressBean startAddress = new AddressBean();
		AddressBean endAddress = new AddressBean();
		addressAdapter.entities.add(startAddress);
		addressAdapter.entities.add(endAddress);
		addressAdapter.notifyDataSetChanged();
		priceDetailView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		returnReceiptLayout.setVisibility(View.GONE);
		// setChecked fires onCheckedChanged only when the checked state actually changes.
		needReceiptBox.setChecked(false);
		needReturnBox.setChecked(false);
		setListViewHeightBasedOnChildren(addressList);
		// A fresh location fix is requested for the new order.
		LocationHelper.refreshLocation(mContext);
	}

	/**
	 * Views in the activity layout outside the stub: drawer, loading image, and drawer account
	 * entries.
	 */
	private void bindViews() {

		drawerLayout =  findViewById(R.id.drawer_layout);
		navDrawer = findViewById(R.id.nav_drawer);
		bannerStub = findViewById(R.id.viewstub);
		loadingImage = findViewById(R.id.app_loading);

		avatarImage = findViewById(R.id.avatar);
		userInfoLayout = findViewById(R.id.user_info);
		userNameView = findViewById(R.id.user_name);
		userPhoneView = findViewById(R.id.user_phone);
		waybillView = findViewById(R.id.my_waybill);
		walletView = findViewById(R.id.my_wallet);
		billView = findViewById(R.id.my_bill);
		settingView = findViewById(R.id.setting);
		versionView = findViewById(R.id.version);
	}

	private void bindContentViews(View view) {

		mainArea = view.findViewById(R.id.MainArea);
		leftButton = view.findViewById(R.id.leftImageButton);
		rightButton = view.findViewById(R.id.rightImageButton);
		noNetworkLayout = view.findViewById(R.id.noNetWork);
		// The title is looked up on the activity rather than on the inflated view; the activity
		// search covers the whole window, including the inflated stub.
		titleView = findViewById(R.id.title);
		radioGroup = view.findViewById(R.id.radio_group);
		coachRadio = view.findViewById(R.id.chk_coach);
		twoSixRadio = view.findViewById(R.id.chk_two_six);
		fourTwoRadio = view.findViewById(R.id.chk_four_two);
		scrollView = view.findViewById(R.id.scroll_view);
		returnReceiptLayout = view.findViewById(R.id.return_receipt_layout);
		addressList = view.findViewById(R.id.list);
		needReturnBox =  view.findViewById(R.id.need_return);
		needReceiptBox =  view.findViewById(R.id.need_receipt);
		pushModeArea = view.findViewById(R.id.pushModeArea);
		priceLayout = view.findViewById(R.id.price_layout);
		priceDetailView = view.findViewById(R.id.price_detail);
		couponView = view.findViewById(R.id.coupon_tv);
		loadingLayout = view.findViewById(R.id.loading);
		progressBar = view.findViewById(R.id.customProgressBar);
		submitButton = view.findViewById(R.id.submit);
		bannerLayout = view.findViewById(R.id.Banner_layout);

		// Tints the indeterminate spinner light grey.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.LTGRAY, android.graphics.PorterDuff.Mode.SRC_IN);

		leftButton.setVisibility(View.VISIBLE);
		leftButton.setImageResource(R.drawable.icon_user);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.icon_notice);

		// When CommonHelper.getUrlSevice is false, the title gets a suffix marking the other
		// server.
		if (CommonHelper.getUrlSevice()){
			titleView.setText("运到哪");
		}else {
			titleView.setText("运到哪（测试服务器）");
		}
		// The activity is passed twice, once as the phone listener and once as the address
		// listener, so row actions call phone, addStar, addEnd, addMid, update and delete here.
		addressAdapter = new AddressPushListAdapter(mContext, this,this);
		addressList.setAdapter(addressAdapter);

		setCarTypeLabels();
	}

	private void setCarTypeLabels() {

		String coach = "面包车\n限载3立方";
		String liangliu = "0.6吨车\n限载6.5立方";
		String four2 = "4.2米车\n限载11立方";
		// Each label's first line keeps the normal size and the rest, from the line break on, is
		// 12dp. The first line is 3 characters for the van and 5 for the other two.
		coachRadio.setText(buildSmallSpan(coach, 3, coach.length()));
		twoSixRadio.setText(buildSmallSpan(liangliu, 5, liangliu.length()));
		fourTwoRadio.setText(buildSmallSpan(four2, 5, four2.length()));

	}

	private void updateReceiptLabels() {

		// The span starts after the first line, 3 characters for return and 4 for receipt. It is
		// orange when checked and grey otherwise, and the return line shows the current
		// returnPrice, for example 80.
		String returnText = String.format("需返货\n返货费用%d元", returnPrice);
		needReturnBox.setText(buildCheckboxSpan(returnText, 3, returnText.length(),
				needReturnBox.isChecked()));
		String receiptText = "需带回单\n免费24小时内送到";
		needReceiptBox.setText(buildCheckboxSpan(receiptText, 4, receiptText.length(),
				needReceiptBox.isChecked()));
	}

	private Spannable buildSmallSpan(String text, int beginIndex, int endIndex) {

		Spannable spannable = new SpannableString(text);
		// Span to set text size to 12dp
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);

		spannable.setSpan(sizeSpan, beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	private Spannable buildCheckboxSpan(String text, int beginIndex, int endIndex, boolean checked) {

		Spannable spannable = new SpannableString(text);
		// Span to set text size to 10dp
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
		ForegroundColorSpan colorSpan = null;
		if (checked) {
			colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));
		} else {
			colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_gray2));
		}
		spannable.setSpan(sizeSpan, beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(colorSpan, beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	@Override
	public void onClick(View v) {

		// Click sources are matched by identity against the bound views.
		if (v == leftButton) {
			drawerLayout.openDrawer(navDrawer);
		} else if (v == rightButton) {
				bannerLayout.setVisibility(View.VISIBLE);
		} else if (v == waybillView) {
			// Each account page opens only when AccountHelper.isLoginOrOpen returns true.
			if (AccountHelper.isLoginOrOpen(mContext)) {
				startActivity(new Intent(mContext, OrderListActivity.class));

			}
		} else if (v == walletView) {
			if (AccountHelper.isLoginOrOpen(mContext)) {
				startActivity(new Intent(mContext, WalletActivity.class));
			}
		} else if (v == billView) {
			if (AccountHelper.isLoginOrOpen(mContext)) {
				startActivity(new Intent(mContext, MyBillActivity.class));
			}
		} else if (v == settingView) {
			if (AccountHelper.isLoginOrOpen(mContext)) {
				startActivity(new Intent(mContext, SettingActivity.class));
			}
		} else if (v == userInfoLayout) {
			if (AccountHelper.isLoginOrOpen(mContext)) {
				startActivity(new Intent(mContext, UserInfoEditeActivity.class)); //跳转用户信息界面
			}
		} else if (v == submitButton) {
			if (AccountHelper.isLoginOrOpen(mContext)) {
				submitOrder();
			}
		}
		else if (v == priceDetailView) {
			// Without a base price or a positive distance, a click asks for the route again
			// instead of opening the detail dialog.
			if (basePrice ==0 || distance == null || distance.total == 0) {
				requestDistance();
				return;
			}
			// The return fee is listed only when its box is checked, and the discount only with
			// regular-site pricing. Example: total 260, base 200, coupon 20, return 80.
			int requirePrice = 0, couponPrice = 0;
			if (needReturnBox.isChecked()) {
				requirePrice = returnPrice;
			}
			if (useRegularToSite) {
				couponPrice = discountPrice;
			}
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			Fragment priceDetailDialog = PriceDetailDialog.create(totalPrice, basePrice,
					couponPrice, requirePrice, distance.total);
			ft.add(priceDetailDialog, "PriceDetailDialog");
			ft.commitAllowingStateLoss();
		}else if (v == noNetworkLayout){
			// The no-network bar opens the system settings screen.
			startActivity(new Intent(Settings.ACTION_SETTINGS));
		}
	}

	private void submitOrder() {

		// 先判断有无空白地址项，有则提示请先填写
		for (int i = 0; i < addressAdapter.entities.size(); i++) {
			// The first empty slot stops the submit, with a message chosen by its position:
			// pickup, delivery or midway.
			AddressBean item = addressAdapter.entities.get(i);
			if (item.addressInfo == null) {
				if (i == 0){
					ToastHelper.ShowToast("请选择提货点地址",mContext);
				}else if (i == addressAdapter.getCount()-1){
					ToastHelper.ShowToast("请选择交货点地址",mContext);
				}else {
					ToastHelper.ShowToast("请选择中途点地址",mContext);
				}
				return;
			}
		}

		// 判断公里数，无公里数或公里数不大于0时提示
		if (distance == null) {
			ToastHelper.ShowToast("未知错误，请退出重试",mContext);
			return;
		} else if (distance.total <= 0) {
			ToastHelper.ShowToast("公里数不能小于 0",mContext);
			return;
		}

		// 判断是否选择车型，如果无，提示选择车型
		if (carTypes == null || carTypeIndex == 0) {
			ToastHelper.ShowToast("请选择车型",mContext);
			return;
		}

		// Slot 0 becomes the only from-site; every later slot, midway points included, becomes a
		// to-site in list order. Example: [P, A, D] gives from [P] and to [A, D].
		publishGoods = new PublicGoodsBean();
		List<SiteInfo> fromSites = new ArrayList<>();
			SiteInfo fromSite = new SiteInfo();
			fromSite.siteInfo = addressAdapter.entities.get(0);
			fromSites.add(fromSite);
		List<SiteInfo> toSites = new ArrayList<>();
		for (int i = 1; i < addressAdapter.entities.size(); i++) {
			SiteInfo toSite = new SiteInfo();
			toSite.siteInfo = addressAdapter.entities.get(i);
			toSites.add(toSite);
		}

		if (testGoods != null) {
			publishGoods.isTest = testGoods.isTest;
			publishGoods.testMobile = testGoods.testMobile;
		}
		if (goodsInfo != null){
			// special concatenates a label for each set flag, each followed by a space, so both
			// flags give two labels.
			String special = "";
			if (goodsInfo.isReturnGoods){
				special = special + "需返货 ";
			}
			if (goodsInfo.isReceipt){
				special = special +"需回单 ";
			}
			goodsInfo.special = special;
		}
		publishGoods.fromSites = fromSites;
		publishGoods.toSites = toSites;
		publishGoods.distance = distance;
		publishGoods.needCars = availableDriver.needCars;
		publishGoods.clientBaseBill = basePrice;
		// The return-trip fee is only sent when return goods is set.
		if (goodsInfo != null && goodsInfo.isReturnGoods){
			publishGoods.returnTripBill = returnPrice;
		}
		publishGoods.isUsedRegularToSite = useRegularToSite;
		if (goodsInfo != null){
			goodsInfo.totalMile = distance.total;
			publishGoods.goodsInfo = goodsInfo;
			publishGoods.needReturnTrip = goodsInfo.isReturnGoods;
			publishGoods.needReturnBill = goodsInfo.isReceipt;
		}else {
			// The new GoodsInfoBean is stored in the field, so later submits and checkbox changes
			// reuse it.
			goodsInfo = new GoodsInfoBean();
			goodsInfo.totalMile = distance.total;
			publishGoods.goodsInfo = goodsInfo;
		}

		publishGoods.sendToCommonDriver = false;
		// atArea comes from the current user; the login check in onClick runs before this method.
		publishGoods.atArea = AccountHelper.getUser().atArea;
		// The device's ANDROID_ID is sent as the terminal id.
		publishGoods.terminalId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		publishGoods.clientTotalBill = totalPrice;
		publishGoods.isReservation = false; //是否预约
		publishGoods.pickDt = 0;

		// For a plain order before the prompt is answered, the stored counter grows on each
		// submit. The return-goods dialog appears while the count is at most 3, and its buttons
		// lead to onPositive or onNegative. On the fourth such submit the order goes straight on.
		if (!goodsInfo.isReturnGoods && !goodsInfo.isReceipt && !confirmedOrder) {
			CommonHelper.saveNewOrderNum();
			int orderCount = CommonHelper.getNewOrdernum();
			if (orderCount <= 3) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				Fragment returnGoodsDialog = ReturnGoodsDialog.create(this);
				ft.add(returnGoodsDialog, "ReturnGoodsDialog");
				ft.commitAllowingStateLoss();
				return;
			}
		}
		startConfirmOrder(publishGoods);
	}

	/**
	 * Sends the order that submitOrder stored before showing the dialog.
	 */
	@Override
	public void onPositive() {

		confirmedOrder = true;
		startConfirmOrder(publishGoods);
	}

	/**
	 * Only records that the prompt was answered; the user has to press submit again.
	 */
	@Override
	public void onNegative() {

		confirmedOrder = true;
	}

	/**
	 * The order travels to BeSureOrderActivity as the JSON from toJosn.
	 */
	private void startConfirmOrder(PublicGoodsBean goods) {

		Intent intent = new Intent(mContext, BeSureOrderActivity.class);
		intent.putExtra("extra_publish_goods", goods.toJosn());
		startActivity(intent);
	}

	private void fillLocation() {

		// A fix is used only with non-zero coordinates and a non-null address and street. The same
		// locationAddress object is reused and its fields overwritten.
		BDLocation l = LocationHelper.getLastLocation();
		if (l != null && l.getLatitude() != 0 && l.getLongitude() != 0
				&&l.getAddress().address != null
				&& l.getAddress().street != null) {
			if (locationAddress == null || locationAddress.addressInfo == null) {
				locationAddress = new AddressBean();
				locationAddress.addressInfo = new AddressSiteBean();
			}
			locationAddress.addressInfo.lat = l.getLatitude();
			locationAddress.addressInfo.lng = l.getLongitude();
			locationAddress.addressInfo.address = l.getAddress().address;
			locationAddress.addressInfo.site = l.getAddress().street;
			locationAddress.addressInfo.city = l.getCity();
			locationAddress.addressInfo.province = l.getProvince();
			locationAddress.addressInfo.district = l.getDistrict();
			sendLocationMessage();
		}
	}

	/**
	 * 将定位地址连同用户电话存进message交给handler处理
	 */
	private void sendLocationMessage() {
		String phoneNumber = "";
		try {
			// The account phone is preferred and mobile is used when phone is empty; any exception
			// leaves the empty string.
			phoneNumber = TextUtils.isEmpty(AccountHelper.getUser().phone) ? AccountHelper.getUser().mobile : AccountHelper.getUser().phone;
		} catch (Exception e) {
		}
		if (locationAddress != null) {
			locationAddress.contact = "";
			locationAddress.phone = phoneNumber;
		}
		// Message.obtain reuses a pooled message. obj is null when no location has been filled
		// yet.
		Message remessage = Message.obtain();
		remessage.obj = locationAddress;
		handler.sendMessage(remessage);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregister this event listener when this activity is destroyed
		EventBus.getDefault().unregister(this);
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		if (reverseGeoOption != null) {
			reverseGeoOption = null;
		}
	}

	/**
	 * The pickup editor always edits slot 0. Its result comes back through onActivityResult with
	 * REQUEST_UPDATE_POINT.
	 */
	@Override
	public void addStar() {

		if (AccountHelper.isLoginOrOpen(mContext)) {
			Intent intent = new Intent(mContext, AddressInfoActivity.class);
			intent.putExtra("extras_address_title", "提货点");
			intent.putExtra("extras_address_index", 0);
			startActivityForResult(intent, REQUEST_UPDATE_POINT);
		}
	}

	/**
	 * The delivery editor is given the last index, which onActivityResult then replaces.
	 */
	@Override
	public void addEnd() {
		if (AccountHelper.isLoginOrOpen(mContext)) {
			Intent intent = new Intent(mContext, AddAcceptSiteActivity.class);
			intent.putExtra("extras_address_title", "交货点");
			intent.putExtra("extras_address_index", addressAdapter.getCount() - 1);
			startActivityForResult(intent, REQUEST_UPDATE_POINT);

		}
	}

	/**
	 * Adding is refused once the list holds more than five slots, so it grows to at most six
	 * entries. The new empty slot is inserted just before delivery, for example [P, D] becomes [P,
	 * new, D].
	 */
	@Override
	public void addMid() {

		if (AccountHelper.isLoginOrOpen(mContext)) {
			if (addressAdapter.getCount() > 5) {
				ToastHelper.ShowToast("最多只能添加5个中途点",mContext);
				return;
			}
			AddressBean endAddress = new AddressBean();
			addressAdapter.entities.add(addressAdapter.getCount() - 1, endAddress);
			addressAdapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(addressList);
			updateLoadingState();
			// The scroll is posted so it runs after the list's new height has been laid out.
			scrollView.post(new ScrollToBottomRunnable(this));

		}
	}

	/**
	 * The spinner replaces the price line only when both pickup and delivery already have
	 * addresses; otherwise the display is left unchanged.
	 */
	private void updateLoadingState() {

		if (addressAdapter.entities.get(0).addressInfo != null
				&& addressAdapter.entities.get(addressAdapter.getCount() - 1).addressInfo != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			priceDetailView.setVisibility(View.GONE);
		}
	}

	@Override
	public void update(int index) {

		if (AccountHelper.isLoginOrOpen(mContext)) {
			openAddressEditor(index);
		}
	}

	/**
	 * The pickup slot uses AddressInfoActivity and every other slot uses AddAcceptSiteActivity.
	 * The title follows the position, and the current address JSON and its _id go along.
	 */
	private void openAddressEditor(int index) {

		Intent intent = null;
		if (index == 0) {
			intent = new Intent(mContext, AddressInfoActivity.class);
		} else {
			intent = new Intent(mContext, AddAcceptSiteActivity.class);
		}
		intent.putExtra("extras_address", addressAdapter.entities.get(index).toJosn());
		intent.putExtra("extras_address_index", index);
		if (index == 0) {
			intent.putExtra("extras_address_title", "提货点");
		} else if (index == addressAdapter.getCount() - 1) {
			intent.putExtra("extras_address_title", "交货点");
		} else {
			intent.putExtra("extras_address_title", "中途点");
		}
		intent.putExtra("extras_address_id", addressAdapter.entities.get(index)._id);
		startActivityForResult(intent, REQUEST_UPDATE_POINT);
		// Editing a slot drops the test order, so its isTest and testMobile are no longer copied
		// into the order.
		testGoods = null;
	}

	@Override
	public void delete(int index) {

		// The two anchors are emptied in place so pickup and delivery always remain, while a
		// midway slot is removed. Example: [P, A, D] with delete(1) gives [P, D]; delete(2) gives
		// [P, A, empty].
		AddressBean empty = new AddressBean();
		if (index == 0) {
			addressAdapter.entities.set(0, empty);
		} else if (index == addressAdapter.getCount() - 1) {
			addressAdapter.entities.set(addressAdapter.getCount() - 1, empty);
		} else {
			addressAdapter.entities.remove(index);
		}
		addressAdapter.notifyDataSetChanged();

		requestDistance();
		setListViewHeightBasedOnChildren(addressList);
	}

	/**
	 * Sets the list height to the sum of its rows so the enclosing ScrollView scrolls the whole
	 * page. Every branch adds 80dp. Example: 3 rows at density 3 with a 2px divider give 3 × 240 +
	 * 2 × 2 = 724px.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {

		// 获取listview的适配器
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// 计算所有子项的高度总和，每项固定80dp
		int totalHeight = 0;
		for (int i = 0; i < listView.getCount(); i++) {
			if (i == 0) {
				totalHeight += Unit.convertDpToPixel(80, mContext);
			} else if (i == listView.getCount() - 1) {
				totalHeight += Unit.convertDpToPixel(80, mContext);
			} else {
				totalHeight += Unit.convertDpToPixel(80, mContext);
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// 设置高度
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	private void requestDistance() {

		// The spinner is shown before the check below, so an incomplete list returns without a
		// request.
		updateLoadingState();
		List<com.sydanor.yundaona.customer.client.bean.LatLng> froms = new ArrayList<>();
		List<com.sydanor.yundaona.customer.client.bean.LatLng> ends = new ArrayList<>();
		// 先判断是否有空白地址项，有则直接返回
		for (AddressBean item : addressAdapter.entities) {
			if (item.addressInfo == null) {
				return;
			}
		}
		// useRegularToSite ends up true if any slot is flagged, otherwise false.
		for (AddressBean a : addressAdapter.entities){
			if (a.isUsedRegularToSite){
				useRegularToSite = a.isUsedRegularToSite;
				break;
			}else {
				useRegularToSite = false;
			}
		}
		// 收集所有地址点的坐标
		for (int i = 0; i < addressAdapter.entities.size(); i++) {
			// Slots with a longitude of 0 or less are left out. Slot 0 becomes the origin and
			// every other slot a destination.
			if (addressAdapter.entities.get(i).addressInfo.lng > 0) {
				if (i== 0){
					com.sydanor.yundaona.customer.client.bean.LatLng la1 =
							new com.sydanor.yundaona.customer.client.bean.LatLng(
									addressAdapter.entities.get(i).addressInfo.lat,
									addressAdapter.entities.get(i).addressInfo.lng);
					froms.add(la1);
				}else {
					com.sydanor.yundaona.customer.client.bean.LatLng la =
							new com.sydanor.yundaona.customer.client.bean.LatLng(
									addressAdapter.entities.get(i).addressInfo.lat,
									addressAdapter.entities.get(i).addressInfo.lng);
					ends.add(la);
				}
			}
		}

		// The request goes out only with at least one origin and one destination, and
		// DistanceCallBack receives the result.
		if (froms.size() > 0 && ends.size() > 0) {
			addApiCall(PublishRequest.getAddressDistance(mContext,
					froms, ends, new DistanceCallBack(this)));
		}

	}

	private void loadCarTypes(int distance) {

		// The start time goes to PriceCallBack together with a request for the user's area, the
		// distance and the current slot count.
		long startTime = System.currentTimeMillis();
		addApiCall(PublishRequest.getCarTypeList(mContext, AccountHelper.getUser().atArea, distance,
				addressAdapter.getCount(), new PriceCallBack(this, startTime)));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Both boxes need a non-zero returnPrice, which only applyCarTypePrice sets. Without it
		// the box is unchecked again with a prompt to choose a car type first.
		if (buttonView == needReturnBox) {
			if (returnPrice == 0) {
				ToastHelper.ShowToast("请先选择车型地址",mContext);
				needReturnBox.setChecked(false);
				return;
			}
			// Checking the box adds returnPrice and unchecking removes it, with the discount
			// applied under regular-site pricing. The flag is stored in goodsInfo and then the
			// display refreshes.
			if (isChecked) {
				if (useRegularToSite) {
					totalPrice = basePrice + returnPrice - discountPrice;
				}else {
					totalPrice = basePrice + returnPrice;
				}
				goodsInfo.isReturnGoods = true;
				updatePriceDisplay();
			} else {
				totalPrice = basePrice;
				if (useRegularToSite) {
					totalPrice = basePrice - discountPrice;
				}else {
					totalPrice = basePrice;
				}
				goodsInfo.isReturnGoods = false;
				updatePriceDisplay();
			}
		} else if (buttonView == needReceiptBox) {
			if (returnPrice == 0) {
				ToastHelper.ShowToast("请先选择车型地址",mContext);
				needReceiptBox.setChecked(false);
				return;
			}
			// The receipt box only sets the flag; it does not change the price.
			if (isChecked) {
				goodsInfo.isReceipt = true;
			}else {goodsInfo.isReceipt = false;}
		}
		// Recolours both checkbox labels to match their new checked state.
		updateReceiptLabels();
	}

	//添加电话
	@Override
	public void phone(int type, String compact) {

		if (AccountHelper.isLoginOrOpen(mContext)) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			// AddPhoneDialog reports the entered number back through resultPhone.
			Fragment addPhoneDialog = AddPhoneDialog.create(type,compact,this);
			ft.add(addPhoneDialog, "AddPhoneDialog");
			ft.commitAllowingStateLoss();
		}
	}

	//电话赋值到界面
	@Override
	public void resultPhone(String phone, int index) {
		// The slot bean is changed in place and set back at the same index; the list length does
		// not change.
		AddressBean bean = addressAdapter.entities.get(index);
		bean. phone = phone;
		addressAdapter.entities.set(index,bean);
		addressAdapter.notifyDataSetChanged();
	}

	//按确定，关闭app
	@Override
	public void ok() {
		// Called from IsExitDialog's confirm button.
		finish();
	}

	@Override
	public void onClickCancel() {
		// Called when BannerFragment's close control is used.
		bannerLayout.setVisibility(View.GONE);
	}
}
