/*
 * Lists coupons, each row showing title, validity dates, amount and description. A coupon whose
 * end time has passed gets the disabled background and gray text. Otherwise it gets orange text,
 * with the selected background when its isSelect flag is set. Rows reuse views through a
 * CouponHolder cached in the view tag.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.CouponBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：优惠券 Adapter
 */
public class CouponAdapter extends BaseAdapter {
    private Context context;
    public LayoutInflater mInflater;
    public List<CouponBean> entities;
    /**
     * Starts empty, and setSelectId only stores the value; getView chooses the selected style from
     * each coupon's isSelect.
     */
    private String selectId = "";

    public void setSelectId(String s) {
        this.selectId = s;
    }

    public CouponAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return entities.size();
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
            convertView = mInflater.inflate(R.layout.item_coupon, null);
        }
        CouponHolder holder = getHolder(convertView);
        CouponBean coupon = entities.get(i);
        // A null entry leaves the recycled view showing whatever it last held.
        if(coupon != null) {
            holder.typeText.setText(coupon.title);
            // 日期
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String dateRange = String.format(" %s 至 %s", format.format(coupon.startDt), format.format(coupon.endDt));
            holder.dateText.setText(dateRange);
            // 价格
            holder.priceText.setText(String.valueOf(coupon.money));
            holder.describeText.setText(String.format("%s",coupon.desc));
            // Expiry compares the current time with endDt in milliseconds, so a coupon stays
            // active up to the exact end moment; an expired coupon never gets the selected
            // background.
            if (System.currentTimeMillis() > coupon.endDt) {
                holder.background.setBackgroundResource(R.drawable.bg_coupon_disable);
                // Every text color is set in both branches, so a recycled row never keeps the
                // other state's colors.
                holder.typeText.setTextColor(context.getResources().getColor(R.color.font_gray2));
                holder.dateText.setTextColor(context.getResources().getColor(R.color.font_gray2));
                holder.priceText.setTextColor(context.getResources().getColor(R.color.font_gray2));
                holder.describeText.setTextColor(context.getResources().getColor(R.color.font_gray2));
                holder.symbolText.setTextColor(context.getResources().getColor(R.color.font_gray2));
            } else {
                holder.background.setBackgroundResource(R.drawable.bg_coupon_normal);
                holder.typeText.setTextColor(context.getResources().getColor(R.color.orange));
                holder.dateText.setTextColor(context.getResources().getColor(R.color.orange));
                holder.priceText.setTextColor(context.getResources().getColor(R.color.orange));
                holder.describeText.setTextColor(context.getResources().getColor(R.color.font_gray2));
                holder.symbolText.setTextColor(context.getResources().getColor(R.color.orange));
                if(coupon.isSelect) {
                    // Overrides the normal background set a few lines above when the coupon is
                    // selected.
                    holder.background.setBackgroundResource(R.drawable.bg_coupon_selete);
                } else {
                    holder.background.setBackgroundResource(R.drawable.bg_coupon_normal);
                }
            }
        }
        return convertView;
    }

    private CouponHolder getHolder(View view) {
        CouponHolder holder = (CouponHolder) view.getTag();
        if(holder == null) {
            holder = new CouponHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    class CouponHolder {
        private LinearLayout background;
        private TextView typeText;
        private TextView dateText;
        private TextView priceText;
        private TextView describeText;
        private TextView symbolText;

        public CouponHolder(View view) {
            // The background is the LinearLayout with id backgroud, and all state changes swap its
            // drawable.
            background = (LinearLayout) view.findViewById(R.id.backgroud);
            typeText = (TextView) view.findViewById(R.id.coupon_type);
            dateText = (TextView) view.findViewById(R.id.coupon_date);
            priceText = (TextView) view.findViewById(R.id.coupon_price);
            describeText = (TextView) view.findViewById(R.id.describe);
            symbolText = (TextView) view.findViewById(R.id.symbol);
        }
    }
}
