/*
 * Collects a shipping order from an ordered address list, a car type and optional extras, then
 * hands it on as JSON to BeSureOrderActivity. Index 0 of the adapter's list is the pickup point
 * and the last index is the delivery point, with middle stops in between. Each address change
 * reruns requestDistance, and the car choice sets baseBill and returnTripBill, which showTotalBill
 * combines. If EXTRA_MODE is present, the screen is prefilled from a fixed-line order; otherwise
 * it uses the account's default addresses. Static accessors let separate callback classes read and
 * write the private state.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.AddressPushListAdapter;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.bean.AvailableDriverBean;
import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.bean.GoodsInfoBean;
import com.sydanor.yundaona.customer.client.bean.LatLng;
import com.sydanor.yundaona.customer.client.bean.NeedCar;
import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.bean.SiteInfo;
import com.sydanor.yundaona.customer.client.eventbus.ConfigSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.PublishSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.server.CofigIntentService;
import com.sydanor.yundaona.customer.client.server.CouponIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.SendGoodsBackListener;
import unnamed.SendGoodsCheckedChangeListener;
import unnamed.SendGoodsDistanceCallback;
import unnamed.SendGoodsPriceCallback;
import unnamed.SendGoodsDialogCallback;

/**
 * Acts as its own click, checkbox and address-row listener, so each handler tells its source apart
 * by comparing the view or position it receives.
 */
public class SendGoodsActivity extends BaseHeadActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AddressPushListAdapter.AddressLinstener {

    /**
     * Intent key for the fixed-line order, carried as a JSON string and parsed into commonOrder.
     */
    public static final String EXTRA_COMMON_ORDER = "extra_common_order";

    /**
     * Only the presence of this key is checked, never its value; its presence switches on
     * fixed-line mode here and in submitOrder and chooseFixedLineCar.
     */
    public static final String EXTRA_MODE = "fix_line";

    // 标识 start 点又称为发货地
    private int startPointType = 1;

    // 标识 middle 点为中转点
    private int middlePointType = 2;

    // 基础费用
    private int baseBill = 0;
    // 总计费用
    private int totalBill = 0;
    // 回程费用
    private int returnTripBill = 0;

    /**
     * Request codes that onActivityResult uses to route results from the middle-point,
     * address-update and goods-info screens.
     */
    public static final int REQUEST_MIDDLE_POINT = 3;
    public static final int REQUEST_UPDATE_POINT = 5;
    public static final int REQUEST_GOODS_INFO = 6;

    /**
     * Views bound in findViews, which must run before any method here touches them.
     */
    private Button addMidButton;
    private Button submitButton;

    private RelativeLayout pushModeArea;
    private RadioGroup carTypeGroup;
    private RadioButton coachRadio;
    private RadioButton twoSixRadio;
    private RadioButton fourTwoRadio;

    private CheckBox needReturnBox;
    private CheckBox needReceiptBox;

    private TextView useTimeView;
    private TextView priceDetailView;
    private TextView distanceView;
    private RelativeLayout priceLayout;
    private TextView talkDriverView;
    private ListView addressList;
    private AddressPushListAdapter addressAdapter;
    /**
     * Built fresh on each successful submitOrder and sent on as JSON.
     */
    private PublicGoodsBean publishGoods;
    /**
     * Parsed fixed-line order; it stays null in normal mode, and submitOrder copies its trial
     * fields only when it is set.
     */
    private PublicGoodsBean commonOrder;
    /**
     * Holds the latest distance result. Its total is in meters, since refreshDistanceView divides
     * by 1000 to show kilometres, and submitOrder refuses to go on while it is null or not
     * positive.
     */
    private Distance distance;
    /**
     * Stays null until a checkbox or a returned result creates it; showTotalBill, onClick and
     * submitOrder each branch on that null.
     */
    private GoodsInfoBean goodsInfo;
    private List<CarTypeBean> carTypes;
    /**
     * 0 means no car chosen, while 1, 2 and 3 pair with the car type ids "25", "26" and "42" and
     * with the coach, twoSix and fourTwo radios.
     */
    private int selectedCarType = 0;
    /**
     * Its needCars list holds the single car picked by chooseFixedLineCar, and submitOrder sends
     * that list.
     */
    private AvailableDriverBean availableDriver = new AvailableDriverBean();
    private ConfigBean config;

