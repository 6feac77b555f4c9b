/*
 * A map-picking list whose rows are drawn as in SearchAddressAdapter, except that row 0 gets the
 * current-location icon.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydanor.yundaona.customer.client.R;

/**
 * 功能：地图选点附近地址 Adapter. The first row is the place at the map centre.
 */
public class SearchAddressMapAdapter extends SearchAddressAdapter {
    public SearchAddressMapAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Only position 0 gets the location icon; every other row keeps what the parent adapter
        // drew.
        if (position == 0) {
            ((ImageView) view.findViewById(R.id.label)).setImageResource(R.drawable.icon_current_location);
        }
        return view;
    }
}
