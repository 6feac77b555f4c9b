/*
 * Shows one wallet bill in detail. open serialises the bean to JSON under the "bean" extra and
 * starts the activity; onCreate parses it back, looks up the views and fills them in showBill. The
 * sign and colour of the amount follow isExpenditure. The time prefers the completion time over
 * the creation time, and the order number row appears only when goodsBillId is set.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.WalletBillBean;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.WalletBillDetailBackClickListener;

public class WalletBillDetailActivity extends BaseHeadActivity {
    private WalletBillBean bean;


    private TextView moneyText;
    private TextView typeText;
    private TextView descText;
    private TextView timeText;
    private LinearLayout orderSnArea;
    private TextView orderSnText;
    /**
     * Minute precision, formatted in the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    public static void open(Context mContext, WalletBillBean bean) {
        Intent intent = new Intent(mContext, WalletBillDetailActivity.class);
        intent.putExtra("bean", ConverUtil.objectToJson(bean));
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Requires the "bean" extra written by open; showBill reads payInfo, productInfo and the
        // time fields from the parsed bean.
        bean = (WalletBillBean) ConverUtil.jsonToBean(getIntent().getExtras().getString("bean"), WalletBillBean.class);

        setContentView(R.layout.activity_wallet_bill_detail);
        // The views must be looked up before showBill fills them.
        initViews();

        showBill();
    }


    private void showBill() {
        showTitle("查看明细");
        showBackButton(new WalletBillDetailBackClickListener(this));
        if (bean.isExpenditure) {
            moneyText.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
            // Expenditures get a leading minus, so money 12.5 shows as -12.5; income is shown
            // unsigned in green.
            moneyText.setText("-" + String.valueOf(bean.payInfo.money));
        } else {
            moneyText.setTextColor(ContextCompat.getColor(mContext, R.color.font_green));
            moneyText.setText(String.valueOf(bean.payInfo.money));
        }
        typeText.setText(bean.productInfo.title);
        descText.setText(bean.productInfo.desc);
        // A doneDt of zero or less counts as not completed, so createDt is shown instead; both are
        // used as epoch milliseconds.
        if (bean.doneDt > 0) {
            timeText.setText(dateFormat.format(new Date(bean.doneDt)));
        } else {
            timeText.setText(dateFormat.format(new Date(bean.createDt)));
        }

        if (bean.goodsBillId == null) {
            orderSnArea.setVisibility(View.GONE);
        } else {
            orderSnArea.setVisibility(View.VISIBLE);
            // An empty uuid still shows the row, with blank text.
            if (TextUtils.isEmpty(bean.goodsBillId.uuid)) {
                orderSnText.setText("");
            } else {
                orderSnText.setText(bean.goodsBillId.uuid);
            }
        }

    }

    private void initViews() {
        moneyText = (TextView) findViewById(R.id.money);
        typeText = (TextView) findViewById(R.id.type);
        descText = (TextView) findViewById(R.id.desc);
        timeText = (TextView) findViewById(R.id.time);
        orderSnArea = (LinearLayout) findViewById(R.id.orderSnArea);
        orderSnText = (TextView) findViewById(R.id.orderSn);

    }
}
