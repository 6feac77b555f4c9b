/*
 * Lists the sites of a goods order as a vertical route in a ListView, one row per
 * GoodsBean.SiteBean in the public entities list, which callers fill. getView reuses the recycled
 * row when one is given and fetches its cached holder through getViewHolder. It picks a start or
 * end icon and the connector line's visibility from the row's place in the list. Under the site
 * name it writes the address, a line break, then contact and phone.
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
import com.sydanor.yundaona.customer.client.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    public List<GoodsBean.SiteBean> entities;

    public GoodsDetailAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
            convertView = inflater.inflate(R.layout.item_goods_detail, null);
        }

        GoodsDetailViewHolder holder = getViewHolder(convertView);
        GoodsBean.SiteBean o = entities.get(position);
        // With a single item only this first branch runs, so the line stays visible. For three
        // items the rows get start/visible, end/visible and end/gone.
        if (position == 0) {
            holder.icon.setImageResource(R.drawable.ic_start);
            holder.line.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            holder.icon.setImageResource(R.drawable.ic_end);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.icon.setImageResource(R.drawable.ic_end);
            holder.line.setVisibility(View.VISIBLE);
        }
        // siteInfo and addressInfo are read without null checks, so each bean needs both set.
        holder.address.setText(o.siteInfo.addressInfo.site);
        // 地址下面显示所有信息，包括地址，联系人，电话等
        holder.addressArea.setText(o.siteInfo.addressInfo.address + "\n" + o.siteInfo.contact + " " + o.siteInfo.phone);
        return convertView;
    }

    class GoodsDetailViewHolder {
        private ImageView icon;
        private TextView address;
        private TextView addressArea;
        private TextView line;

        public GoodsDetailViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.img);
            address = (TextView) convertView.findViewById(R.id.address);
            addressArea = (TextView) convertView.findViewById(R.id.address_area);
            line = (TextView) convertView.findViewById(R.id.line);
        }
    }

    /**
     * The holder is created once per inflated row and stored as the view's tag, so later binds of
     * that recycled view skip the findViewById lookups.
     */
    private GoodsDetailViewHolder getViewHolder(View convertView) {
        GoodsDetailViewHolder holder = (GoodsDetailViewHolder) convertView.getTag();

        if (holder == null) {
            holder = new GoodsDetailViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
