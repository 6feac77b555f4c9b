/*
 * Shows the final review step of publishing goods: route sites, goods summary, vehicle names, bill
 * lines and pay method, all read from the static PublishGoodsActivity.mPublicGoodsBean. Loading is
 * lazy: the first prepared and visible lazyLoad sets up buttons and the SendStepListener host, and
 * later ones only re-read the bean and refill the views. "Use now" opens a confirm dialog built
 * with ConfirmDialogCallback; submitOrder, also exposed statically, submits the current time as a
 * non-appointment. "Appointment" opens a time dialog, and getTimeResult submits the chosen time as
 * an appointment.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.PublicGoodsAdapter;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.listener.SendStepListener;
import com.sydanor.yundaona.customer.client.plug.TimeDialogFragment;
import com.sydanor.yundaona.customer.client.ui.activity.PublishGoodsActivity;
import com.sydanor.yundaona.customer.client.utils.DialogFragmentUtil;
import com.sydanor.yundaona.customer.client.view.MyListViewForScroll;

import unnamed.ConfirmDialogCallback;

public class PublicGoodsThreeFragment extends BaseHeadLazyFragment implements View.OnClickListener, TimeDialogFragment.Listener,CommonTextDialogFragment.DoOkListener {

    private MyListViewForScroll siteListView;
    private TextView goodsInfoText;
    private TextView needCarText;
    private TextView specialText;
    private TextView takeWordsText;
    private TextView totalMoneyTitleText;
    private TextView baseBillText;
    private TextView returnBillText;
    private TextView couponBillText;
    private Button useNowButton;
    private Button appointmentButton;
    private SendStepListener sendStepListener;
    private View rootView;
    private PublicGoodsBean goodsBean;
    private PublicGoodsAdapter goodsAdapter;
    /**
     * Initial time handed to the time dialog.
     */
    private long appointTime = 0;
    private boolean isAppointment;
    private TextView totalMoneyText;
    private TextView payWayText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_public_goods_three, null);
        rootView = setContentView(rootView);
        hideHeadArea();
        bindViews();

        // Set only after bindViews, so lazyLoad can safely fill the bound views.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == useNowButton.getId()){
            // The dialog's callback is built around this fragment.
            new MaterialDialog.Builder(getActivity())
                    .title("确定发货？").positiveText("确定")
                    .negativeText("取消")
                    .callback(new ConfirmDialogCallback(this))
                    .show();
        }else if(view.getId() == appointmentButton.getId()){
            showTimeDialog();

        }
    }

    private void showTimeDialog() {
        DialogFragmentUtil.TimeDialog(getActivity(), appointTime, this);
    }

    public static void submitOrder(PublicGoodsThreeFragment fragment){
        fragment.submitOrder();
    }
    /**
     * Immediate use submits the current clock time with the appointment flag false.
     */
    private void submitOrder() {
        isAppointment = false;
        sendStepListener.submit(System.currentTimeMillis(), isAppointment);
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible ){
            return;
        }

        // Later visible loads only re-read the shared bean and refill the views; buttons and
        // listener are already set.
        if (isPrepared && isVisible && isHasLoad) {
            refreshData();
        }

        // First visible load: reads the bean, styles and wires the buttons, then takes the host
        // activity as SendStepListener.
        if (isPrepared && isVisible && !isHasLoad){
            goodsBean = PublishGoodsActivity.mPublicGoodsBean;
            initButtons();
            sendStepListener = (SendStepListener) getActivity();
            isHasLoad = true;
        }
    }

    private void initButtons() {
        // Chars 0–3 (the title) are sized 16 and chars 4–12 (newline plus the bracketed time hint)
        // 12; 13 is the full string length.
        Spannable useNowSpanStr  = buildTextSpan("立即用车\n（30分钟以内）",4,13);
        useNowButton.setText(useNowSpanStr);

        Spannable appointSpanStr  = buildTextSpan("预约用车\n（30分钟以外）",4,13);
        appointmentButton.setText(appointSpanStr);

        useNowButton.setOnClickListener(this);
        appointmentButton.setOnClickListener(this);

        fillViews();

    }

    private void refreshData(){
            goodsBean = PublishGoodsActivity.mPublicGoodsBean;
            fillViews();
    }

    /**
     * The second AbsoluteSizeSpan argument true makes both sizes dip rather than pixels.
     */
    private Spannable buildTextSpan(String data,int startIndex,int endIndex){
        Spannable span  = new SpannableString(data);
        span.setSpan(new AbsoluteSizeSpan(16,true),0,startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(12,true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    private void fillViews() {
        if (goodsBean != null){
            // Cleared before refilling so repeated refreshes don't duplicate sites; the pickup
            // site goes first, then every destination.
            if (goodsAdapter.entities.size()!=0){
                goodsAdapter.entities.clear();
            }
            goodsAdapter.entities.add(0, goodsBean.fromSites.get(0));
            goodsAdapter.entities.addAll(goodsBean.toSites);
            goodsAdapter.notifyDataSetChanged();

            goodsInfoText.setText(goodsBean.goodsInfo.goodsName+" "+goodsBean.goodsInfo.totalWeight+" 吨"+goodsBean.goodsInfo.totalVolume+" 方");

            ConfigBean configBean =  AccountHelper.getConfigBean();
            if (configBean != null && configBean.carType.size() != 0){
                // For each needed car, the matching configured type by id gives its name, then the
                // matching body id within that type gives the body name; both loops stop at the
                // first match.
                for (int i = 0; i < goodsBean.needCars.size(); i++) {
                    for (int j = 0; j < configBean.carType.size(); j++) {
                        if (configBean.carType.get(j).id.equals(goodsBean.needCars.get(i).carType)){
                            goodsBean.needCars.get(i).carTypeName = configBean.carType.get(j).name;

                            for (int k = 0; k < configBean.carType.get(j).carBodyList.size(); k++) {
                                if (configBean.carType.get(j).carBodyList.get(k).id.equals(goodsBean.needCars.get(i).carBody)){
                                    goodsBean.needCars.get(i).carBodyName = configBean.carType.get(j).carBodyList.get(k).name;
                                    break;
                                }
                            }

                            break;
                        }
                    }
                }

                // The type name comes from the first needed car only, followed by every car's body
                // name, e.g. "Van Box Flatbed ".
                String needCar = goodsBean.needCars.get(0).carTypeName+" ";
                for (int i = 0; i < goodsBean.needCars.size(); i++) {
                    needCar += goodsBean.needCars.get(i).carBodyName+" ";
                }

                needCarText.setText(needCar);
            }

            // The bill values are formatted with %d, so they are shown as whole numbers.
            totalMoneyText.setText(String.format("￥ %d", goodsBean.clientTotalBill));
            specialText.setText(String.format("%s", goodsBean.goodsInfo.special));
            takeWordsText.setText(String.format("%s", goodsBean.goodsInfo.comment));

            totalMoneyTitleText.setText(String.format("￥ %d", goodsBean.clientTotalBill));
            baseBillText.setText(String.format("￥ %d", goodsBean.clientBaseBill));
            returnBillText.setText(String.format("￥ %d",goodsBean.returnTripBill));

            // A coupon counts only when it has an _id; otherwise the line shows zero.
            if (goodsBean.couponInfo != null && goodsBean.couponInfo._id != null){
                couponBillText.setText(String.format("-￥  %d", goodsBean.couponInfo.money));
            }else{
                couponBillText.setText("-￥ 0");
            }

            String payType = "";
            // 1 is bank transfer, 2 cash on dispatch, 3 cash on receipt; any other value leaves
            // the label empty.
            if (goodsBean.payType == 1){
                payType = "银行转账";
            }else if (goodsBean.payType ==2){
                payType = "发货时现付";
            }else if (goodsBean.payType == 3){
                payType = "收货时现付";
            }

            payWayText.setText(payType);
        }
    }


    private View findView(int id) {
        return rootView.findViewById(id);
    }

    private void bindViews() {
        this.siteListView = (MyListViewForScroll) findView(R.id.list_view);
        this.goodsInfoText = (TextView) findView(R.id.goods_info);
        this.needCarText = (TextView) findView(R.id.need_car);
        this.specialText = (TextView) findView(R.id.special);
        this.takeWordsText = (TextView) findView(R.id.take_words);
        this.totalMoneyTitleText = (TextView) findView(R.id.total_moeny_title);
        this.baseBillText = (TextView) findView(R.id.base_bill);
        this.returnBillText = (TextView) findView(R.id.return_bill);
        this.couponBillText = (TextView) findView(R.id.coupon_bill);
        this.payWayText = (TextView) findView(R.id.pay_way);

        this.useNowButton = (Button) findView(R.id.use_now);
        this.appointmentButton = (Button) findView(R.id.appointment);
        totalMoneyText = (TextView) findView(R.id.total_moeny);

        // The adapter is created here, so fillViews depends on bindViews having run first.
        goodsAdapter = new PublicGoodsAdapter(getActivity());
        siteListView.setAdapter(goodsAdapter);
    }

    @Override
    public void ok() {
    }

    /**
     * The picked time is submitted with the appointment flag true.
     */
    @Override
    public void getTimeResult(long timeResult) {
        isAppointment = true;
        sendStepListener.submit(timeResult, isAppointment);
    }
}
