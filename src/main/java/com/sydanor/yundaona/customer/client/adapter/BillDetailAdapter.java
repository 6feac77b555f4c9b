/*
 * Shows a bill's detail lines, one String from entities per row, in the text view of
 * item_bill_detail. Rows are recycled, but the TextView is looked up again on each bind.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：账单明细 Adapter，每行一条费用或货物明细文字
 */
public class BillDetailAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    public List<String> entities;

    public BillDetailAdapter(Context context) {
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
            // Inflated with the parent for its layout params but not attached, because the list
            // adds the row itself.
            convertView = mInflater.inflate(R.layout.item_bill_detail, viewGroup, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(entities.get(i));
        return convertView;
    }
}
