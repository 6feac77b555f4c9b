/*
 * Shows a single bill passed as JSON in an intent extra. onCreate calls initViews, which finds the
 * views and attaches an empty adapter, and then bindBillData, which parses the bill and fills the
 * fee list, the paid status, the order number and the formatted total.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.BillDetailAdapter;
import com.sydanor.yundaona.customer.client.bean.BillBean;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

import unnamed.BillDetailBackListener;

public class BillDetailActivity extends BaseHeadActivity {
    /**
     * Intent extra key whose value is a BillBean.Detail serialized as JSON.
     */
    public static final String EXTRA_BILL_DETAIL = "extra_bill_detail";

    private TextView paidText;
    private TextView orderNoText;
    private TextView totalMoneyText;
    private ListView listView;

    private BillDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.activity_bill_detail);
        showTitle(R.string.title_activity_my_bill_detail);
        showBackButton(new BillDetailBackListener(this));
        initViews();
        bindBillData();
    }

    /**
     * Does nothing when the extra is absent, leaving the views as the layout set them.
     */
    private void bindBillData() {
        if (getIntent().hasExtra(EXTRA_BILL_DETAIL)) {
            BillBean.Detail billDetailBean = (BillBean.Detail) ConverUtil.jsonToBean(getIntent().getExtras().getString(EXTRA_BILL_DETAIL), BillBean.Detail.class);
            // The adapter takes the feeDetail list itself. Goods detail entries, when present, are
            // later appended to that same list after the fee entries.
            adapter.entities = billDetailBean.detail.feeDetail;
            adapter.notifyDataSetChanged();
            // Unpaid bills get colored text through Html.fromHtml; paid bills use plain text.
            if (billDetailBean.total.isPaid) {
                paidText.setText("已付款");
            } else {
                paidText.setText(Html.fromHtml("<font color='#fd9527'>未付款</font>"));
            }
            orderNoText.setText("订单号：" + billDetailBean.detail.goodsBillNo);
            totalMoneyText.setText("￥" + StringUntil.formatNumber(billDetailBean.total.totalBill));
            if (billDetailBean.detail.goodsDetail != null && billDetailBean.detail.goodsDetail.size() != 0) {
                adapter.entities.addAll(billDetailBean.detail.goodsDetail);
            }
        }
    }

    private void initViews() {
        paidText = (TextView) findViewById(R.id.isPaid);
        orderNoText = (TextView) findViewById(R.id.uuid);
        totalMoneyText = (TextView) findViewById(R.id.total_moeny);
        listView = (ListView) findViewById(R.id.list_view);

        adapter = new BillDetailAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
