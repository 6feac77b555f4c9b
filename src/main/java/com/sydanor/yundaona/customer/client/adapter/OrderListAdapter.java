/*
 * Feeds a ListView with order rows from the public entities list, which starts empty and is filled
 * by callers. getView inflates or reuses a row and gets its Holder through getHolder, which caches
 * it in the view tag. It then sets a status label, the start and end address lines, the publish
 * time, the first needed car type and the total price. The orderType given at construction decides
 * how the status label is picked, and the config read once at construction supplies missing car
 * type names. Each row's menu icon and body get listeners built from this adapter and the row
 * position, and getListener is how they reach the Listener.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.OrderListClickListener;
import unnamed.OrderListMenuListener;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Public so callers can fill or replace it; getCount treats null as zero rows, but getItem and
     * getView read it directly.
     */
    public List<GoodsBean> entities;
    public LayoutInflater mInflater;
    public Context mContext;
    /**
     * Read once from AccountHelper when the adapter is built, so later changes there are not seen
     * here; when null, the car type name lookup in getView is skipped.
     */
    ConfigBean config;
    /**
     * Selects the status label mode: 1 or 4 map order.status to a label, 2 and 3 show one fixed
     * label each, and any other value sets no text.
     */
    private int orderType;
    private Listener listener;


    /**
     * Callbacks for a row's menu icon and its body, each keyed by the row position.
     */
    public interface Listener {
        void onMenu(int position);

        void onClick(int position);
    }

    // Used by the item click listeners to reach the adapter's listener.
    public static Listener getListener(OrderListAdapter adapter) {
        return adapter.listener;
    }

    public OrderListAdapter(Context context, int orderType, Listener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.entities = new ArrayList<>();
        this.orderType = orderType;
        config = AccountHelper.getConfigBean();
        this.listener = listener;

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
        // The position doubles as the id, so ids shift whenever entries are added to or removed
        // from entities.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the layout's root layout_ attributes are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_list_order, null);
        }

        Holder viewHolder = getHolder(convertView);

        GoodsBean order = entities.get(position);

        // Visibility and colour are reset first because a recycled row may still be hidden or grey
        // from the order it showed before.
        viewHolder.rightTv.setVisibility(View.VISIBLE);
        viewHolder.rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_orange));
        // For example, status 3 gives its own orange label, status 0 or -1 gives the cancelled
        // label in grey, 6 gives the completed label in grey, and 7 or higher hides the label.
        if (orderType == 1 || orderType == 4) {
            if (order.status == 1) {
                viewHolder.rightTv.setText("待定车");
            } else if (order.status == 2) {
                viewHolder.rightTv.setText("已定车");
            } else if (order.status == 3) {
                viewHolder.rightTv.setText("已到达");
            } else if (order.status == 4) {
                viewHolder.rightTv.setText("已提货");
            } else if (order.status == 5) {
                viewHolder.rightTv.setText("已交货");
            } else if (order.status <= 0) {
                viewHolder.rightTv.setText("已取消");
                viewHolder.rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_black2));
            } else if (order.status == 6) {
                viewHolder.rightTv.setText("已完成");
                viewHolder.rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_black2));
            } else {
                viewHolder.rightTv.setVisibility(View.GONE);
            }
        } else if (orderType == 2) {
            viewHolder.rightTv.setText("待付款");
        } else if (orderType == 3) {
            viewHolder.rightTv.setText("待评价");
        }

        // Any exception while building the line, such as a null fromSite, siteInfo or addressInfo,
        // leaves the start address empty instead of failing the row.
        try {
            SpannableString spannableString;
            int nameLength;
            // The template is used as the name when it is non-empty, otherwise the site name. With
            // name "A" and address "B" the text is "A（B）" and nameLength is 1, so the grey span
            // runs from index 1 to the end and covers only "（B）".
            if (TextUtils.isEmpty(order.fromSite.siteInfo.template)) {
                spannableString = new SpannableString(order.fromSite.siteInfo.addressInfo.site + "（" + order.fromSite.siteInfo.addressInfo.address + "）");
                nameLength = order.fromSite.siteInfo.addressInfo.site.length();
            } else {
                spannableString = new SpannableString(order.fromSite.siteInfo.template + "（" + order.fromSite.siteInfo.addressInfo.address + "）");
                nameLength = order.fromSite.siteInfo.template.length();
            }
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_black2));
            spannableString.setSpan(foregroundColorSpan, nameLength, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.addressStartTv.setText(spannableString);
        } catch (Exception e) {
            viewHolder.addressStartTv.setText("");
        }

        // Same build as the start address, applied to toSite.
        try {
            SpannableString spannableString;
            int nameLength;
            if (TextUtils.isEmpty(order.toSite.siteInfo.template)) {
                spannableString = new SpannableString(order.toSite.siteInfo.addressInfo.site + "（" + order.toSite.siteInfo.addressInfo.address + "）");
                nameLength = order.toSite.siteInfo.addressInfo.site.length();
            } else {
                spannableString = new SpannableString(order.toSite.siteInfo.template + "（" + order.toSite.siteInfo.addressInfo.address + "）");
                nameLength = order.toSite.siteInfo.template.length();
            }
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_black2));
            spannableString.setSpan(foregroundColorSpan, nameLength, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.addressEndTv.setText(spannableString);
        } catch (Exception e) {
            viewHolder.addressEndTv.setText("");
        }

        // publishDt is taken as milliseconds since the epoch and formatted in the device's default
        // time zone and locale.
        Date date = new Date(order.publishDt);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        viewHolder.leftTv.setText(simpleDateFormat.format(date));

        // Runs only when the first car has no name and config holds car types. For each needed
        // car, the first config type whose id equals its carType supplies the name. The name is
        // written into the order bean, so later binds of the same order skip the lookup.
        if (TextUtils.isEmpty(order.needCars.get(0).carTypeName) && config != null && config.carType.size() != 0) {
            for (int i = 0; i < order.needCars.size(); i++) {
                for (int i2 = 0; i2 < config.carType.size(); i2++) {
                    if (config.carType.get(i2).id.equals(order.needCars.get(i).carType)) {
                        order.needCars.get(i).carTypeName = config.carType.get(i2).name;
                        break;
                    }
                }
            }
        }

        // Only the first needed car is shown, so needCars must hold at least one entry.
        viewHolder.carTypeTv.setText(order.needCars.get(0).carTypeName);
        viewHolder.timeTv.setText(simpleDateFormat.format(date) + "    " + order.needCars.get(0).carTypeName);
        viewHolder.priceTv.setText("￥" + StringUntil.formatNumber(order.feeTotalInfo.clientTotalBill));

        // Fresh listeners are made on each bind so the captured position matches the order this
        // recycled view now shows.
        viewHolder.menuIv.setOnClickListener(new OrderListMenuListener(OrderListAdapter.this, position));
        viewHolder.itemArea.setOnClickListener(new OrderListClickListener(OrderListAdapter.this, position));
        return convertView;
    }

    private Holder getHolder(View convertView) {
        // The tag holds the Holder after the first bind, so findViewById runs once per inflated
        // view.
        Holder viewHolder = (Holder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new Holder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }


    /**
     * Holds the row's views so each lookup is done once per inflated view.
     */
    public static class Holder {
        private TextView leftTv;
        private TextView rightTv;
        private TextView addressStartTv;
        private TextView addressEndTv;
        private TextView timeTv;
        private TextView carTypeTv;
        private TextView priceTv;
        private ImageView menuIv;
        private LinearLayout itemArea;

        public Holder(View itemView) {
            leftTv = itemView.findViewById(R.id.left_tv);
            rightTv = itemView.findViewById(R.id.right_tv);
            addressStartTv = itemView.findViewById(R.id.addressStar);
            addressEndTv = itemView.findViewById(R.id.addressEnd);
            timeTv = itemView.findViewById(R.id.time);
            carTypeTv = itemView.findViewById(R.id.car_type);
            priceTv = itemView.findViewById(R.id.price);
            menuIv = itemView.findViewById(R.id.menu);
            itemArea = itemView.findViewById(R.id.itemArea);
        }
    }
}