    // 供回调类访问本页面的状态与方法
    public static int setSelectedCarType(SendGoodsActivity activity, int selectedCarType) {
        activity.selectedCarType = selectedCarType;
        return selectedCarType;
    }

    public static Distance setDistance(SendGoodsActivity activity, Distance distance) {
        activity.distance = distance;
        return distance;
    }

    public static GoodsInfoBean setGoodsInfo(SendGoodsActivity activity, GoodsInfoBean goodsInfo) {
        activity.goodsInfo = goodsInfo;
        return goodsInfo;
    }

    /**
     * Takes a raw List, so the element type is not checked when the list is stored.
     */
    public static List setCarTypes(SendGoodsActivity activity, List carTypes) {
        activity.carTypes = carTypes;
        return carTypes;
    }

    public static void callShowLeaveDialog(SendGoodsActivity activity) {
        activity.showLeaveDialog();
    }

    public static void callChooseFixedLineCar(SendGoodsActivity activity) {
        activity.chooseFixedLineCar();
    }

    public static void callRequestCarTypes(SendGoodsActivity activity, int carTypeId) {
        activity.requestCarTypes(carTypeId);
    }

    public static GoodsInfoBean getGoodsInfo(SendGoodsActivity activity) {
        return activity.goodsInfo;
    }

    public static void callRefreshDistanceView(SendGoodsActivity activity) {
        activity.refreshDistanceView();
    }

    public static Distance getDistance(SendGoodsActivity activity) {
        return activity.distance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set first because the services, adapter, toasts and intents below all take
        // it.
        mContext = this;

        setContentView(R.layout.activity_send_goods);

        // 启动服务
        CouponIntentService.star(mContext);

        // Registration lets the two onEventMainThread handlers receive publish and config events
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Views and the adapter must exist before loadAddressesAndCars fills the address list and
        // checks radios.
        findViews();
        loadAddressesAndCars();
    }

    /**
     * Closes this screen once an order has been published, so the user does not land back on a
     * finished form.
     */
    public void onEventMainThread(PublishSuccessEvent event) {
        finish();
    }

