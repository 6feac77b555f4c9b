/*
 * Lists a sequence of sites from entities, one row each, showing the site name and a second line
 * with address, contact and phone. The icon and the connector line depend on where the row sits in
 * the list: the first and last rows use the start icon, middle rows use the midway icon, and only
 * the last row hides the line. Row holders are cached in the view tag by getHolder.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.SiteInfo;

import java.util.ArrayList;
import java.util.List;

public class PublicGoodsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    public List<SiteInfo> entities;

    public PublicGoodsAdapter(Context context) {
        this.context = context;
        this.entities = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Unlike the order adapter, there is no null check here, so entities must stay non-null.
        return entities.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_public_goods, null);
        }

        ItemHolder itemHolder = getHolder(convertView);
        SiteInfo siteInfo = entities.get(position);
        // A null entry gets empty text but still gets its icon and line set below.
        if (siteInfo != null) {
            itemHolder.addressTv.setText(siteInfo.siteInfo.addressInfo.site);
            // String concatenation turns a null address, contact or phone into the text "null".
            itemHolder.addressAreaTv.setText(siteInfo.siteInfo.addressInfo.address + "\n" + siteInfo.siteInfo.contact + " " + siteInfo.siteInfo.phone);
        } else {
            itemHolder.addressTv.setText("");
            itemHolder.addressAreaTv.setText("");
        }

        // With three rows, row 0 gets the start icon and line, row 1 the midway icon and line, and
        // row 2 the start icon with no line. With a single row, position 0 takes the first branch,
        // so the line stays visible.
        if (position == 0) {
            itemHolder.icon.setImageResource(R.drawable.ic_start);
            itemHolder.lineView.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            itemHolder.icon.setImageResource(R.drawable.ic_start);
            itemHolder.lineView.setVisibility(View.GONE);
        } else {
            itemHolder.icon.setImageResource(R.drawable.ic_midway);
            itemHolder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private ItemHolder getHolder(View convertView) {
        // Finds the holder in the view tag, creating and storing it on first use so lookups happen
        // once per inflated view.
        ItemHolder itemHolder = (ItemHolder) convertView.getTag();
        if (itemHolder == null) {
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        }
        return itemHolder;
    }

    class ItemHolder {
        private ImageView icon;
        private TextView addressTv;
        private TextView addressAreaTv;
        private TextView lineView;

        public ItemHolder(View itemView) {
            icon = itemView.findViewById(R.id.img);
            addressTv = itemView.findViewById(R.id.address);
            addressAreaTv = itemView.findViewById(R.id.address_area);
            lineView = itemView.findViewById(R.id.line);
        }
    }

}
