/*
 * Shows one order's fee breakdown, taken from a GoodsBean passed as JSON in the EXTRA_BEAN intent
 * extra. onCreate sets up the header, binds the views and then calls showBillDetail, which parses
 * the bean and fills the texts. When the extra is missing or parses to null, every view keeps its
 * layout default. The return-trip row is hidden when that fee is exactly zero. The coupon row is
 * shown only when coupon info is present. payType chooses both the payment-time text and the
 * payment-method label.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

import unnamed.OrderBillDetailCloseListener;

public class OrderBillDetailActivity extends BaseHeadActivity {

    /**
     * Intent extra key. Its value is a JSON string that ConverUtil.jsonToBean turns into a
     * GoodsBean.
     */
    public static final String EXTRA_BEAN = "extra_goods_bean";

    private LinearLayout returnGoodsLayout;

    private LinearLayout couponLayout;

    private TextView orderStateText;

    private TextView uuidText;

    private TextView totalPriceText;

    private TextView basePriceText;

    private TextView returnBillText;

    private TextView couponText;

    private TextView payTimeText;

    private TextView totalMileText;

    private TextView payTypeText;

    private GoodsBean goodsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        showTitle(R.string.title_activity_order_bill_detail);
        //关闭当前界面
        showBackButton(new OrderBillDetailCloseListener(this));

        setContentView(R.layout.activity_order_bill_detail);
        // Views are bound before showBillDetail fills them.
        initViews();
        showBillDetail();
    }

    private void showBillDetail() {
        //接收传入的货单数据
        if (getIntent().hasExtra(EXTRA_BEAN)) {
            Bundle bundle = getIntent().getExtras();
            // The parsed bean is kept in goodsBean. From here on, feeTotalInfo and goodsInfo are
            // read without a null check.
            goodsBean = (GoodsBean) ConverUtil.jsonToBean(bundle.getString(EXTRA_BEAN), GoodsBean.class);
            if (goodsBean != null) {
                uuidText.setText(String.format("运单号：%s", goodsBean.uuid));
                totalPriceText.setText(String.format("￥%s", StringUntil.formatNumber(goodsBean.feeTotalInfo.clientTotalBill)));
                basePriceText.setText(String.format("%s 元", StringUntil.formatNumber(goodsBean.feeTotalInfo.clientBaseBill)));
                // An exact comparison: any non-zero value shows the row with one decimal, so 8
                // becomes "8.0 元".
                if (goodsBean.feeTotalInfo.driverReturnTripBill == 0.0f) {
                    returnGoodsLayout.setVisibility(View.GONE);
                } else {
                    returnBillText.setText(String.format("%.1f 元", goodsBean.feeTotalInfo.driverReturnTripBill));
                    returnGoodsLayout.setVisibility(View.VISIBLE);
                }
                if (goodsBean.couponInfo != null) {
                    // A positive amount gets a minus sign in orange, so 5 shows as "-" followed by
                    // the formatted 5. Zero or a negative amount is shown as it is.
                    if (goodsBean.couponInfo.money > 0) {
                        couponText.setText(Html.fromHtml(String.format("<font color='#ff9000'>-%s</font> 元", StringUntil.formatNumber(goodsBean.couponInfo.money))));
                    } else {
                        couponText.setText(Html.fromHtml(String.format("<font color='#ff9000'>%s</font> 元", StringUntil.formatNumber(goodsBean.couponInfo.money))));
                    }
                    couponLayout.setVisibility(View.VISIBLE);
                } else {
                    couponLayout.setVisibility(View.GONE);
                }
                // Only payType 2 means paying at pickup. Every other value, including unknown
                // ones, shows paying at delivery.
                if (goodsBean.payType == 2) {
                    payTimeText.setText("提货时付款");
                } else {
                    payTimeText.setText("交货时付款");
                }
                // totalMile is divided by 1000 before formatting, so 12500 becomes 12.5 and is
                // shown in 公里.
                totalMileText.setText(String.format("%s 公里", StringUntil.formatNumber(goodsBean.goodsInfo.totalMile / 1000.0f)));
                //支付方式
                if (goodsBean.payType == 1) {
                    payTypeText.setText("银行转账");
                } else if (goodsBean.payType == 2) {
                    payTypeText.setText("现金支付");
                } else if (goodsBean.payType == 3) {
                    payTypeText.setText("现金支付");
                } else if (goodsBean.payType == 4) {
                    payTypeText.setText("在线支付");
                } else if (goodsBean.payType == 5) {
                    payTypeText.setText("钱包支付");
                } else {
                    payTypeText.setText("");
                }
            }
        }

    }

    /**
     * Binds every detail view, and must run before showBillDetail writes into them.
     */
    private void initViews() {
        returnGoodsLayout = (LinearLayout) findViewById(R.id.return_goods_layout);
        couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);
        orderStateText = (TextView) findViewById(R.id.order_state);
        uuidText = (TextView) findViewById(R.id.uuid);
        totalPriceText = (TextView) findViewById(R.id.total_price);
        basePriceText = (TextView) findViewById(R.id.base_price);
        returnBillText = (TextView) findViewById(R.id.return_bill);
        couponText = (TextView) findViewById(R.id.coupon);
        payTimeText = (TextView) findViewById(R.id.pay_time);
        totalMileText = (TextView) findViewById(R.id.total_mile);
        payTypeText = (TextView) findViewById(R.id.pay_type);
    }
}