    /**
     * 初始化地址列表与车型数据
     */
    private void loadAddressesAndCars() {
        // Back presses from the header and from the system both go to the leave dialog, never
        // straight to finish.
        showBackButton(new SendGoodsBackListener(this));

        config = AccountHelper.getConfigBean();
        // With no cached config, a service is started to fetch it, and the ConfigSuccessEvent
        // handler re-reads it later. Fixed-line car matching below needs config now, so without it
        // the matching is skipped, carTypes stays empty and chooseFixedLineCar returns without a
        // price.
        if (config == null) {
            CofigIntentService.start(mContext);
        }

        if (getIntent().hasExtra(EXTRA_MODE)) {
            //固定路线
            if (getIntent().hasExtra(EXTRA_COMMON_ORDER)) {
                // A parse that yields null skips the whole prefill, leaving an empty address list
                // and the default title.
                commonOrder = (PublicGoodsBean) ConverUtil.jsonToBean(getIntent().getExtras()
                        .getString(EXTRA_COMMON_ORDER), PublicGoodsBean.class);
                if (commonOrder != null) {
                    if (commonOrder.isTest) {
                        showTitle(("试用"));
                    } else {
                        showTitle(R.string.title_activity_send_fix_line);
                    }

                    // Only the first from-site is used, but every to-site is appended after it.
                    // The order's route therefore becomes pickup, then stops and delivery in their
                    // given order.
                    if (commonOrder.fromSites.size() > 0) {
                        addressAdapter.entities.add(commonOrder.fromSites.get(0).siteInfo);
                    }
                    if (commonOrder.toSites.size() > 0) {
                        for (int i = 0; i < commonOrder.toSites.size(); i++) {
                            addressAdapter.entities.add(commonOrder.toSites.get(i).siteInfo);
                        }
                    }
                    // 将固定路线中的车型作为默认选中车型，再根据 config 数据，过滤 config 中的车型列表，作为 radio 选项
                    if (commonOrder.needCars.size() > 0) {
                        // Any earlier car list is dropped, so carTypes holds only the types this
                        // order uses.
                        if(carTypes == null){
                            carTypes = new ArrayList<>();
                        }else{
                            carTypes.clear();
                        }
                        // Any exception in the matching shows a toast and keeps whatever carTypes,
                        // names and radio states were set before it was thrown.
                        try {
                            if (config != null && config.carType.size() != 0) {
                                for (int i = 0; i < commonOrder.needCars.size(); i++) {
                                    // For each needed car, the first config type with the same id
                                    // is found, then its first body with the same body id. That
                                    // pair supplies the names and returnPrice. The outer break
                                    // stops at the first type match even when no body matched, and
                                    // that car then adds nothing to carTypes.
                                    for (int j = 0; j < config.carType.size(); j++) {
                                        // 匹配车型
                                        if (config.carType.get(j).id.equals(commonOrder.needCars.get(i).carType)) {
                                            commonOrder.needCars.get(i).carTypeName = config.carType.get(j).name;
                                            for (int k = 0; k < config.carType.get(j).carBodyList.size(); k++) {
                                                if (config.carType.get(j).carBodyList.get(k).id.equals(commonOrder.needCars.get(i).carBody)) {
                                                    commonOrder.needCars.get(i).carBodyName = config.carType.get(j).carBodyList.get(k).name;
                                                    commonOrder.needCars.get(i).returnPrice = config.carType.get(j).carBodyList.get(k).returnPrice;

                                                    // The bean is config's own object, not a copy, so
                                                    // isThere and the price written next change the
                                                    // cached config in place.
                                                    config.carType.get(j).isThere = true;

                                                    CarTypeBean carTypeBean = config.carType.get(j);
                                                    // The first body's price is replaced by the order's
                                                    // clientPay, because chooseFixedLineCar always
                                                    // prices from carBodyList.get(0). For example, a
                                                    // clientPay of 300 gives a baseBill of 300.
                                                    carTypeBean.carBodyList.get(0).price = commonOrder.needCars.get(i).clientPay;
                                                    carTypes.add(carTypeBean);
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                // 以第一辆车的回程价格作为回程费用
                                returnTripBill = commonOrder.needCars.get(0).returnPrice;

                                // 选中车型
                                if (commonOrder.needCars.get(0).carType.equals("25")) {
                                    selectedCarType = 1;
                                    coachRadio.setChecked(true);
                                } else if (commonOrder.needCars.get(0).carType.equals("26")) {
                                    selectedCarType = 2;
                                    twoSixRadio.setChecked(true);
                                } else if (commonOrder.needCars.get(0).carType.equals("42")) {
                                    selectedCarType = 3;
                                    fourTwoRadio.setChecked(true);
                                }
                                // 禁用固定路线中没有的车型
                                for(int i = 0; i < config.carType.size(); i ++) {
                                    if (!config.carType.get(i).isThere) {
                                        if (config.carType.get(i).id.equals("25")) {
                                            coachRadio.setEnabled(false);
                                        } else if (config.carType.get(i).id.equals("26")) {
                                            twoSixRadio.setEnabled(false);
                                        } else if (config.carType.get(i).id.equals("42")) {
                                            fourTwoRadio.setEnabled(false);
                                        }

                                    }
                                }
                            }
                        }catch(Exception e) {
                            ToastHelper.ShowToast("数据异常, 请退出重试", mContext);
                        }
                    }

                    useTimeView.setText("立即用车");

                    // Distance is requested over the network, while chooseFixedLineCar prices at
                    // once from the local carTypes, so the total shows before the distance
                    // returns.
                    requestDistance();
                    chooseFixedLineCar();
                }
            }
        } else {
            // Missing defaults become empty beans with an empty addressInfo. The list therefore
            // always starts with exactly two entries, and index 0 and the last index are pickup
            // and delivery. submitOrder then reads addressInfo.lng and shows a prompt instead of
            // failing on null.
            AddressBean defaultFrom = AccountHelper.getPickBean();
            if (defaultFrom == null) {
                defaultFrom = new AddressBean();
                defaultFrom.addressInfo = new AddressSiteBean();
            }
            AddressBean defaultTo;
            if (AccountHelper.getUser().defaultToSite != null) {
                defaultTo = AccountHelper.getUser().defaultToSite;
            } else {
                defaultTo = new AddressBean();
                defaultTo.addressInfo = new AddressSiteBean();
            }
            addressAdapter.entities.add(defaultFrom);
            addressAdapter.entities.add(defaultTo);
            addressAdapter.notifyDataSetChanged();

            useTimeView.setText("立即用车");
            requestDistance();

        }

        // The listener is attached only after the fixed-line setChecked calls. Those checks
        // therefore do not fire it or trigger a price request while loading.
        carTypeGroup.setOnCheckedChangeListener(new SendGoodsCheckedChangeListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MIDDLE_POINT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String addressJson = data.getStringExtra("extras_address");
                AddressBean addressBean = (AddressBean) ConverUtil.jsonToBean(addressJson, AddressBean.class);
                // add the middle in the last before end point
                addressAdapter.entities.add(addressAdapter.getCount() - 1, addressBean);
                addressAdapter.notifyDataSetChanged();

                requestDistance();
                // The list height is set by hand after each change in the number of rows.
                setListViewHeightBasedOnChildren(addressList);
            }
        } else if (requestCode == REQUEST_UPDATE_POINT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("extras_address_index")) {
                    Bundle bundle = data.getExtras();
                    // The index comes back from the address screen and is the one this activity
                    // sent in addStar, addEnd or update. set keeps the list size unchanged.
                    int updatePosition = bundle.getInt("extras_address_index");
                    String addressJson = data.getStringExtra("extras_address");
                    AddressBean addressBean = (AddressBean) ConverUtil.jsonToBean(addressJson, AddressBean.class);
                    addressAdapter.entities.set(updatePosition, addressBean);
                    addressAdapter.notifyDataSetChanged();
                    requestDistance();
                    setListViewHeightBasedOnChildren(addressList);
                }
            }
        } else if (requestCode == REQUEST_GOODS_INFO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra(GoodsInfoActivity.EXTRA_MESSAGE)) {
                    // goodsInfo is not null here because onClick opens the goods-info screen only
                    // when it exists. An empty message clears both the stored comment and the
                    // label.
                    if (TextUtils.isEmpty(data.getExtras().getString(GoodsInfoActivity.EXTRA_MESSAGE))) {
                        goodsInfo.comment = "";
                        talkDriverView.setText("");
                    } else {
                        goodsInfo.comment = data.getExtras().getString(GoodsInfoActivity.EXTRA_MESSAGE);
                        talkDriverView.setText(data.getExtras().getString(GoodsInfoActivity.EXTRA_MESSAGE));
                    }
                }
            }
        }
    }

