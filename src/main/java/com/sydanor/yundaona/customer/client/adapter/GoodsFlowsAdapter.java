/*
 * Shows a GoodsBean.StatusFlow list as a timeline in a ListView; each row has a status text, a
 * formatted update time and connector lines above and below. getView reuses or inflates the row
 * and gets its holder from the view tag via getViewHolder. It hides the top line on the first row
 * and the bottom line on the last, then fills the texts from the entity at that position. The
 * public entities list starts empty and is filled by callers.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodsFlowsAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    public List<GoodsBean.StatusFlow> entities;
    public Context mContext;

    public GoodsFlowsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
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
            convertView = mInflater.inflate(R.layout.item_goods_flows, null);
        }
        GoodsFlowsViewHolder holder = getViewHolder(convertView);
        GoodsBean.StatusFlow o = entities.get(position);

        // 如果是第一项，隐藏上面的线条，如果是最后一项，隐藏下面的线条
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // updateDt is turned into a Date and printed as year-month-day hour:minute in the device's
        // default locale and time zone. A new formatter is made on every bind.
        Date date = new Date(o.updateDt);
        SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.date.setText(simpleDateFormat.format(date));
        holder.status.setText(o.desc);
        return convertView;
    }

    class GoodsFlowsViewHolder {
        private TextView topLine;
        private TextView bottomLine;
        private TextView status;
        private TextView date;

        public GoodsFlowsViewHolder(View convertView) {
            topLine = (TextView) convertView.findViewById(R.id.top_line);
            bottomLine = (TextView) convertView.findViewById(R.id.bottom_line);
            status = (TextView) convertView.findViewById(R.id.status);
            date = (TextView) convertView.findViewById(R.id.date);
        }
    }

    /**
     * Caches the holder in the row's tag, so each recycled view is searched with findViewById only
     * once.
     */
    private GoodsFlowsViewHolder getViewHolder(View convertView) {
        GoodsFlowsViewHolder holder = (GoodsFlowsViewHolder) convertView.getTag();

        if (holder == null) {
            holder = new GoodsFlowsViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
