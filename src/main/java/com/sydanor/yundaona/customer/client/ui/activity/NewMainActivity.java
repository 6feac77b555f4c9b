/*
 * Main screen: three tab fragments (home, orders, user center) hosted in a pager and switched by a
 * radio group. onCreate may hand off to LoadingActivity and finish at once. Otherwise it registers
 * for EventBus, refreshes the location, starts background services, asks for the service center,
 * runs an update check and a timer, and inflates the tab UI from a ViewStub. A location-success
 * event leads to updateLocationAddress, which fills one reused AddressBean, starts a reverse
 * geocode and saves the address to the server. The order badge is recomputed from the unrated and
 * unpaid counts, both when the tabs are built and on each count-refresh event. onResume restarts
 * the count and unpaid-order services.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.bean.HomeBannerBean;
import com.sydanor.yundaona.customer.client.eventbus.ConfigSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.LocationSuccessEven;
import com.sydanor.yundaona.customer.client.eventbus.OrderWaitingCountRefreshEvent;
import com.sydanor.yundaona.customer.client.eventbus.TestEventbus;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.http.request.ServiceRequest;
import com.sydanor.yundaona.customer.client.server.CofigIntentService;
import com.sydanor.yundaona.customer.client.server.CommonDriverIntentService;
import com.sydanor.yundaona.customer.client.server.CouponPassIntentService;
import com.sydanor.yundaona.customer.client.server.GetFirstUnPayOrderIdIntentService;
import com.sydanor.yundaona.customer.client.server.OrderWaitingCountRefreshIntentService;
import com.sydanor.yundaona.customer.client.server.UploadPhoneInfoIntentServer;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.fragment.MainHomeFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.MainOrderListFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.MainUserCenterFragment;
import com.sydanor.yundaona.customer.client.view.CustomViewPager;
import com.orhanobut.logger.Logger;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.NewMainServiceCenterCallBack;
import unnamed.UpdateResponseListener;
import unnamed.NewMainCrossfadeTimer;
import unnamed.NewMainGeocodeListener;
import unnamed.SitePickCallBack;
import unnamed.NewMainTabCheckListener;

public class NewMainActivity extends BaseActivity {

    private ImageView loadingImage;
    private LinearLayout mainArea;
    /**
     * Public and never assigned in this class.
     */
    public List<HomeBannerBean> beans;
    /**
     * Created lazily on the first usable location and reused by every later update.
     */
    private AddressBean addressBean;
    private Context context;
    private CustomViewPager viewPager;
    private RadioGroup tabGroup;
    private RadioButton homeTab;
    private RadioButton orderTab;
    private RadioButton userTab;
    private List<Fragment> fragments;
    private ImageView orderTipsImage;
    private TabPagerAdapter pageAdapter;
    private ViewStub viewStub;
    private GeoCoder geoCoder;
    /**
     * Public flag that starts false. This class never changes it.
     */
    public boolean hasUpdate = false;
    /**
     * Used both as the pager's page count and as its offscreen limit. It must equal the number of
     * fragments initTabs adds (three), or getItem would read past the end of the list.
     */
    public static final int MAIN_TAB_COUNT = 3;


    /**
     * Static accessors expose private views and fields to code outside the activity, given an
     * instance.
     */
    public static ImageView getLoadingImage(NewMainActivity activity) {
        return activity.loadingImage;
    }

    public static LinearLayout getMainArea(NewMainActivity activity) {
        return activity.mainArea;
    }

    public static AddressBean getAddressBean(NewMainActivity activity) {
        return activity.addressBean;
    }

    public static Context getContext(NewMainActivity activity) {
        return activity.context;
    }

    public static RadioButton getHomeTab(NewMainActivity activity) {
        return activity.homeTab;
    }

    public static RadioButton getOrderTab(NewMainActivity activity) {
        return activity.orderTab;
    }

    public static RadioButton getUserTab(NewMainActivity activity) {
        return activity.userTab;
    }

    public static CustomViewPager getViewPager(NewMainActivity activity) {
        return activity.viewPager;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The GeoCoder is created before the loading check, so it already exists when onDestroy
        // runs on either path.
        geoCoder = GeoCoder.newInstance();
        // When the loading screen is due, this activity starts it and finishes. The return skips
        // all later setup, so no tab views are ever inflated on this path.
        if (CommonHelper.isShowLoading(context)) {
            Intent loadingIntent = new Intent(context, LoadingActivity.class);
            startActivity(loadingIntent);
            finish();
            return;
        }
        // Update checks are allowed on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        setContentView(R.layout.activity_new_main);

        //初始化加载图片
        initLoadingViews();


        //注册EventBus
        EventBus.getDefault().register(this);

        //刷新位置
        LocationHelper.refreshLocation(context);

        // The list must exist before initTabs fills it at the end of onCreate.
        fragments = new ArrayList<>();
        //加载配置文件
        CofigIntentService.start(context);

        //登陆的话后台启动刷新软件任务
        if (AccountHelper.isLogin()) {
            //获取司机信息任务
            CommonDriverIntentService.Start(context);
            //upload phone info
            UploadPhoneInfoIntentServer.start(context);
            //用户信息刷新
            UserInfoRefreshIntentService.start(context);
            //推送过期优惠券任务
            CouponPassIntentService.start(context);
        }

        //获取服务中心
        addApiCall(ServiceRequest.getServiceCenter(context, new NewMainServiceCenterCallBack(this)));


        //软件更新
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
        // The listener is set first so that this check's response reaches it.
        UmengUpdateAgent.forceUpdate(getApplicationContext());

        //开启一个倒计时
        NewMainCrossfadeTimer timer = new NewMainCrossfadeTimer(this, 1000L, 1000L);
        // The timer receives this activity and is started before the tabs are built.
        timer.start();

        //初始化TAB
        initTabs();
    }

    /**
     * 更新地址
     */
    private void updateLocationAddress() {
        // Contact details come from the logged-in user. An empty contact falls back to the
        // account's name and mobile; otherwise contact and phone are used. Any exception while
        // reading them sets contact back to "" and leaves phone as it was.
        BDLocation bdLocation = LocationHelper.getLastLocation();
        String contact = "";
        String phone = "";
        try {
            if (TextUtils.isEmpty(AccountHelper.getUser().contact)) {
                contact = AccountHelper.getUser().name;
                phone = AccountHelper.getUser().mobile;
            } else {
                contact = AccountHelper.getUser().contact;
                phone = AccountHelper.getUser().phone;
            }
        } catch (Exception e) {
            contact = "";
        }
        // Only a location with a non-zero latitude and longitude and a non-null address and street
        // is synced. For example, a fix at latitude 0 sends nothing.
        if (bdLocation != null && (bdLocation.getLatitude() != 0)
                && (bdLocation.getLongitude() != 0) && (bdLocation.getAddress().address != null) && (bdLocation.getAddress().street != null)) {

            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            //同步当前位置到服务器
            if (addressBean == null || addressBean.addressInfo == null) {
                addressBean = new AddressBean();
                addressBean.addressInfo = new AddressSiteBean();
            }
            addressBean.addressInfo.lat = bdLocation.getLatitude();
            addressBean.addressInfo.lng = bdLocation.getLongitude();
            addressBean.addressInfo.address = bdLocation.getAddress().address;
            addressBean.addressInfo.site = bdLocation.getAddress().street;


            // The reverse geocode runs through its own listener. The save request below is queued
            // without waiting for its result.
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(latLng);
            geoCoder.setOnGetGeoCodeResultListener(new NewMainGeocodeListener(this));
            geoCoder.reverseGeoCode(option);

            addressBean.contact = contact;
            addressBean.phone = phone;
            // The bean is serialized with toJosn at this point, with the coordinates, address and
            // contact just set.
            addApiCall(AccountRequest.saveHistoryAddress(context, addressBean.toJosn(), new SitePickCallBack(this)));
        }

    }


    public void onEventMainThread(LocationSuccessEven even) {
        //位置获取成功更新位置到服务器
        updateLocationAddress();
    }

    //配置获取成功
    public void onEventMainThread(ConfigSuccessEvent event) {
        //检查更新
        CommonHelper.showUpdate(this);
    }


    //订单数量刷新后更新tab提示
    public void onEventMainThread(OrderWaitingCountRefreshEvent event) {
        // Recomputes the badge whenever the waiting-order count is refreshed.
        updateOrderTips();
    }

    public void onEventMainThread(TestEventbus eventMsg) {
        // The guard is needed because viewPager stays null until initTabs has inflated the tab
        // layout. The handler returns to the first page and checks the home tab to match.
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
            homeTab.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // context holds this activity, so this undoes the register call made in onCreate.
        EventBus.getDefault().unregister(context);
        geoCoder.destroy();
    }

    @Override
    protected void onResume() {
        // The counts and the newest unpaid order are requested again every time the screen comes
        // back to the front, not just once at creation.
        super.onResume();

        //刷新等待中订单数量
        OrderWaitingCountRefreshIntentService.start(context);

        //获取最新未付款订单
        GetFirstUnPayOrderIdIntentService.start(context);
    }

    //初始化所有tab
    private void initTabs() {

        Logger.i("inintview");

        // Order here is page order: index 0 is home, 1 is orders, 2 is user center.
        fragments.add(new MainHomeFragment());
        fragments.add(new MainOrderListFragment());
        fragments.add(new MainUserCenterFragment());

        // A ViewStub can be inflated only once, so initTabs must run once per activity instance.
        View mainView = viewStub.inflate();

        // Binding has to come before any use of viewPager, tabGroup or homeTab below.
        bindTabViews(mainView);
        pageAdapter = new NewMainActivity.TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        // Pages change only through the radio group.
        viewPager.setPagingEnabled(false);
        tabGroup.setOnCheckedChangeListener(new NewMainTabCheckListener(this));
        // With a limit of 3, every one of the three pages stays alive after creation.
        viewPager.setOffscreenPageLimit(MAIN_TAB_COUNT);
        // The check-change listener is attached before this call, so checking the home tab goes
        // through it like a user tap would.
        homeTab.setChecked(true);

        updateOrderTips();
    }

    private void updateOrderTips() {
        // The badge shows when the sum is positive. For example, 0 unrated plus 1 unpaid gives 1,
        // so the badge is visible. INVISIBLE keeps its layout space.
        int orderTipsCount = CommonHelper.getUnRateCount() + CommonHelper.getUnPaidCount();
        // orderTipsImage is null until bindTabViews has run, so a count event that arrives earlier
        // changes nothing.
        if (orderTipsImage != null) {
            if (orderTipsCount > 0) {
                orderTipsImage.setVisibility(View.VISIBLE);
            } else {
                orderTipsImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    //加载View
    private void initLoadingViews() {
        // These two views come from the activity layout itself. Everything else lives in the
        // stub's layout.
        loadingImage = (ImageView) findViewById(R.id.app_loading);

        viewStub = (ViewStub) findViewById(R.id.viewstub);
    }

    //绑定控件
    private void bindTabViews(View mainView) {
        // All of these IDs are looked up in the inflated stub view, not in the activity.
        tabGroup = (RadioGroup) mainView.findViewById(R.id.main_radio);
        homeTab = (RadioButton) mainView.findViewById(R.id.radio_button1);
        orderTab = (RadioButton) mainView.findViewById(R.id.radio_button2);
        userTab = (RadioButton) mainView.findViewById(R.id.radio_button3);
        viewPager = (CustomViewPager) mainView.findViewById(R.id.contentArea);
        mainArea = (LinearLayout) mainView.findViewById(R.id.mainArea);
        orderTipsImage = (ImageView) mainView.findViewById(R.id.orderCountTips);
    }

    //捆绑到viewpager里面
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the instance created in initTabs instead of building a new one.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return MAIN_TAB_COUNT;
        }
    }
}