    /**
     * 计算并显示总金额
     */
    private void showTotalBill() {
        // With goodsInfo null, totalBill is left as the caller set it. Otherwise it is rebuilt, so
        // baseBill 300 with returnTripBill 80 and return goods gives 380, and without return goods
        // gives 300.
        if (goodsInfo != null) {
            if (goodsInfo.isReturnGoods) {
                totalBill = baseBill + returnTripBill;
            } else {
                totalBill = baseBill;
            }
        }
        pushModeArea.setVisibility(View.VISIBLE);
        // 设置总金额
        String totalStr = String.format("\uffe5 %d 元", totalBill);
        priceDetailView.setText(buildPriceSpan(totalStr, totalStr.length() - 1, totalStr.length()));
    }

    /**
     * Applies three styles to the half-open range [head, tail): a 16 dip size (the true flag means
     * dip), the orange colour resource, and normal weight.
     */
    private Spannable buildPriceSpan(String str, int head, int tail) {
        Spannable WordtoSpan = new SpannableString(str);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(16, true), head, tail, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                head, tail,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        WordtoSpan.setSpan(
                new StyleSpan(android.graphics.Typeface.NORMAL),
                head, tail,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return WordtoSpan;
    }

    private void findViews() {
        carTypeGroup = (RadioGroup) findViewById(R.id.radio_group);
        coachRadio = (RadioButton) findViewById(R.id.chk_coach);
        twoSixRadio = (RadioButton) findViewById(R.id.chk_two_six);
        fourTwoRadio = (RadioButton) findViewById(R.id.chk_four_two);
        addressList = (ListView) findViewById(R.id.list);

        distanceView = (TextView) findViewById(R.id.distance);
        addMidButton = (Button) findViewById(R.id.add_middle_address);
        needReturnBox = (CheckBox) findViewById(R.id.need_return);
        needReceiptBox = (CheckBox) findViewById(R.id.need_receipt);
        talkDriverView = (TextView) findViewById(R.id.talk_driver);

        useTimeView = (TextView) findViewById(R.id.use_time);
        priceLayout = (RelativeLayout) findViewById(R.id.price_layout);
        priceDetailView = (TextView) findViewById(R.id.price_detail);
        submitButton = (Button) findViewById(R.id.submit);

        pushModeArea = (RelativeLayout) findViewById(R.id.pushModeArea);

        // The adapter gets this activity as its AddressLinstener, so row taps call addStar,
        // addEnd, update and delete below.
        addressAdapter = new AddressPushListAdapter(mContext, this);
        addressList.setAdapter(addressAdapter);

        submitButton.setOnClickListener(this);
        addMidButton.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        talkDriverView.setOnClickListener(this);

        needReturnBox.setOnCheckedChangeListener(this);
        needReceiptBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == addMidButton) {
            // add the middle address
            if (addressAdapter.entities.size() >= 5) {
                ToastHelper.ShowToast("最多只能添加 5 个地址", mContext);
                return;
            }

            Intent intent = new Intent(mContext, AddressListActivity.class);
            intent.putExtra("extras_address_title", "中途点");
            // middlePointType (2) is sent as common_type_key for every point except pickup, which
            // sends startPointType (1).
            intent.putExtra("common_type_key", middlePointType);
            startActivityForResult(intent, REQUEST_MIDDLE_POINT);
        } else if (v == submitButton) {
            // 点击确定枪货: 校验信息项，然后跳转到下一页
            submitOrder();
        } else if (v == talkDriverView) {
            // 如果用户没有选择车型，提示先选择车型
            if (goodsInfo == null) {
                ToastHelper.ShowToast("请先选择车型地址", mContext);
            } else {
                Intent intent = new Intent(mContext, GoodsInfoActivity.class);
                intent.putExtra(GoodsInfoActivity.EXTRA_MESSAGE, goodsInfo.comment);
                startActivityForResult(intent, REQUEST_GOODS_INFO);
            }
        }
    }

