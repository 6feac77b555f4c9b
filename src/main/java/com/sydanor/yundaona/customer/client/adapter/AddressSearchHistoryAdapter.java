package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.sydanor.yundaona.customer.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：地址搜索历史 Adapter，最近的在前
 */
public class AddressSearchHistoryAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;
    public List<PoiInfo> entities;

    public AddressSearchHistoryAdapter(Context context) {
        mContext = context;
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
        SearchAddressAdapter.PoiHolder holder = SearchAddressAdapter.PoiHolder.of(convertView);
        PoiInfo info = entities.get(position);
        holder.icon.setImageResource(R.drawable.icon_search_gray);
        holder.title.setText(info.name);
        holder.address.setText(info.address);
        return convertView;
    }
}
