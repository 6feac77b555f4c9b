/*
 * Lists the sites of an order for confirmation. The first row is titled as the pick-up point and
 * every later row as a delivery point. Each row shows the site's name or template followed by its
 * address in full-width parentheses.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.SiteInfo;

import java.util.ArrayList;
import java.util.List;

public class BeSureAdapter extends BaseAdapter {
    public Context mContext;
    public List<SiteInfo> entities;
    public LayoutInflater mInflater;

    public BeSureAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // There is no null check, so entities must always be a list, empty when there are no rows.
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
            // Inflated with no parent, so the XML layout parameters of the root view are ignored.
            convertView = mInflater.inflate(R.layout.item_be_sure_order, null);
        }
        BeSureViewHolder beSureViewHolder = getViewHolder(convertView);
        final SiteInfo siteInfo = entities.get(position);
        if (position == 0) {
            // The format adds four trailing spaces after the label, before the address.
            beSureViewHolder.titleView.setText(String.format("%s    ", "提货点"));
        } else {
            beSureViewHolder.titleView.setText(String.format("%s    ", "交货点"));
        }
        try {
            // When a template is present it replaces the site name, so site "A" with address "B"
            // shows as "A（B）". Any exception, such as one from a null siteInfo or addressInfo,
            // blanks the address.
            if (TextUtils.isEmpty(siteInfo.siteInfo.template)) {
                beSureViewHolder.addressView.setText(String.format("%s", siteInfo.siteInfo.addressInfo.site + "（" + siteInfo.siteInfo.addressInfo.address + "）"));
            } else {
                beSureViewHolder.addressView.setText(String.format("%s", siteInfo.siteInfo.template + "（" + siteInfo.siteInfo.addressInfo.address + "）"));
            }
        } catch (Exception e) {
            beSureViewHolder.addressView.setText("");
        }
        return convertView;
    }

    private BeSureViewHolder getViewHolder(View convertView) {
        // The tag caches the holder, so views are looked up only once per inflated row.
        BeSureViewHolder viewHolder = (BeSureViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new BeSureViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    /**
     * Declared as an inner class, not a static one, so each holder keeps a reference to its
     * adapter.
     */
    class BeSureViewHolder {

        private TextView addressView;
        private TextView titleView;

        public BeSureViewHolder(View convertView) {
            addressView = (TextView) convertView.findViewById(R.id.address);
            titleView = (TextView) convertView.findViewById(R.id.title);
        }
    }
}