    /**
     * 设置 提交枪货单时 的数据。
     * 将会对其中的数据进行校验，校验通过后再进入下一页
     */
    private void submitOrder() {
        // The checks run in a fixed order and stop at the first failure. Each later check relies
        // on the earlier ones, for example the lng reads need addressInfo to be non-null, and the
        // distance reads need distance to be non-null.
        if (addressAdapter.entities.get(0).addressInfo == null) {
            return;
        }
        if (addressAdapter.entities.get(addressAdapter.getCount() - 1).addressInfo == null) {
            return;
        }
        // A longitude of zero or less counts as an unset point; this is what the empty placeholder
        // beans fail on.
        if (addressAdapter.entities.get(0).addressInfo.lng <= 0) {
            ToastHelper.ShowToast("设置提货点", mContext);
            return;
        }
        if (addressAdapter.entities.get(addressAdapter.getCount() - 1).addressInfo.lng <= 0) {
            ToastHelper.ShowToast("设置交货点", mContext);
            return;
        }
        if (distance == null) {
            // 当前时没有距离信息时，做一个错误提示
            ToastHelper.ShowToast("未知错误，请退出重试", mContext);
            return;
        }
        if (distance.total <= 0) {
            ToastHelper.ShowToast("公里数不能小于 0", mContext);
            return;
        }

        // Both the list and a selection are needed; chooseFixedLineCar is what fills
        // availableDriver.needCars for the chosen type.
        if (carTypes == null || selectedCarType == 0) {
            ToastHelper.ShowToast("请选择车型", mContext);
            return;
        }

        // 组装发布数据
        publishGoods = new PublicGoodsBean();

        //1.起始点
        List<SiteInfo> fromSite = new ArrayList<>();
        SiteInfo sitef = new SiteInfo();
        sitef.siteInfo = addressAdapter.entities.get(0);
        fromSite.add(sitef);

        //2.经过点
        List<SiteInfo> toSite = new ArrayList<>();
        // Every entry after index 0 becomes a to-site, middle stops and delivery alike. For
        // example, pickup, two stops and delivery give one from-site and three to-sites.
        for (int k = 1; k < addressAdapter.entities.size(); k++) {
            SiteInfo sitet = new SiteInfo();
            sitet.siteInfo = addressAdapter.entities.get(k);
            toSite.add(sitet);
        }

        if(goodsInfo != null) {
            // The special text is rebuilt from both flags on each submit, so unchecking a box also
            // removes its label.
            String special = "";
            if(goodsInfo.isReturnGoods) {
                special += "需返货 ";
            }
            if(goodsInfo.isReceipt) {
                special += "需回单 ";
            }
            goodsInfo.special = special;
        }

        publishGoods.fromSites = fromSite;
        publishGoods.toSites = toSite;
        publishGoods.distance = this.distance;
        publishGoods.needCars = availableDriver.needCars;

        // Fixed-line mode sets lineId to a literal string; normal mode sends null.
        if (getIntent().hasExtra(EXTRA_MODE)) {
            publishGoods.lineId = "linId";
        } else {
            publishGoods.lineId = null;
        }

        if (commonOrder != null) {
            publishGoods.isTest = commonOrder.isTest;
            if (!TextUtils.isEmpty(commonOrder.testMobile)) {
                publishGoods.testMobile = commonOrder.testMobile;
            }
        }
        publishGoods.clientBaseBill = baseBill;
        // 回程费用
        if(goodsInfo != null && goodsInfo.isReturnGoods) {
            publishGoods.returnTripBill = this.returnTripBill;
        }
        if(goodsInfo != null){
            goodsInfo.totalMile = this.distance.total;
            publishGoods.goodsInfo = goodsInfo;
            publishGoods.needReturnTrip = goodsInfo.isReturnGoods;
            publishGoods.needReturnBill = goodsInfo.isReceipt;
        }else{
            // Without goodsInfo, an empty bean is still sent so the total mileage can travel with
            // the order, and it stays stored for later submits.
            goodsInfo = new GoodsInfoBean();
            goodsInfo.totalMile = this.distance.total;
            publishGoods.goodsInfo = goodsInfo;
        }

        publishGoods.sendToCommonDriver = false;
        publishGoods.atArea = AccountHelper.getUser().atArea;
        // Android设备号
        publishGoods.terminalId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        publishGoods.clientTotalBill = this.totalBill;

        if(config != null){
            publishGoods.insureRate = config.insureRate;
        }

        // 非预约单
        publishGoods.isReservation = false;
        // pickDt 0 goes with isReservation false, marking a ride wanted now, as the "立即用车" label
        // shows.
        publishGoods.pickDt = 0L;
        Intent intent = new Intent(this, BeSureOrderActivity.class);
        // The whole order travels as one JSON string extra, and this screen stays open until a
        // PublishSuccessEvent closes it.
        intent.putExtra("extra_publish_goods", publishGoods.toJosn());
        startActivity(intent);

    }

