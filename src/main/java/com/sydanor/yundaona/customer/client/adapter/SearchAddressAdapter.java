package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.sydanor.yundaona.customer.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：地址搜索结果 Adapter。entities is replaced by the search result list, which may be null.
 */
public class SearchAddressAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    public List<PoiInfo> entities;

    public SearchAddressAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_list_common_address, parent, false);
        PoiHolder holder = PoiHolder.of(convertView);
        PoiInfo info = entities.get(position);
        holder.icon.setImageResource(R.drawable.icon_search_gray);
        holder.title.setText(info.name);
        holder.address.setText(info.address);
        return convertView;
    }

    /**
     * Row views of item_list_common_address, shared by the place-list adapters.
     */
    static class PoiHolder {
        ImageView icon;
        TextView title;
        TextView address;

        static PoiHolder of(View view) {
            PoiHolder holder = (PoiHolder) view.getTag();
            if (holder == null) {
                holder = new PoiHolder();
                holder.icon = (ImageView) view.findViewById(R.id.label);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.address = (TextView) view.findViewById(R.id.address);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
