/*
 * Backs a grid of delivery points: each cell is inflated from item_accept_grid and shows the
 * template of one AddressBean from the public entities list. Callers fill or replace entities and
 * then notify the adapter. Cells are recycled, and each one's TextView is cached in a SiteHolder
 * kept in the view's tag.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：常用交货点网格 Adapter，每格显示交货点名称
 */
public class AcceptSiteAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    public List<AddressBean> entities;

    public AcceptSiteAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Callers may set entities to null, and the grid then shows no cells.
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
            convertView = mInflater.inflate(R.layout.item_accept_grid, viewGroup, false);
        }
        SiteHolder holder = getHolder(convertView);
        holder.siteText.setText(entities.get(i).template);
        return convertView;
    }

    /**
     * The holder is made the first time a view is bound and is stored in its tag, so later binds
     * of that recycled view skip findViewById.
     */
    private SiteHolder getHolder(View view) {
        SiteHolder holder = (SiteHolder) view.getTag();
        if (holder == null) {
            holder = new SiteHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    class SiteHolder {
        private TextView siteText;

        public SiteHolder(View view) {
            siteText = (TextView) view.findViewById(R.id.site);
        }
    }
}