    /**
     * 根据初始化页面后的数据，请求距离信息
     */
    private void requestDistance() {
        List<LatLng> fromPoints = new ArrayList<>();
        List<LatLng> toPoints = new ArrayList<>();

        // Both ends need a siteId before any request is made, so a deleted or placeholder end
        // point stops distance updates.
        if (addressAdapter.entities.get(0).siteId == null) {
            // 起始点为空时，不做处理
            return;
        }
        if (addressAdapter.entities.get(addressAdapter.getCount() - 1).siteId == null) {
            // 结束点为空时，不做处理
            return;
        }
        // Points with an unset longitude are skipped. Index 0 goes to the from list and every
        // later index to the to list, and the request is sent only if both lists got a point.
        for (int i = 0; i < addressAdapter.entities.size(); i++) {
            if (addressAdapter.entities.get(i).addressInfo.lng <= 0) {
                continue;
            }
            if (i == 0) {
                fromPoints.add(new LatLng(
                        addressAdapter.entities.get(i).addressInfo.lat,
                        addressAdapter.entities.get(i).addressInfo.lng));
            } else {
                toPoints.add(new LatLng(
                        addressAdapter.entities.get(i).addressInfo.lat,
                        addressAdapter.entities.get(i).addressInfo.lng));
            }
        }
        if (fromPoints.size() > 0 && toPoints.size() > 0) {
            // addApiCall takes the request built by PublishRequest, and the reply goes to
            // SendGoodsDistanceCallback, which is given this activity so it can reach the static
            // accessors.
            addApiCall(
                    PublishRequest.getAddressDistance(
                            mContext, fromPoints, toPoints, new SendGoodsDistanceCallback(this) // 传入请求公里数的回调函数自身
                    )
            );
        }
    }

