package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ReasonBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CancelOrderCheckListener;

/**
 * 功能：取消/投诉原因多选 Adapter。Checking a row sets its isSelect and tells the listener.
 */
public class CancelOrderAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    public List<ReasonBean> entities;
    private CancelListener listener;

    /**
     * Told after any reason is checked or unchecked.
     */
    public interface CancelListener {
        void message();
    }

    public static CancelListener getListener(CancelOrderAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Without a listener of its own, the adapter uses one that does nothing.
     */
    public CancelOrderAdapter(Context context) {
        this(context, () -> {
        });
    }

    public CancelOrderAdapter(Context context, CancelListener listener) {
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return entities.size();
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
            convertView = mInflater.inflate(R.layout.item_cancel_order, viewGroup, false);
        }
        CheckBox check = (CheckBox) convertView.findViewById(R.id.checkbox);
        ReasonBean bean = entities.get(i);
        // The old row's listener is removed first, so setting the recycled box's state reports
        // nothing.
        check.setOnCheckedChangeListener(null);
        check.setText(bean.reason);
        check.setChecked(bean.isSelect);
        check.setOnCheckedChangeListener(new CancelOrderCheckListener(this, i));
        return convertView;
    }
}
