/*
 * Lists wallet transactions: each row from item_wallet_bill shows the formatted amount, the
 * product title and a time. isExpenditure decides the sign and colour of the amount, and every row
 * gets a WalletBillClickListener bound to its bill.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.WalletBillBean;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.WalletBillClickListener;

/**
 * 功能：钱包交易记录 Adapter。Expenditures show in red with a minus sign, income in green; a tap
 * opens the record's detail.
 */
public class WalletBillAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;
    public List<WalletBillBean> entities;

    public WalletBillAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_wallet_bill, viewGroup, false);
        }
        // The time shown is doneDt when it is positive, otherwise createDt, so a record with no
        // completion time yet shows when it was created.
        WalletBillBean bill = entities.get(i);
        TextView money = (TextView) convertView.findViewById(R.id.money);
        String amount = StringUntil.formatNumber(bill.payInfo.money);
        // formatNumber gives the bare amount; only expenditures get a "-" prefix, and income is
        // shown unsigned.
        money.setText(bill.isExpenditure ? "-" + amount : amount);
        // The colour is set on every bind, so a recycled row never keeps the other kind's colour.
        money.setTextColor(ContextCompat.getColor(mContext, bill.isExpenditure ? R.color.red1 : R.color.font_green));
        ((TextView) convertView.findViewById(R.id.title)).setText(bill.productInfo.title);
        ((TextView) convertView.findViewById(R.id.date)).setText(TimeUtil.getTimeStr(bill.doneDt > 0 ? bill.doneDt : bill.createDt));
        // The listener is replaced on every bind, so a recycled row opens the bill it now shows.
        convertView.setOnClickListener(new WalletBillClickListener(this, bill));
        return convertView;
    }
}