    /**
     * 根据地址点列表的数量，请求车型价格列表
     */
    private void requestCarTypes(int carTypeId) {
        // Sends the user's area, the chosen type id and the current address count, and the reply
        // goes to SendGoodsPriceCallback with this activity.
        addApiCall(PublishRequest.getCarTypeList(mContext, AccountHelper.getUser().atArea, carTypeId, addressAdapter.getCount(), new SendGoodsPriceCallback(this)));
    }

    /**
     * 为固定路线提供价格服务
     * 根据选中的车型，查询出的数据，刷新总价格数据。
     */
    private void chooseFixedLineCar() {
        // Returns silently with no choice or no list; a choice whose id is missing from carTypes
        // shows a toast instead.
        if (carTypes == null || selectedCarType == 0) {
            return;
        }
        CarTypeBean currentCarType = null;
        for (CarTypeBean carType : carTypes) {
            if (selectedCarType == 1 && carType.id.equals("25")) {
                currentCarType = carType;
                break;
            } else if (selectedCarType == 2 && carType.id.equals("26")) {
                currentCarType = carType;
                break;
            } else if (selectedCarType == 3 && carType.id.equals("42")) {
                currentCarType = carType;
                break;
            }
        }
        if (currentCarType == null) {
            ToastHelper.ShowToast("固定路线并没有该车型", mContext);
            return;
        }
        // needCars is emptied first, so the order always carries exactly one car, the latest
        // choice.
        if (availableDriver != null) {
            if (availableDriver.needCars.size() > 0) {
                availableDriver.needCars.clear();
            }
        }
        NeedCar needCar = new NeedCar();
        needCar.carType = currentCarType.id;
        // carSn joins type id and first body id with an underscore, so type "26" with body "3"
        // gives "26_3"; only the first body is ever used.
        needCar.carSn = currentCarType.id + "_" + currentCarType.carBodyList.get(0).id;
        needCar.carBody = currentCarType.carBodyList.get(0).id;
        // Client and driver pay are set only in fixed-line mode. There the first body's price is
        // the order's clientPay, written in loadAddressesAndCars.
        if (getIntent().hasExtra(EXTRA_MODE)) {
            needCar.clientPay = currentCarType.carBodyList.get(0).price;
            needCar.driverPay = currentCarType.carBodyList.get(0).price;
        }
        availableDriver.needCars.add(needCar);
        // returnTripBill is replaced with the chosen body's return price, and this value also
        // unlocks the two checkboxes in onCheckedChanged.
        returnTripBill = currentCarType.carBodyList.get(0).returnPrice;
        // Reset to the base price. showTotalBill adds returnTripBill again when goodsInfo marks return
        // goods.
        totalBill = currentCarType.carBodyList.get(0).price;
        baseBill = currentCarType.carBodyList.get(0).price;
        showTotalBill();

    }

    /**
     * 根据当前距离，刷新距离控件的文本信息
     */
    private void refreshDistanceView() {
        if (distance != null) {
            // distance.total is divided by 1000, so 12500 becomes 12.5 before StringUntil formats
            // it. The number is shown in an inline HTML font colour.
            String distanceStr = String.format("总里程 <font color='#fd9527'>%s</font> 公里",
                    StringUntil.formatNumber(distance.total / 1000.0F));
            distanceView.setText(Html.fromHtml(distanceStr));
        }
    }

