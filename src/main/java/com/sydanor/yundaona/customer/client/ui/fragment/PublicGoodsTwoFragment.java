/*
 * Second step of publishing a shipment: it collects goods type, weight, volume, extra services,
 * payment type, coupon, a note for the driver and optional common drivers, then passes them to the
 * hosting activity through SendStepListener.goToThree. Car type, selected body and price are read
 * from PublishGoodsActivity statics in initCarType, which runs on the first visible load through
 * bindListeners and again on each later visible load. Those values set the weight and volume limit
 * watchers and decide which coupons count as usable. Coupons, the note and common drivers come
 * back through onActivityResult, and the goods-type config arrives through callbacks that are
 * handed this fragment.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.CouponBean;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.bean.GoodsInfoBean;
import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.bean.SpecialBillBean;
import com.sydanor.yundaona.customer.client.eventbus.CouponSuceessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.listener.SendStepListener;
import com.sydanor.yundaona.customer.client.ui.activity.CommentActivity;
import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.ui.activity.PublishGoodsActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.PublicGoodsPayTypeCheckListener;
import unnamed.DriverDialogCallback;
import unnamed.ConfigCallback;
import unnamed.PublicGoodsConfigCallback;
import unnamed.GoodsTypeSelectCallback;
import unnamed.DialogButtonCallback;

public class PublicGoodsTwoFragment extends BaseHeadLazyFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private View rootView;
    private SendStepListener stepListener;

    /**
     * Created only when still null, so goods type and index picked earlier survive a recreated
     * view, unlike specialBill, which is rebuilt in every onCreateView.
     */
    private GoodsInfoBean goodsInfo;
    /**
     * Holds the return-trip fee and flag; returnTripBill is added to carPrice wherever a coupon's
     * minimum price is checked.
     */
    private SpecialBillBean specialBill;

    //页面控件
    private TextView goodsTypeView;
    private TextView goodsTypeNameView;
    private EditText weightInput;
    private EditText volumeInput;
    private TextView couponView;
    private LinearLayout commonDriverLayout;
    private Button submitButton;
    private CheckBox returnBillCheck, receiptCheck, loadCheck, commonDriverCheck;
    private TextView commonDriverText;
    //描述
    private LinearLayout commentLayout;
    private TextView commentTitleView;
    private TextView commentView;
    //货物备注
    private String receiptNote = "";
    private String returnNote = "";
    private String loadNote = "";
    private String comment = "";
    //支付方式
    private RadioGroup sendPayGroup;
    private RadioButton sendPayRadio, receiptPayRadio, bankTransferRadio;
    private int payType = -1;//未选择时为 -1

    //车型
    private CarTypeBean carType;
    private List<DriverBean> drivers;
    private PublicGoodsBean publicGoodsBean;
    private ConfigBean configBean;
    /**
     * Price of the last selected car body; it stays at its earlier value if no body is selected,
     * and at 0 before any car type was read, which makes refreshCoupons list nothing.
     */
    private int carPrice;
    /**
     * Index into carType.carBodyList of the last selected body, or 0 when none is selected; both
     * the submit checks and the limit dialog read limits through it.
     */
    private int carBody; // 所选车身
    private List<CouponBean> availableCoupons;
    /**
     * Coupons from availableCoupons whose minimum price is met by carPrice plus the return fee and
     * whose end time is still ahead.
     */
    private List<CouponBean> usableCoupons;
    /**
     * The coupon picked in CouponActivity, or null when none is chosen; while it is non-null,
     * refreshCoupons is skipped by the callers that check it so its discount text stays shown.
     */
    private CouponBean coupon;
    private List<DriverBean> availableCommonDrivers;
    /**
     * Only drivers flagged isSelect in the list returned by the common-driver screen; this is what
     * goToThree receives.
     */
    private List<DriverBean> selectedDrivers;
    /**
     * Kept as fields so initCarType can remove the old watcher before adding a new one; otherwise
     * each reload would stack another watcher and show repeated dialogs.
     */
    private MaxLimitWatcher weightWatcher;
    private MaxLimitWatcher volumeWatcher;

    //车型名称与车身规格
    private String carTypeName = "";
    private String carBodyNames = "";

    /**
     * True only while at least one common driver was returned as selected; passed to goToThree and
     * mirrored by commonDriverCheck.
     */
    private boolean commonDriverSelected=false;

    //跳转请求码
    public static final int REQUEST_CODE_GOODS_COUPON = 14;
    public static final int REQUEST_CODE_COMMENT = 15;
    public static final int REQUEST_CODE_COMMON_DRIVERS = 16;
    public static final String EXTRA_DRIVERS = "extra_drivers";

    /**
     * These static accessors let code outside the class read and write private fields when given
     * the fragment; setPayType returns the value it stores.
     */
    public static int setPayType(PublicGoodsTwoFragment fragment, int payType) {
        fragment.payType = payType;
        return payType;
    }

    public static RadioButton getBankTransferRadio(PublicGoodsTwoFragment fragment) {
        return fragment.bankTransferRadio;
    }

    public static ConfigBean setConfigBean(PublicGoodsTwoFragment fragment, ConfigBean configBean) {
        fragment.configBean = configBean;
        return configBean;
    }

    public static RadioButton getSendPayRadio(PublicGoodsTwoFragment fragment) {
        return fragment.sendPayRadio;
    }

    public static RadioButton getReceiptPayRadio(PublicGoodsTwoFragment fragment) {
        return fragment.receiptPayRadio;
    }

    public static ConfigBean getConfigBean(PublicGoodsTwoFragment fragment) {
        return fragment.configBean;
    }

    public static GoodsInfoBean getGoodsInfo(PublicGoodsTwoFragment fragment) {
        return fragment.goodsInfo;
    }

    public static TextView getGoodsTypeNameView(PublicGoodsTwoFragment fragment) {
        return fragment.goodsTypeNameView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent and then passed through setContentView, whose
        // return value becomes the root that findView searches.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_public_goods_two, null);
        rootView = setContentView(rootView);

        specialBill = new SpecialBillBean();
        if (goodsInfo == null) {
            goodsInfo = new GoodsInfoBean();
        }

        availableCoupons= AccountHelper.getCoupon();
        // Guarded so a second onCreateView on the same instance does not register twice; the
        // registration is dropped in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        hideHeadArea();
        bindViews();
        // isPrepared must be set before lazyLoad, which does nothing until the view exists and the
        // fragment is visible.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    /**
     * Called on the main thread when a CouponSuceessEvent is posted; it rereads the account's
     * coupons but redraws the count only while no coupon is chosen.
     */
    public void onEventMainThread(CouponSuceessEvent event){
        availableCoupons = AccountHelper.getCoupon();
        if (coupon == null) {
            refreshCoupons();
        }
    }

    private void refreshCoupons(){
        // A new list replaces the old one on every call, so the count below always reflects only
        // this pass.
        if(usableCoupons != null && usableCoupons.size() != 0){
            usableCoupons.clear();
        }
        usableCoupons = new ArrayList<>();

        // With carPrice still 0, no coupon is counted. Example: carPrice 200 and returnTripBill
        // 100 give a threshold of 300, so a coupon with minPrice 250 that has not expired is
        // usable and one with minPrice 350 is not.
        if (availableCoupons != null && carPrice != 0 && availableCoupons.size() != 0 ) {
                for (int i = 0; i < availableCoupons.size(); i++) {
                    //符合条件的优惠卷数量
                    if (availableCoupons.get(i).minPrice <= carPrice + specialBill.returnTripBill
                            && System.currentTimeMillis() < availableCoupons.get(i).endDt) {
                        usableCoupons.add(availableCoupons.get(i));
                    }
                }
        }
        //优惠券信息
        if (usableCoupons != null && usableCoupons.size() > 0) {
            couponView.setTextColor(getResources().getColor(R.color.font_black1));
            couponView.setText(Html.fromHtml(String.format("有 <font color='#fd9527'>%d</font> 张优惠券可用", usableCoupons.size())));
        } else {
            couponView.setText("暂无优惠券可用");
            couponView.setTextColor(getResources().getColor(R.color.font_gray1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void bindListeners() {
        goodsTypeView.setOnClickListener(this);
        couponView.setOnClickListener(this);
        commonDriverLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        returnBillCheck.setOnCheckedChangeListener(this);
        receiptCheck.setOnCheckedChangeListener(this);
        loadCheck.setOnCheckedChangeListener(this);
        commentLayout.setOnClickListener(this);

        //支付方式
        sendPayGroup.setOnCheckedChangeListener(new PublicGoodsPayTypeCheckListener(this));

        // Runs here so the first visible load also reads the car type and sets up the limit
        // watchers once the views and listeners exist.
        initCarType();
    }


    @Override
    public void onClick(View v) {
        //选择常用司机
        if (v == commonDriverLayout) {
            // The list is reread on every tap. When it is empty, a dialog offers to add drivers.
            // Otherwise a tap only does something while drivers are selected, and then it clears
            // the selection state shown on screen.
            availableCommonDrivers = AccountHelper.getAvailableCommonDrivers();
            if (availableCommonDrivers == null || availableCommonDrivers.size() <= 0) {
                String content = String.format("当前选中车型( %s )没有常用司机, 是否添加？", (carTypeName + carBodyNames));
                new MaterialDialog.Builder(getActivity()).title("提示").content(content).positiveText("确定").negativeText
                        ("取消").
                        callback(new DriverDialogCallback(this)).show();
            }
            else{
                if(commonDriverSelected) {
                    drivers = null;
                    commonDriverSelected = !commonDriverSelected;
                    commonDriverText.setText("可选择只推给常用司机");
                    commonDriverCheck.setChecked(false);
                }
            }
        }
        //选择货物
        else if (v.getId() == goodsTypeView.getId()) {
            showGoodsTypeDialog();
        }
        //选择优惠券
        else if (v.getId() == couponView.getId()) {
            Intent intent = new Intent(getActivity(), CouponActivity.class);
            intent.putExtra(CouponActivity.EXTRA_MODE, CouponActivity.MODE_SELECT);
            if (coupon != null) {
                intent.putExtra("extra_bean", coupon.toJosn());
            }
            // The current total, car price plus return fee, is sent as a float so the coupon
            // screen can judge coupons against it.
            intent.putExtra("extra_total_price", (float) (carPrice + specialBill.returnTripBill));
            startActivityForResult(intent, REQUEST_CODE_GOODS_COUPON);
        }
        //提交
        else if (v.getId() == submitButton.getId()) {
            // Checks run in a fixed order: goods type, weight, volume, payment type, then the
            // selected body's limits, then the coupon. Only the first failing check shows a toast.
            if (goodsInfo.goodsName == null) {
                ToastHelper.ShowToast("请选择货物类型", getActivity());
            } else if (TextUtils.isEmpty(weightInput.getText())) {
                ToastHelper.ShowToast("请输入货物总重", getActivity());
            } else if (TextUtils.isEmpty(volumeInput.getText())) {
                ToastHelper.ShowToast("请输入货物体积", getActivity());
            } else if (payType == -1) {
                ToastHelper.ShowToast("请选择支付方式", getActivity());
            } else {
                try {
                //体积限制
                if (carType != null) {
                    // Limits come from the selected body, as in MaxLimitWatcher.
                    if (Float.parseFloat(volumeInput.getText().toString()) > carType.carBodyList.get(carBody).maxVolume) {
                        ToastHelper.ShowToast("体积超过最大限制", getActivity());
                        return;
                    }
                    if (Float.parseFloat(weightInput.getText().toString()) > carType.carBodyList.get(carBody).maxLoad) {
                        ToastHelper.ShowToast("总重超过最大限制", getActivity());
                        return;
                    }
                }

                //总重
                goodsInfo.totalWeight = Float.parseFloat(weightInput.getText().toString().trim());
                //体积
                goodsInfo.totalVolume = Float.parseFloat(volumeInput.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastHelper.ShowToast("请输入正确的货物总重和体积", getActivity());
                    return;
                }
                //总公里
                goodsInfo.totalMile = PublishGoodsActivity.totalMile;
                //备注
                goodsInfo.special = returnNote + "  " + loadNote + "  " + receiptNote;
                //给司机的留言
                goodsInfo.comment = comment;
                //判断优惠券使用条件
                if (coupon != null && (carPrice + specialBill.returnTripBill) < coupon.minPrice) {
                    ToastHelper.ShowToast("当前优惠券不符合,请重新选择", getActivity());
                    return;
                }

                //依次传递参数
                stepListener.goToThree(goodsInfo, selectedDrivers, specialBill, coupon, payType, commonDriverSelected, configBean.insureRate);
            }
        }
        //描述
        else if (v == commentLayout) {
            startActivityForResult(new Intent(getActivity(), CommentActivity.class).putExtra("extra_comment", comment), REQUEST_CODE_COMMENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 优惠券
        if (requestCode == REQUEST_CODE_GOODS_COUPON && getActivity().RESULT_OK == resultCode) {
            if (data != null) {
                String string = data.getExtras().getString("extra_bean");
                coupon = (CouponBean) ConverUtil.jsonToBean(string, CouponBean.class);
                // 优惠券信息
                if (coupon._id != null) {
                    String s = String.format("<font color='#fd9527'>%d</font> 元优惠", coupon.money);
                    couponView.setText(Html.fromHtml(s));
                } else {
                    coupon = null;
                    refreshCoupons();
                }
            }
        }
        //描述
        else if (requestCode == REQUEST_CODE_COMMENT && getActivity().RESULT_OK == resultCode) {
            if (data != null) {
                String string = data.getExtras().getString("extra_comment");
                comment = string;
                // A non-empty note replaces the placeholder title with the note text. An empty
                // note restores the placeholder title only.
                if (!TextUtils.isEmpty(comment)) {
                    commentTitleView.setText("");
                    commentView.setText(string);
                } else {
                    commentTitleView.setText("给司机捎句话");

                }
            }
        }

        else if(requestCode == REQUEST_CODE_COMMON_DRIVERS && getActivity().RESULT_OK == resultCode){
            if(data != null){
                // Rebuilt from the returned JSON list, keeping only entries with isSelect set. An
                // empty result turns the selection off and resets the label and checkbox.
                selectedDrivers = new ArrayList<>();
                drivers = ConverUtil.jsonToBeanList(data.getExtras().getString(EXTRA_DRIVERS), DriverBean.class);
                for(int i=0;i<drivers.size();i++){
                    if(drivers.get(i).isSelect){
                        selectedDrivers.add(drivers.get(i));
                    }
                }
                if(selectedDrivers == null || selectedDrivers.size() == 0){
                    commonDriverSelected = false;
                    commonDriverText.setText("可选择只推给常用司机");
                    commonDriverCheck.setChecked(false);
                }else {
                    commonDriverText.setText(Html.fromHtml(String.format("已选择 <font color='#fd9527'>%d</font> 位司机", selectedDrivers.size())));
                    commonDriverCheck.setChecked(true);
                    commonDriverSelected = true;
                }
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Later visible loads only reread the car type, which may have changed on the previous
        // step. The first visible load casts the host activity to SendStepListener, binds
        // listeners and requests the goods types, and isHasLoad makes that happen once.
        if (isPrepared && isVisible && isHasLoad) {
            reloadCarType();
        }
        if (isPrepared && isVisible && !isHasLoad) {
            stepListener = (SendStepListener) getActivity();
            bindListeners();
            //获取货物类型
            if (AccountHelper.getUser() != null) {
                // Nothing is requested without a logged-in user; configBean then stays null until
                // showGoodsTypeDialog requests again.
                addApiCall(PublishRequest.getGoodsTypeList(getActivity(), AccountHelper.getUser().atArea, new ConfigCallback(this)));
            }
            isHasLoad = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the car type and shared bean from PublishGoodsActivity statics. carPrice and carBody
     * take the last selected body; carPrice keeps its earlier value when none is selected.
     */
    private void initCarType() {
        carType = PublishGoodsActivity.mCarTypeBean;
        publicGoodsBean = PublishGoodsActivity.mPublicGoodsBean;
        if (carType != null) {
            // If several bodies are selected, the loop leaves carPrice and carBody on the last
            // one. Example: with bodies 0 and 2 selected, carBody ends as 2.
            carBody = 0;
            for (int i = 0; i < carType.carBodyList.size(); i++) {
                if (carType.carBodyList.get(i).isSelete) {
                    carPrice = carType.carBodyList.get(i).price;
                    carBody = i;
                }
            }
        }

        if(coupon == null){
            refreshCoupons();
        }

        if (carType != null) {
            //选择车身规格
            if (!TextUtils.isEmpty(carBodyNames)) {
                carBodyNames = "";
            }
            // Watchers and names are only set when the car type has at least one body, since
            // carBodyList.get(carBody) needs an element.
            if (carType.carBodyList.size() != 0) {    //显示车型
                if (carType != null) {
                    carTypeName = carType.name + " ";
                    for (int i = 0; i < carType.carBodyList.size(); i++) {
                        if (carType.carBodyList.get(i).isSelete) {
                            carBodyNames = carBodyNames + carType.carBodyList.get(i).name + " ";
                        }
                    }
                }
                //添加文本监听
                weightInput.removeTextChangedListener(weightWatcher);
                volumeInput.removeTextChangedListener(volumeWatcher);
                weightWatcher = new MaxLimitWatcher(carType.carBodyList.get(carBody).maxLoad);
                volumeWatcher = new MaxLimitWatcher(carType.carBodyList.get(carBody).maxVolume);
                weightInput.addTextChangedListener(weightWatcher);
                volumeInput.addTextChangedListener(volumeWatcher);
            }
        }
    }

    private void reloadCarType() {

        initCarType();
    }

    private void showGoodsTypeDialog() {
        if (goodsInfo == null) {
            goodsInfo = new GoodsInfoBean();
        }
        //没有取到配置,重新获取一遍
        if (configBean == null) {
            ToastHelper.ShowToast("请刷新重试", getActivity());
            //获取货物类型
            if (AccountHelper.getUser() != null) {
                addApiCall(PublishRequest.getGoodsTypeList(getActivity(), AccountHelper.getUser().atArea, new PublicGoodsConfigCallback(this)));
            }
        } else {
            CharSequence[] items = new CharSequence[configBean.goodsTypes.size()];
            for (int i = 0; i < configBean.goodsTypes.size(); i++) {
                items[i] = configBean.goodsTypes.get(i);
            }

            new MaterialDialog.Builder(getActivity()).title("选择货物类型")
                    .items(items)
                    .itemsCallbackSingleChoice(goodsInfo.goodsTypeIndex, new GoodsTypeSelectCallback(this))
                    .show();
        }
    }

    private View findView(int resId) {
        return rootView.findViewById(resId);
    }

    private void bindViews() {
        goodsTypeView = (TextView) findView(R.id.goods_type);
        weightInput = (EditText) findView(R.id.goods_weight);
        volumeInput = (EditText) findView(R.id.goods_bulk);
        couponView = (TextView) findView(R.id.coupon);
        commonDriverLayout = (LinearLayout) findView(R.id.common_driver);
        submitButton = (Button) findView(R.id.submit);
        commentView = (TextView) findView(R.id.comment);
        goodsTypeNameView = (TextView) findView(R.id.goods_type_name);
        commentLayout = (LinearLayout) findView(R.id.comment_layout);
        commentTitleView = (TextView) findView(R.id.comment_title);
        commonDriverCheck = (CheckBox) findView(R.id.common_driver_chk);
        commonDriverText = (TextView) findView(R.id.common_driver_text);

        returnBillCheck = (CheckBox) findView(R.id.return_bill);
        // Example: in "需回程\n（运价的50%）" the first span covers characters 0–3, the headline, and the
        // second covers 3–12, the newline plus the parenthetical. The ends must match each
        // string's length, or setSpan fails.
        Spannable ss = buildSpannable("需回程\n（运价的50%）", 3, 12);
        returnBillCheck.setText(ss);

        receiptCheck = (CheckBox) findView(R.id.receipt);
        Spannable ss1 = buildSpannable("需带回单\n（免费）", 4, 9);
        receiptCheck.setText(ss1);

        loadCheck = (CheckBox) findView(R.id.is_load);
        Spannable ss2 = buildSpannable("需装卸\n（与司机议价）", 3, 11);
        loadCheck.setText(ss2);

        sendPayGroup = (RadioGroup) findView(R.id.radio_group_send);
        bankTransferRadio = (RadioButton) findView(R.id.bank_transfer);
        sendPayRadio = (RadioButton) findView(R.id.send_pay);
        receiptPayRadio = (RadioButton) findView(R.id.receipt_pay);
    }

    /**
     * Gives characters up to firstEnd a 14dp size in font_gray1, and characters from firstEnd to
     * secondEnd a 12dp size in font_gray2.
     */
    private Spannable buildSpannable(String source, int firstEnd, int secondEnd) {
        Spannable mSpannable = new SpannableString(source);
        mSpannable.setSpan(new AbsoluteSizeSpan(14, true), 0, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_gray1)), 0, firstEnd,
                Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannable.setSpan(new AbsoluteSizeSpan(12, true), firstEnd, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_gray2)), firstEnd, secondEnd,
                Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannable;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == returnBillCheck) {
            if (isChecked) {
                // Without a config, there is no return-trip rate, so the box is unchecked again.
                // This unchecking calls this method once more through the else branch below.
                if (configBean == null) {
                    ToastHelper.ShowToast("请刷新重试", getActivity());
                    returnBillCheck.setChecked(false);
                    return;
                }
                // The fee rounds up: carPrice 201 at a rate of 0.5 gives 100.5, stored as 101.
                specialBill.returnTripBill = (int) Math.ceil(carPrice * configBean.returnTripRate);
                specialBill.needReturnTrip = true;
                returnNote = "需要回程";
                //刷新优惠券
                if(coupon == null){
                    refreshCoupons();
                }

            } else {
                specialBill.returnTripBill = 0;
                specialBill.needReturnTrip = false;
                returnNote = "";
                //刷新优惠券
                if(coupon == null){
                    refreshCoupons();
                }
                // Turning return off lowers the total. A chosen coupon that no longer meets its
                // minimum is dropped with a toast, and the usable count is rebuilt.
                if (coupon != null) {
                    if (coupon.minPrice > carPrice + specialBill.returnTripBill) {
                        ToastHelper.ShowToast("已选优惠券不满足使用条件，请重选", getActivity());
                        if (coupon != null) {
                            coupon = null;
                        }
                        refreshCoupons();
                    }
                }
            }
        } else if (buttonView == receiptCheck) {
            // These two options only change the note text that submit joins into
            // goodsInfo.special; they do not affect price.
            if (isChecked) {
                receiptNote = "需要回单";
            } else {
                receiptNote = "";
            }
        } else if (buttonView == loadCheck) {
            if (isChecked) {
                loadNote = "需要装卸货";
            } else {
                loadNote = "";
            }
        }
    }

    /**
     * Shows a warning dialog when a typed value exceeds the limit given at construction. It does
     * not alter or reject the text; submit enforces the limit.
     */
    public class MaxLimitWatcher implements TextWatcher {
        private float limit;

        public MaxLimitWatcher(float maxLimit) {
            limit = maxLimit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty text and a lone "." are skipped so a decimal can be typed. Example: with a
            // limit of 1.5, typing "2" opens the dialog, but "1." does not.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                try {
                    if ((!TextUtils.isEmpty(s.toString().trim())) && (!s.toString().trim().equals(".")) && (Float
                            .parseFloat(s.toString
                                    ()) > limit)) {
                        // The message always shows both maxLoad and maxVolume of the selected body,
                        // whichever field triggered it.
                        String content = String.format("当前选中车型为“%s”,最大载重为 %.1f 吨,最大体积为 %.1f 立方", carTypeName + carBodyNames, carType.carBodyList.get
                                (carBody)
                                .maxLoad, carType.carBodyList.get(carBody).maxVolume);
                        //提示
                        new MaterialDialog.Builder(getActivity()).title("提示").content(content).positiveText
                                ("确定")
                                .callback(new DialogButtonCallback(this)).show();

                    }

                } catch (Exception ex) {
                    // Parse or dialog errors are only logged, so typing never crashes the field.
                    ex.printStackTrace();
                }
            }

        }
    }
}
