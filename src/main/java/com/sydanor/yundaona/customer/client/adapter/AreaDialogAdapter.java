/*
 * Fills the city-choosing dialog's list: each row from item_area shows one AreaBean's areaName,
 * with the bean flagged isCurrent drawn selected and orange and the rest in black. Rows are
 * recycled, and the area TextView is cached as the view's plain tag.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.AreaBean;
import com.sydanor.yundaona.customer.client.ui.dialog.AreaDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：城市选择弹窗 Adapter，当前城市高亮. Taps are handled by the dialog's item click listener.
 */
public class AreaDialogAdapter extends BaseAdapter {
    private Context context;
    public LayoutInflater mInflater;
    public List<AreaBean> entities;

    public AreaDialogAdapter(Context context, AreaDialog.AreaListener listener) {
        this.context = context;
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
            convertView = mInflater.inflate(R.layout.item_area, viewGroup, false);
            convertView.setTag(convertView.findViewById(R.id.area));
        }
        TextView areaText = (TextView) convertView.getTag();
        AreaBean bean = entities.get(i);
        areaText.setText(bean.areaName);
        // Selected state and colour are both set on every bind, because a recycled row may have
        // shown the current city before; if several beans are flagged isCurrent, each of them is
        // highlighted.
        areaText.setSelected(bean.isCurrent);
        areaText.setTextColor(context.getResources().getColor(bean.isCurrent ? R.color.orange : R.color.font_black));
        return convertView;
    }
}
