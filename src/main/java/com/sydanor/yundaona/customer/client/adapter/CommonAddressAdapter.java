/*
 * Backs a plain list of PoiInfo search results, showing each one's name and address. The first row
 * can stand for the current location: when that is turned on and LocationHelper has a last
 * location, it gets the location icon, while every other row gets the gray search icon. Rows reuse
 * views through an AddressHolder cached in the view tag.
 */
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
import com.sydanor.yundaona.customer.client.helper.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：常用地址 Adapter
 */
public class CommonAddressAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;
    public List<PoiInfo> entities;
    /**
     * Defaults to true, so row 0 is treated as the current location until currentLocation(false)
     * is called.
     */
    private boolean showCurrentLocation = true;

    public CommonAddressAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    /***
     * 是否显示当前位置
     *
     * @param is
     */
    public void currentLocation(boolean is) {
        // Only takes effect on rows bound after this call, so callers refresh the list after
        // changing it.
        showCurrentLocation = is;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, but getView and getItem still index entities directly.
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
        if(convertView == null)
            convertView = mInflater.inflate(R.layout.item_list_common_address, null);

        AddressHolder holder = getHolder(convertView);
        PoiInfo info = entities.get(position);
        holder.title.setText(info.name);
        holder.address.setText(info.address);
        // Row 0 with the flag on gets the location icon only when a last location exists;
        // otherwise its icon is left unchanged from the layout or the recycled row.
        if ((position == 0) && showCurrentLocation) {
            if (LocationHelper.getLastLocation() != null) {
                holder.icon.setImageResource(R.drawable.icon_current_location);
            }
        } else {
            holder.icon.setImageResource(R.drawable.icon_search_gray);
        }
        return convertView;
    }

    private AddressHolder getHolder(View view) {
        AddressHolder holder = (AddressHolder) view.getTag();
        if(holder == null) {
            holder = new AddressHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class AddressHolder {
        private ImageView icon;
        private TextView title;
        private TextView address;

        public AddressHolder(View view) {
            // The icon is read from the view with id label.
            icon = (ImageView) view.findViewById(R.id.label);
            title = (TextView) view.findViewById(R.id.title);
            address = (TextView) view.findViewById(R.id.address);
        }
    }
}
