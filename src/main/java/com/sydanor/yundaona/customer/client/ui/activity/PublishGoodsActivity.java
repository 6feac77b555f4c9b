/*
 * Runs a three-step goods-publishing wizard in a pager that cannot be swiped. Each step's fragment
 * reports back through the SendStepListener callbacks goToTwo, goToThree and submit, in that
 * order. Each callback fills the shared static PublicGoodsBean and advances the pager, and submit
 * finally sends the bean with PublishRequest. Step one supplies sites, distance and vehicle
 * choice; step two supplies goods info, drivers, coupon, payment and insurance; step three
 * supplies the pickup time. Back navigation moves one page back, and on the first page it asks
 * before leaving.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.bean.CouponBean;
import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.bean.GoodsInfoBean;
import com.sydanor.yundaona.customer.client.bean.NeedCar;
import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.bean.SiteInfo;
import com.sydanor.yundaona.customer.client.bean.SpecialBillBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.listener.SendStepListener;
import com.sydanor.yundaona.customer.client.server.CommonAvailableDriverIntentService;
import com.sydanor.yundaona.customer.client.server.CouponIntentService;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsOneFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsThreeFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsTwoFragment;
import com.sydanor.yundaona.customer.client.view.CustomViewPager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.PublishGoodsApiCallBack;
import unnamed.PublishGoodsClickListener;
import unnamed.PublishGoodsDialogCallback;
import unnamed.PublishGoodsPageChangeListener;

public class PublishGoodsActivity extends BaseHeadActivity implements SendStepListener {

    private CustomViewPager viewPager;
    private PublishGoodsPagerAdapter pagerAdapter;

    /**
     * Read by the adapter's getCount and must match the three cases in getItem.
     */
    public int pageCount = 3;
    private ImageView progressView;
    /**
     * Static, so other classes can read the order being built; onCreate replaces it with a fresh
     * bean each time the wizard opens.
     */
    public static PublicGoodsBean mPublicGoodsBean;
    /**
     * Set from the distance total in goToTwo.
     */
    public static int totalMile;
    public static CarTypeBean mCarTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mPublicGoodsBean = new PublicGoodsBean();
        setContentView(R.layout.activity_send);
        showTitle(R.string.title_activity_send);
        showBackButton(new PublishGoodsClickListener(this));

        // findViews looks up viewPager, which initViews then uses, so it must run first.
        findViews();
        initViews();
        // Starts CouponIntentService as soon as the wizard opens.
        CouponIntentService.star(mContext);
    }

    /**
     * Hardware back is routed through stepBack, so it never finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        stepBack();
    }

    private void stepBack() {

        // Past the first page, back only returns to the previous step, keeping the data already
        // entered.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else {

            // On the first page a confirmation dialog is shown; PublishGoodsDialogCallback handles
            // the user's choice.
            new MaterialDialog.Builder(mContext)
                    .title("信息尚未发布，确认离开吗？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .callback(new PublishGoodsDialogCallback(this)).show();

        }
    }

    /**
     * Static bridge that lets outside listener classes call the private stepBack.
     */
    public static void backFromActivity(PublishGoodsActivity publishGoodsActivity) {
        publishGoodsActivity.stepBack();
    }


    private void initViews() {
        pagerAdapter = new PublishGoodsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers all other pages, so no step fragment is destroyed and its inputs
        // survive moving back and forth.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new PublishGoodsPageChangeListener(this));
        // Swiping is off, so pages change only through the setCurrentItem calls in the step
        // callbacks and stepBack.
        viewPager.setPagingEnabled(false);

    }


    public static ImageView getProgressView(PublishGoodsActivity publishGoodsActivity) {
        return publishGoodsActivity.progressView;
    }

    class PublishGoodsPagerAdapter extends FragmentPagerAdapter {

        public PublishGoodsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 would return null; getCount keeps requests within that
            // range.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new PublicGoodsOneFragment();
                    break;
                case 1:
                    fragment = new PublicGoodsTwoFragment();
                    break;
                case 2:
                    fragment = new PublicGoodsThreeFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @Override
    public void goToTwo(List<SiteInfo> fromSites, List<SiteInfo> toSites, Distance distances, CarTypeBean mCarTypeBean) {

        // This writes the static field through the instance, so the choice is visible to other
        // classes.
        this.mCarTypeBean = mCarTypeBean;
        // Stays 0 when no car body is selected.
        int money = 0;


        ArrayList<NeedCar> cars = new ArrayList<>();
        // Adds one NeedCar for each selected body. money is overwritten on each match, so with
        // several selections the last one in list order sets the base bill.
        for (int i = 0; i < mCarTypeBean.carBodyList.size(); i++) {
            if (mCarTypeBean.carBodyList.get(i).isSelete) {

                NeedCar needCar = new NeedCar();
                needCar.carSn = mCarTypeBean.carBodyList.get(i).carSn;
                needCar.carType = mCarTypeBean.id;
                needCar.carBody = mCarTypeBean.carBodyList.get(i).id;
                money = mCarTypeBean.carBodyList.get(i).price;
                cars.add(needCar);
            }
        }

        mPublicGoodsBean.fromSites = fromSites;
        mPublicGoodsBean.toSites = toSites;
        mPublicGoodsBean.distance = distances;
        totalMile = distances.total;
        mPublicGoodsBean.needCars = cars;
        mPublicGoodsBean.clientBaseBill = money;
        // Asks CommonAvailableDriverIntentService about the chosen cars before the second step is
        // shown.
        CommonAvailableDriverIntentService.Start(mContext, mPublicGoodsBean.needCars);
        // Moves to step two with animation, the only way forward because paging is disabled.
        viewPager.setCurrentItem(1, true);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-runs the driver service on return to this screen, but only after step one has chosen
        // cars; on first launch needCars is still empty.
        if (mPublicGoodsBean != null) {
           if (mPublicGoodsBean.needCars != null && mPublicGoodsBean.needCars.size() > 0) {
                CommonAvailableDriverIntentService.Start(mContext, mPublicGoodsBean.needCars);

           }

        }


    }

    @Override
    public void goToThree(GoodsInfoBean goodsInfoBean, List<DriverBean> driverBean, SpecialBillBean bigBean, CouponBean couponInfo, int payType, boolean sendToCommonDriver, float insureRate) {
        // The device's ANDROID_ID is sent as the order's terminalId.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        int fee = 0;
        // A coupon counts only when it has an _id; that id is copied into couponId, and its money
        // becomes the discount.
        if (couponInfo != null && couponInfo._id != null) {

            fee = couponInfo.money;
            couponInfo.couponId = couponInfo._id;
        }
        // Without a bigBean, the return-trip fields keep whatever values the bean already held.
        if (bigBean != null) {
            mPublicGoodsBean.returnTripBill = bigBean.returnTripBill;
            mPublicGoodsBean.needReturnTrip = bigBean.needReturnTrip;
        }
        ArrayList<String> driverIds = new ArrayList<>();

        // The driver ids become an empty list when no drivers were given, never null.
        if (driverBean != null) {
            if (driverBean.size() != 0) {
                for (int i = 0; i < driverBean.size(); i++) {

                    driverIds.add(driverBean.get(i)._id);

                }
            }
        }
        mPublicGoodsBean.commonDrivers = driverIds;
        mPublicGoodsBean.goodsInfo = goodsInfoBean;
        mPublicGoodsBean.payType = payType;
        mPublicGoodsBean.insureRate = insureRate;
        mPublicGoodsBean.couponInfo = couponInfo;
        mPublicGoodsBean.sendToCommonDriver = sendToCommonDriver;
        mPublicGoodsBean.atArea = AccountHelper.getUser().atArea;
        mPublicGoodsBean.terminalId = deviceId;
        // The total is base plus receipt plus insurance plus return trip, minus the coupon. For
        // example, 300 + 0 + 10 + 50 - 20 = 340. receiptBill and insureBill are read as they stand
        // on the bean.
        mPublicGoodsBean.clientTotalBill = mPublicGoodsBean.clientBaseBill + mPublicGoodsBean.receiptBill + mPublicGoodsBean
                .insureBill + mPublicGoodsBean.returnTripBill - fee;
        // Logs the assembled bean as JSON before the last step.
        Logger.i(mPublicGoodsBean.toJosn());
        viewPager.setCurrentItem(2, true);
    }

    /**
     * The final step adds the pickup time and reservation flag, shows a progress dialog and
     * registers the publish call with addApiCall. PublishGoodsApiCallBack handles the reply.
     */
    @Override
    public void submit(long pickDt, boolean isReservation) {
        mPublicGoodsBean.pickDt = pickDt;
        mPublicGoodsBean.isReservation = isReservation;
        showProgressBar("正在提交..");
        addApiCall(PublishRequest.publishGoods(mContext, mPublicGoodsBean, new PublishGoodsApiCallBack(this)));
    }


    /**
     * Must run before initViews, which uses viewPager.
     */
    private void findViews() {
        progressView = (ImageView) this.findViewById(R.id.progress);
        viewPager = (CustomViewPager) this.findViewById(R.id.viewpager);
    }
}