    /**
     * Refreshes the cached config once the config service reports success; pages already built
     * from the old value are not rebuilt.
     */
    public void onEventMainThread(ConfigSuccessEvent event) {
        config = AccountHelper.getConfigBean();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    // 提货点更新
    @Override
    public void addStar() {
        // Pickup edits open AddressInfoActivity with index 0, and the result replaces entry 0
        // through REQUEST_UPDATE_POINT.
        Intent intent = new Intent(mContext, AddressInfoActivity.class);
        intent.putExtra("extras_address_title", "提货点");
        intent.putExtra("extras_address_index", 0);
        intent.putExtra("common_type_key", startPointType);
        startActivityForResult(intent, REQUEST_UPDATE_POINT);
    }

    // 中途点不在此处理
    @Override
    public void addMid() {
    }

    // 交货点更新
    @Override
    public void addEnd() {
        // The delivery point is picked from AddressListActivity with the current last index, so
        // the result overwrites the last entry rather than adding one.
        Intent intent = new Intent(mContext, AddressListActivity.class);
        intent.putExtra("extras_address_title", "交货点");
        intent.putExtra("extras_address_index", addressAdapter.getCount() - 1);
        intent.putExtra("common_type_key", middlePointType);
        startActivityForResult(intent, REQUEST_UPDATE_POINT);
    }

    // 更新地址信息
    @Override
    public void update(int position) {
        Intent intent;
        // Pickup is edited in AddressInfoActivity and every other point in AddressListActivity.
        // Title and type key follow the position: 0 is pickup, the last index is delivery, and
        // anything between is a middle stop.
        if (position == 0) {
            intent = new Intent(mContext, AddressInfoActivity.class);
        } else {
            intent = new Intent(mContext, AddressListActivity.class);
        }
        intent.putExtra("extras_address", addressAdapter.entities.get(position).toJosn());
        intent.putExtra("extras_address_index", position);
        if (position == 0) {
            intent.putExtra("extras_address_title", "提货点");
            intent.putExtra("common_type_key", startPointType);
        } else if (position == addressAdapter.getCount() - 1) {
            intent.putExtra("extras_address_title", "交货点");
            intent.putExtra("common_type_key", middlePointType);
        } else {
            intent.putExtra("extras_address_title", "中途点");
            intent.putExtra("common_type_key", middlePointType);
        }
        intent.putExtra("extras_address_id", addressAdapter.entities.get(position)._id);
        startActivityForResult(intent, REQUEST_UPDATE_POINT);
    }

    // 移除地址点
    @Override
    public void delete(int position) {
        AddressBean bean = new AddressBean();
        // End points are replaced by an empty bean rather than removed, so the list keeps both
        // ends and index 0 stays the pickup. Middle stops are removed, shifting later entries down
        // by one.
        if (position == 0) {
            addressAdapter.entities.set(0, bean);
        } else if (position == addressAdapter.getCount() - 1) {
            addressAdapter.entities.set(addressAdapter.getCount() - 1, bean);
        } else {
            addressAdapter.entities.remove(position);
        }
        addressAdapter.notifyDataSetChanged();
        requestDistance();
        setListViewHeightBasedOnChildren(addressList);
    }

    /**
     * Each row is counted as a fixed 80 dp instead of being measured, plus one divider between
     * each pair of rows. For example, 3 rows at a density of 2 give 3 × 160 = 480 px plus 2
     * divider heights.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listView.getCount(); i++) {
            totalHeight += Unit.convertDpToPixel(80, mContext);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private void showLeaveDialog() {

        // The dialog's buttons are handled by SendGoodsDialogCallback, which is given this
        // activity.
        new MaterialDialog.Builder(mContext)
                .title("信息尚未发布，确认离开吗？")
                .positiveText("确定")
                .negativeText("取消")
                .callback(new SendGoodsDialogCallback(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        // Skips super, so back never closes the screen directly and always asks first.
        showLeaveDialog();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A returnTripBill of 0 is read as no car chosen yet, and the box is unchecked again.
        // Otherwise goodsInfo is created on demand and the total is recomputed, so 300 plus 80
        // shows 380 when checked and 300 when unchecked.
        if (buttonView == needReturnBox) {
            // A returnTripBill of 0 stands for no car chosen yet, and the box is unchecked again.
            // Otherwise goodsInfo is created here when it is still null.
            if(returnTripBill == 0) {
                ToastHelper.ShowToast("请先选择车型地址", mContext);
                needReturnBox.setChecked(false);
            }else {
                if (goodsInfo == null) {
                    goodsInfo = new GoodsInfoBean();
                }
                if (isChecked) {
                    totalBill = baseBill + returnTripBill;
                    goodsInfo.isReturnGoods = true;
                    showTotalBill();
                } else {
                    totalBill = baseBill;
                    goodsInfo.isReturnGoods = false;
                    showTotalBill();
                }
            }
        } else if (buttonView == needReceiptBox) {
            // The receipt box uses the same no-car check but only records the flag. The total does
            // not change, and submitOrder later turns the flag into needReturnBill and the special
            // text.
            if(returnTripBill == 0) {
                ToastHelper.ShowToast("请先选择车型地址", mContext);
                needReceiptBox.setChecked(false);
            }else {
                if (goodsInfo == null) {
                    goodsInfo = new GoodsInfoBean();
                }
                if(isChecked) {
                    goodsInfo.isReceipt = true;
                }else {
                    goodsInfo.isReceipt = false;
                }
            }
        }
    }
}
