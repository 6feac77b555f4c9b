/*
 * Shows a price breakdown passed in through Intent extras: total, base price, return-trip charge,
 * distance, coupon discount, and an orange, enlarged summary line that joins the total with the
 * vehicle details. onCreate sets the header, inflates the layout, binds the text views and then
 * fills them in one pass from the extras. Each section is written only when its extra is present,
 * except the return-trip charge, which falls back to "0 元".
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.CouponBean;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

import unnamed.PriceDetailCloseListener;

public class PriceDetailActivity extends BaseHeadActivity implements View.OnClickListener {

    /**
     * Keys the caller uses for the extras; the total price and coupon are read under literal keys
     * in showPrices instead.
     */
    public static final String EXTRA_BASE_PRICE = "extra_base_price";
    public static final String EXTRA_TOTAL_MILE = "extra_total_mile";
    public static final String EXTRA_RETURN_TRIP_RATE = "extra_return_Trip_Rate";
    public static final String EXTRA_CAR_DETAIL = "extra_car_detail";

    /**
     * Also feeds the summary line, so it stays 0 there when the total-price extra is absent.
     */
    private float totalPrice;

    private String carDetail;
    private float basePrice;
    private float returnTripRate;
    private CouponBean coupon;
    private TextView totalPriceView;
    private TextView basePriceView;
    private TextView returnBillView;
    private TextView totalMileView;
    private TextView couponPriceView;
    private TextView selectedDetailView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        showTitle(R.string.title_activity_price_detail);
        showBackButton(new PriceDetailCloseListener(this));
        // The layout must be set before initViews, and initViews must run before showPrices,
        // which writes into the views it looks up.
        setContentView(R.layout.activity_price_detail);
        initViews();
        showPrices();

    }


    private void showPrices() {

        // The total arrives as an int and is widened to float, so 120 shows as "￥120.0".
        if (getIntent().hasExtra("extra_total_price")) {
            totalPrice = getIntent().getExtras().getInt("extra_total_price");
            totalPriceView.setText(String.format("￥%.1f", totalPrice));
        }
        // Only stored here; it is shown later, and only inside the summary line.
        if (getIntent().hasExtra(EXTRA_CAR_DETAIL)) {
            carDetail = getIntent().getExtras().getString(EXTRA_CAR_DETAIL);

        }

        if (getIntent().hasExtra(EXTRA_BASE_PRICE)) {
            basePrice = getIntent().getExtras().getInt(EXTRA_BASE_PRICE);
            basePriceView.setText(String.format("%.1f 元", basePrice));
        }

        if (getIntent().hasExtra(EXTRA_RETURN_TRIP_RATE)) {
            returnTripRate = getIntent().getExtras().getInt(EXTRA_RETURN_TRIP_RATE);
            returnBillView.setText(String.format("%.1f 元", returnTripRate));
        }else {
            returnBillView.setText("0 元");
        }


        // The distance extra is divided by 1000 before it gets the 公里 suffix, so 12500 becomes
        // 12.5 before StringUntil.formatNumber formats it.
        if (getIntent().hasExtra(EXTRA_TOTAL_MILE)) {
            float totalMile = (float) getIntent().getExtras().getFloat(EXTRA_TOTAL_MILE);
            totalMile = totalMile /1000;
            totalMileView.setText(String.format("%s 公里", StringUntil.formatNumber(totalMile)));
        }

        // The coupon arrives as JSON and is parsed into a CouponBean; its money is shown as a
        // negative amount coloured through an HTML font tag.
        if (getIntent().hasExtra("extra_bean")) {
            coupon = (CouponBean) ConverUtil.jsonToBean(getIntent().getExtras().getString("extra_bean"), CouponBean.class);
            couponPriceView.setText(Html.fromHtml(String.format("<font color='#fd9527'>-%d</font> 元", coupon.money)));
        }

        // The summary is built only when a car detail string was passed.
        if (!TextUtils.isEmpty(carDetail)) {
            String text = String.format("￥%s 元\n %s", StringUntil.formatNumber(totalPrice), carDetail);
            SpannableString spanString = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange));
            // The span end comes from String.valueOf(totalPrice) plus one character for the
            // currency sign, so 120f gives "120.0" and a range of 0 to 6.
            spanString.setSpan(span, 0, String.valueOf(totalPrice).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Enlarges the same range 1.8 times so the price stands out above the car detail.
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.8f);
            spanString.setSpan(sizeSpan, 0, String.valueOf(totalPrice).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            selectedDetailView.setText(spanString);
        }
    }

    private void initViews() {
        selectedDetailView = (TextView) this.findViewById(R.id.selete_detail);
        totalPriceView = (TextView) this.findViewById(R.id.total_price);
        basePriceView = (TextView) this.findViewById(R.id.base_price);
        returnBillView = (TextView) this.findViewById(R.id.return_bill);
        totalMileView = (TextView) this.findViewById(R.id.total_mile);
        couponPriceView = (TextView) this.findViewById(R.id.coupon_price);
        // The coupon row is the only view here given this activity as its click listener.
        couponPriceView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
    }
}
