/*
 * Lists car bodies as check boxes from item_list_child, each showing a CarBody's name and its
 * isSelete state. The state is kept in the beans, not the views, so every bind writes it into the
 * box; changes go to a CarBodySelectListener made from the adapter and the row's index.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.CarTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CarBodySelectListener;

/**
 * 功能：车身选项 Adapter，每行一个可勾选的车身
 */
public class CarBodyAdatper extends BaseAdapter {
    public LayoutInflater mInflater;
    public List<CarTypeBean.CarBody> entities;

    public CarBodyAdatper(Context context) {
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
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
            convertView = mInflater.inflate(R.layout.item_list_child, viewGroup, false);
        }
        CheckBox check = (CheckBox) convertView.findViewById(R.id.child_chk);
        CarTypeBean.CarBody body = entities.get(i);
        // The recycled box's old listener is removed first, so setting the box to this row's state
        // does not report a change for the row it showed before.
        check.setOnCheckedChangeListener(null);
        check.setText(body.name);
        check.setChecked(body.isSelete);
        // A new listener on every bind ties the box to its current index i.
        check.setOnCheckedChangeListener(new CarBodySelectListener(this, i));
        return convertView;
    }
}
