/*
 * Lists the areas to register in and highlights the selected one in orange. A single adapter
 * instance is the click listener of every row: getView stores each row's position under the
 * R.id.area key, and onClick reads it back, makes that area the only selected one, redraws the
 * list and opens RegisterTwoActivity with the area.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.RegisterBean;
import com.sydanor.yundaona.customer.client.ui.activity.RegisterTwoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：注册时选择地区 Adapter。Tapping an area marks it selected and opens RegisterTwoActivity
 * with the area as JSON under EXTRA_BEAN.
 */
public class AreaAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    public LayoutInflater mInflater;
    public List<RegisterBean> entities;

    public AreaAdapter(Context context) {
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
            // The plain tag holds the area TextView and the keyed tag R.id.area holds the
            // position, so the two never overwrite each other; the listener is set once, when a
            // row is first made.
            convertView.setTag(convertView.findViewById(R.id.area));
            convertView.setOnClickListener(this);
        }
        TextView areaText = (TextView) convertView.getTag();
        RegisterBean bean = entities.get(i);
        areaText.setText(bean.name);
        areaText.setSelected(bean.isSelected);
        areaText.setTextColor(context.getResources().getColor(bean.isSelected ? R.color.orange : R.color.font_black));
        // Set on every bind, because a recycled row now stands for position i and onClick relies
        // on that.
        convertView.setTag(R.id.area, i);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag(R.id.area);
        for (int i = 0; i < entities.size(); i++) {
            // Leaves exactly one bean selected: tapping row 2 of 4 gives the flags false, false,
            // true, false.
            entities.get(i).isSelected = i == position;
        }
        notifyDataSetChanged();
        Intent intent = new Intent(context, RegisterTwoActivity.class);
        // The area is passed as the string toJosn returns, under RegisterTwoActivity's EXTRA_BEAN
        // key.
        intent.putExtra(RegisterTwoActivity.EXTRA_BEAN, entities.get(position).toJosn());
        context.startActivity(intent);
    }
}
