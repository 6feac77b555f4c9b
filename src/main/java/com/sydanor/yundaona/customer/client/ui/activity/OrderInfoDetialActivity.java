/*
 * Displays one waybill's fees, coupon, route, goods, car type, time, pay method and progress,
 * along with cancel and favorite controls. onCreate takes one of two paths. If the intent has no
 * EXTRAS_ID, it decodes a GoodsBean from the JSON in EXTRAS_DATA, as open() sends it, and
 * immediately runs findViews and then setupViews. If EXTRAS_ID is given, it shows loading and
 * requests the order, binding no views itself. setupViews fills the screen through fillOrderInfo,
 * initViews and updateButtons, and all three read the shared goods field. The public static
 * getters, setters and call* helpers give code outside the class access to that field and to these
 * private steps.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

import java.text.SimpleDateFormat;

import unnamed.OrderInfoDetailLoadCallback;
import unnamed.OrderInfoDetailCloseListener;
import unnamed.ServiceDialogClickListener;
import unnamed.OrderInfoDetailFirstClickListener;
import unnamed.OrderInfoDetailSecondClickListener;
import unnamed.OrderInfoDetailThirdClickListener;
import unnamed.CancelCollectDialogCallback;
import unnamed.AddCollectDialogListener;

public class OrderInfoDetialActivity extends BaseHeadActivity {
    /**
     * Extra keys read by onCreate; senders must use these constants, because only the key values
     * are matched. EXTRAS_DATA carries the order as JSON, EXTRAS_ID an order id to fetch instead,
     * EXTRAS_NOTIFICATION_ID a long notification id to mark read, and EXTRAS_IS_SHOW_TIME a
     * boolean for the time row.
     */
    public final static String EXTRAS_DATA = "extras_data";
    public final static String EXTRAS_NOTIFICATION_ID = "extras_notification_id";
    public final static String EXTRAS_IS_SHOW_TIME = "extras_is_shwo_time";
    public final static String EXTRAS_ID = "extras_id";

    /**
     * Sends the order as JSON without EXTRAS_ID, so onCreate decodes it locally and skips the
     * network load. The time row stays enabled because no EXTRAS_IS_SHOW_TIME is set.
     */
    public static void open(Context context, GoodsBean data) {
        Intent intent = new Intent(context, OrderInfoDetialActivity.class);
        intent.putExtra(EXTRAS_DATA, ConverUtil.objectToJson(data));
        context.startActivity(intent);
    }

    /**
     * Lets outside code read or replace the order being shown; replacing it does not refresh any
     * view by itself.
     */
    public static GoodsBean getGoods(OrderInfoDetialActivity activity) {
        return activity.goods;
    }

    public static void setGoods(OrderInfoDetialActivity activity, GoodsBean goods) {
        activity.goods = goods;
    }

    /**
     * Exposes the private view steps to outside code. Callers must keep findViews before
     * setupViews, and goods must be set before setupViews or updateButtons runs. In the EXTRAS_ID
     * path these helpers are the only shown way to bind and fill the views.
     */
    public static void callFindViews(OrderInfoDetialActivity activity) {
        activity.findViews();
    }

    public static void callSetupViews(OrderInfoDetialActivity activity) {
        activity.setupViews();
    }

    public static void callUpdateButtons(OrderInfoDetialActivity activity) {
        activity.updateButtons();
    }

    public static void callStartOrderCancel(OrderInfoDetialActivity activity) {
        activity.startOrderCancel();
    }

    public static void callShowAddFavoriteDialog(OrderInfoDetialActivity activity) {
        activity.showAddFavoriteDialog();
    }

    public static void callShowUnfavoriteDialog(OrderInfoDetialActivity activity) {
        activity.showUnfavoriteDialog();
    }

    private LinearLayout favoriteArea;
    private ImageView favoriteImage;
    private TextView favoriteTitle;
    /**
     * The order being shown. Every fill method dereferences it and its nested objects without a
     * null check, so it must be set before setupViews or updateButtons runs.
     */
    private GoodsBean goods;
    private TextView totalBillView;
    private TextView payTypeView;
    private TextView couponView;
    private TextView baseBillView;
    private TextView returnBillView;
    private TextView payWayView;
    private TextView orderIdView;
    private TextView totalPriceView;
    private TextView carTypeView;
    private TextView distanceView;
    private TextView goodsInfoView;
    private TextView specialView;
    private TextView commentView;
    private LinearLayout goodsInfoLayout;
    private LinearLayout specialLayout;
    private LinearLayout commentLayout;
    private LinearLayout timeLayout;
    private TextView timeView;
    private Button cancelButton;
    private TextView cancelTips;
    private CheckBox snagCheck, pickCheck, sendCheck;
    private LinearLayout infoArea;
    private SimpleDraweeView serverAvatar;
    private LinearLayout serviceLayout;
    /**
     * Set only when the activity is opened with EXTRAS_ID.
     */
    private String orderId;
    /**
     * Defaults to true; fillOrderInfo hides the time row when this is false.
     */
    private boolean showTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_order_info_detial);
        // When opened from a notification, that notification is marked read in the local store
        // before anything else, and the DAO is released right after.
        if (null != getIntent() && getIntent().hasExtra(EXTRAS_NOTIFICATION_ID)) {
            NotificationDao dao = new NotificationDao(mContext);
            dao.setRead(getIntent().getExtras().getLong(EXTRAS_NOTIFICATION_ID));
            dao.destroy();
        }
        if (getIntent().hasExtra(EXTRAS_IS_SHOW_TIME)) {
            showTime = getIntent().getExtras().getBoolean(EXTRAS_IS_SHOW_TIME);
        }
        // 传入运单 id 时，需要从网络加载信息
        if (getIntent().hasExtra(EXTRAS_ID)) {
            orderId = getIntent().getExtras().getString(EXTRAS_ID);
            // No views are bound on this path, so nothing may touch the view fields until
            // findViews has run.
            showLoading();
            addApiCall(OrderRequest.getOrderDetail(mContext, orderId, new OrderInfoDetailLoadCallback(this)));
        } else {
            // This path relies on EXTRAS_DATA being present, which open() guarantees.
            goods = (GoodsBean) ConverUtil.jsonToBean(getIntent().getExtras().getString(EXTRAS_DATA), GoodsBean.class);
            // findViews must run before setupViews, which fills and toggles the bound views.
            findViews();
            setupViews();
        }
    }

    private void setupViews() {
        // fillOrderInfo runs before updateButtons, so updateButtons can still hide the time row
        // that fillOrderInfo showed when status is 0 or below.
        showTitle("运单详情");
        showBackButton(new OrderInfoDetailCloseListener(this));
        fillOrderInfo();
        initViews();
        updateButtons();
        // Maps status to the progress checkboxes. Status 1 leaves snag unchecked with "已定车".
        // Status 2 checks it with the same label, and 3 checks it and switches to "已出发". Statuses
        // 4 and 5 also check pick, and 6 checks all three. Any other value, such as 0 or the -1
        // set after cancelling, leaves the checkboxes as the layout defines them. This runs only
        // from setupViews, so later status changes do not update these boxes.
        if (goods.status == 1) {
            snagCheck.setChecked(false);
            snagCheck.setText("已定车");
        } else if (goods.status == 2) {
            snagCheck.setChecked(true);
            snagCheck.setText("已定车");
        } else if (goods.status == 3) {
            snagCheck.setChecked(true);
            snagCheck.setText("已出发");
        } else if (goods.status == 4) {
            snagCheck.setChecked(true);
            pickCheck.setChecked(true);
            snagCheck.setText("已出发");
        } else if (goods.status == 5) {
            snagCheck.setChecked(true);
            pickCheck.setChecked(true);
            snagCheck.setText("已出发");
        } else if (goods.status > 0 && goods.status == 6) {
            snagCheck.setChecked(true);
            pickCheck.setChecked(true);
            sendCheck.setChecked(true);
            snagCheck.setText("已出发");
        }
    }

    private void initViews() {
        // initViews must run after findViews, or serviceLayout is null.
        serviceLayout.setOnClickListener(new ServiceDialogClickListener(this));
    }

    private void updateButtons() {
        // The cancel button ends up hidden for every status; only the tips row varies. For
        // example, status 0 or -1 takes the last branch, which shows the tips and hides the time
        // row, while 1 and above hide both.
        if (goods.status > 1) {
            cancelButton.setVisibility(View.GONE);
            cancelTips.setVisibility(View.GONE);
        } else if (goods.status > 0) {
            cancelButton.setVisibility(View.GONE);
            cancelTips.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.GONE);
            cancelTips.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
        }
        // The click handler is attached even though the button is hidden, so making the button
        // visible would route taps to this listener.
        cancelButton.setOnClickListener(new OrderInfoDetailFirstClickListener(this));

        // The favorite row's icon, label and click listener are all chosen from isFavorited and
        // replaced on each call. Calling updateButtons again after the flag changes therefore
        // swaps the listener as well.
        if (!goods.isFavorited) {
            favoriteImage.setImageResource(R.drawable.ic_order_detail_collect_normal);
            favoriteTitle.setText("添加为常用运单");
            favoriteArea.setOnClickListener(new OrderInfoDetailThirdClickListener(this));
        } else {
            favoriteImage.setImageResource(R.drawable.ic_order_detail_collect_pressed);
            favoriteTitle.setText("已添加常用运单");
            favoriteArea.setOnClickListener(new OrderInfoDetailSecondClickListener(this));
        }
    }

    private void showUnfavoriteDialog() {
        // Confirmation dialog for removing the favorite; both button choices are delivered to
        // CancelCollectDialogCallback.
        new MaterialDialog.Builder(mContext)
                .title("不再收藏该运单？")
                .positiveText("确定")
                .negativeText("取消")
                .callback(new CancelCollectDialogCallback(this))
                .show();
    }

    private void showAddFavoriteDialog() {
        // Opens the keyword entry dialog with an empty initial text and AddCollectDialogListener
        // as its listener; "edite" is the fragment tag in the support manager.
        CommonEditDialogFragment
                .createNoPhone(mContext, "添加为常用运单", "输入关键词方便记忆本运单", "", new AddCollectDialogListener(this))
                .show(getSupportFragmentManager(), "edite");

    }

    private void startOrderCancel() {
        Intent intent = new Intent(mContext, OrderCancelActivity.class);
        // The cancel screen receives the order's _id, not its uuid, under "extra_order_id".
        // Request code 123 must match the check in onActivityResult.
        intent.putExtra("extra_order_id", goods._id);
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a confirmed cancel the status is set locally to -1 instead of reloading.
        // updateButtons then shows the cancel tips and hides the time row. The status checkboxes
        // are not reset, because setupViews is not rerun.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            goods.status = -1;
            updateButtons();
        }
    }

    /**
     * Needs non-null feeTotalInfo and at least one fromSites entry. When car config
     * is loaded, needCars must also be non-empty.
     */
    private void fillOrderInfo() {

        // The total bill appears twice: here with a currency prefix, and again in totalPriceView
        // with a unit suffix.
        totalBillView.setText("￥" + StringUntil.formatNumber(goods.feeTotalInfo.clientTotalBill));
        baseBillView.setText(StringUntil.formatNumber(goods.feeTotalInfo.clientBaseBill) + " 元");
        returnBillView.setText(StringUntil.formatNumber(goods.feeTotalInfo.driverReturnTripBill) + " 元");
        // Without couponInfo the coupon line still renders, showing a zero deduction.
        float couponFee = goods.couponInfo != null ? goods.couponInfo.money : 0;

        couponView.setText(Html.fromHtml(String.format("已用优惠券抵扣 <font color='#ff9000'>-%s</font> 元", StringUntil.formatNumber(couponFee))));
        // A zero discount is shown as a plain 0; any other value gets a minus sign in the same
        // highlight color.
        if (goods.feeTotalInfo.clientDiscountBill == 0) {
            payWayView.setText(Html.fromHtml("<font color='#ff9000'>0</font> 元"));
        } else {
            payWayView.setText(Html.fromHtml(String.format("<font color='#ff9000'>-%d</font> 元", goods.feeTotalInfo.clientDiscountBill)));
        }
        // Rows are appended to addressArea without clearing it, so running fillOrderInfo twice
        // duplicates the route. The origin uses mode 0, each intermediate stop mode 1, and the
        // last stop mode 2 with false. With three destination sites the modes run 0, 1, 1, 2; with
        // none, only the origin row is added.
        addressArea.addView(CommonHelper.getAddressView(mContext, getLayoutInflater(), goods.fromSites.get(0), 0, true));
        for (int i = 0; i < goods.toSites.size(); i++) {
            if (i == (goods.toSites.size() - 1)) {
                addressArea.addView(CommonHelper.getAddressView(mContext, getLayoutInflater(), goods.toSites.get(i), 2, false));
            } else {
                addressArea.addView(CommonHelper.getAddressView(mContext, getLayoutInflater(), goods.toSites.get(i), 1, true));
            }
        }

        orderIdView.setText(goods.uuid);
        if (goods.goodsInfo != null) {
            // The chain below overwrites this text whenever name, weight or volume is set, and
            // hides the row otherwise.
            goodsInfoView.setText(goods.goodsInfo.goodsName + " " + goods.goodsInfo.totalWeight + " 吨" + goods.goodsInfo.totalVolume + " 方");
        }

        // Resolves car type and body names from the cached config by id and writes them into
        // goods.needCars in place. The breaks stop at the first matching type and body, and a
        // needCar with no matching type keeps its previous names. Only the first needCar's type
        // name is shown. With no config, or an empty carType list, carTypeView keeps its layout
        // text.
        ConfigBean configBean = AccountHelper.getConfigBean();
        if (null != configBean && configBean.carType.size() != 0) {
            for (int i = 0; i < goods.needCars.size(); i++) {
                for (int k = 0; k < configBean.carType.size(); k++) {
                    if (configBean.carType.get(k).id.equals(goods.needCars.get(i).carType)) {
                        goods.needCars.get(i).carTypeName = configBean.carType.get(k).name;
                        for (int j = 0; j < configBean.carType.get(k).carBodyList.size(); j++) {
                            if (configBean.carType.get(k).carBodyList.get(j).id.equals(goods.needCars.get(i).carBody)) {
                                goods.needCars.get(i).carBodyName = configBean.carType.get(k).carBodyList.get(j).name;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            String carTypeName = goods.needCars.get(0).carTypeName;
            carTypeView.setText(carTypeName);
        }

        totalPriceView.setText(StringUntil.formatNumber(goods.feeTotalInfo.clientTotalBill) + " 元");
        if (goods.goodsInfo != null) {
            // A null special or comment renders as "null" here, but the checks below hide those
            // rows in that case.
            specialView.setText(String.format("%s", goods.goodsInfo.special));
            commentView.setText(String.format("%s", goods.goodsInfo.comment));
            // totalMile is divided by 1000 for the kilometre label; for example, 12500 becomes
            // 12.5 before formatting.
            distanceView.setText(StringUntil.formatNumber(goods.goodsInfo.totalMile / 1000f) + " 公里");
            // Later setText calls overwrite earlier ones, so the fullest match wins. Name, weight
            // and volume beats name and volume, which beats name and weight, which beats weight
            // and volume, then volume, weight or name alone.
            if (!TextUtils.isEmpty(goods.goodsInfo.goodsName)) {
                goodsInfoView.setText(goods.goodsInfo.goodsName);
            }
            if (goods.goodsInfo.totalWeight != 0) {
                goodsInfoView.setText(goods.goodsInfo.totalWeight + " 吨");
            }
            if (goods.goodsInfo.totalVolume != 0) {
                goodsInfoView.setText(goods.goodsInfo.totalVolume + " 方");
            }
            if (goods.goodsInfo.totalWeight != 0 && goods.goodsInfo.totalVolume != 0) {
                goodsInfoView.setText(goods.goodsInfo.totalWeight + " 吨" + goods.goodsInfo.totalVolume + " 方");
            }
            if (!TextUtils.isEmpty(goods.goodsInfo.goodsName) && goods.goodsInfo.totalWeight != 0) {
                goodsInfoView.setText(goods.goodsInfo.goodsName + " " + goods.goodsInfo.totalWeight + " 吨");
            }
            if (!TextUtils.isEmpty(goods.goodsInfo.goodsName) && goods.goodsInfo.totalVolume != 0) {
                goodsInfoView.setText(goods.goodsInfo.goodsName + " " + goods.goodsInfo.totalVolume + " 方");
            }
            if (!TextUtils.isEmpty(goods.goodsInfo.goodsName) && goods.goodsInfo.totalWeight != 0 && goods.goodsInfo.totalVolume != 0) {
                goodsInfoView.setText(goods.goodsInfo.goodsName + " " + goods.goodsInfo.totalWeight + " 吨" + goods.goodsInfo.totalVolume + " 方");
            }
            if (!TextUtils.isEmpty(goods.goodsInfo.special)) {
                specialView.setText(String.format("%s", goods.goodsInfo.special));
            } else {
                specialLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goods.goodsInfo.comment)) {
                commentView.setText(String.format("%s", goods.goodsInfo.comment));
            } else {
                commentLayout.setVisibility(View.GONE);
            }
            // With no name, weight or volume, the goods row is hidden entirely.
            if (TextUtils.isEmpty(goods.goodsInfo.goodsName) && goods.goodsInfo.totalWeight == 0 && goods.goodsInfo.totalVolume == 0) {
                goodsInfoLayout.setVisibility(View.GONE);
            }
        } else {
            // Without goodsInfo the goods, special and comment rows are all hidden, and distance
            // keeps its layout text.
            commentLayout.setVisibility(View.GONE);
            specialLayout.setVisibility(View.GONE);
            goodsInfoLayout.setVisibility(View.GONE);
        }


        // vType 1 shows a fixed immediate label, 2 shows pickDt, and anything else hides the row;
        // updateButtons may still hide it afterwards. This SimpleDateFormat uses the device
        // default locale and time zone, and format accepts a Date or a Number of epoch
        // milliseconds.
        if (showTime) {
            if (goods.vType == 1) {
                timeView.setText("立即用车");
            } else if (goods.vType == 2) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                timeView.setText(formatter.format(goods.pickDt));
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        // Pay type codes 5, 6 and 7 each map to a fixed label; any other code, including 0, shows
        // "未知".
        if(goods.payType == 5){
            payTypeView.setText("钱包支付");
        }else if (goods.payType == 6){
            payTypeView.setText("支付宝支付");
        }else if (goods.payType == 7){
            payTypeView.setText("微信支付");
        }else{
            payTypeView.setText("未知");
        }
    }

    /**
     * Container that the route rows are appended to; it is bound in findViews.
     */
    private LinearLayout addressArea;

    private void findViews() {

        // Must run after setContentView. Each view used by fillOrderInfo, initViews and
        // updateButtons is looked up here, and an id missing from the layout makes findViewById
        // return null, failing later at first use.
        cancelTips = (TextView) findViewById(R.id.orderCancelTips);
        snagCheck = (CheckBox) findViewById(R.id.chkSnag);
        pickCheck = (CheckBox) findViewById(R.id.chkPick);
        sendCheck = (CheckBox) findViewById(R.id.chkSend);
        infoArea = (LinearLayout) findViewById(R.id.infoArea);
        totalBillView = (TextView) findViewById(R.id.totalBill);
        payTypeView = (TextView) findViewById(R.id.pay_type);
        couponView = (TextView) findViewById(R.id.couponBill);
        baseBillView = (TextView) findViewById(R.id.baseBill);
        returnBillView = (TextView) findViewById(R.id.returnBill);
        payWayView = (TextView) findViewById(R.id.payWay);
        orderIdView = (TextView) findViewById(R.id.orderId);
        totalPriceView = (TextView) findViewById(R.id.total_price);
        carTypeView = (TextView) findViewById(R.id.car_type);
        distanceView = (TextView) findViewById(R.id.distance);
        goodsInfoView = (TextView) findViewById(R.id.goods_info);
        specialView = (TextView) findViewById(R.id.special);
        commentView = (TextView) findViewById(R.id.comment);
        favoriteArea = (LinearLayout) findViewById(R.id.buttonArea);
        favoriteImage = (ImageView) findViewById(R.id.buttonImage);
        favoriteTitle = (TextView) findViewById(R.id.buttonTitle);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        goodsInfoLayout = (LinearLayout) findViewById(R.id.goodsInfoLayout);
        specialLayout = (LinearLayout) findViewById(R.id.goodsSpecialLayout);
        commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
        timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
        timeView = (TextView) findViewById(R.id.time);
        addressArea = (LinearLayout) findViewById(R.id.addressArea);
        serverAvatar = (SimpleDraweeView) findViewById(R.id.server_avatar);
        serviceLayout = (LinearLayout) findViewById(R.id.service_layout);
    }
}
