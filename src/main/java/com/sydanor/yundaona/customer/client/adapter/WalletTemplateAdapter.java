/*
 * Feeds a list view with recharge templates. Each row shows a template's title and description
 * from productInfo, and its amount from payInfo with a yuan sign in front. Callers fill the public
 * entities list and then notify the adapter. getView reuses a recycled row when one is passed in
 * and inflates the row layout only when none is.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.WalletRechargeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：充值套餐 Adapter，每行显示套餐标题、说明和支付金额
 */
public class WalletTemplateAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    /**
     * Starts as an empty list. getCount treats null as zero rows, but getItem and getView index
     * the list directly.
     */
    public List<WalletRechargeListBean.Template> entities;

    public WalletTemplateAdapter(Context context) {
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
            convertView = mInflater.inflate(R.layout.item_wallet_template, viewGroup, false);
        }
        WalletRechargeListBean.Template template = entities.get(i);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView desc = (TextView) convertView.findViewById(R.id.desc);
        TextView money = (TextView) convertView.findViewById(R.id.money);
        title.setText(template.productInfo.title);
        desc.setText(template.productInfo.desc);
        // The amount is appended as its string form, so the shown format follows the type of
        // payInfo.money.
        money.setText("￥" + template.payInfo.money);
        return convertView;
    }
}
