/*
 * Fills a ListView of saved orders from GoodsBean entries; each row shows the alias as its title
 * and the from and to sites as address lines with a coloured tail. The config read from
 * AccountHelper in the constructor supplies car type names, which are written into beans whose
 * first needed car has none. Each row's content area gets a MainFavoriteClickListener built from
 * this adapter and its bean, for both tap and long press. The static getContext and getListener
 * give such outside classes this adapter's private context and Linstener callback.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainFavoriteClickListener;

public class MainCommonOrderAdapter extends BaseAdapter {
    private Context context;
    public List<GoodsBean> entities;
    private LayoutInflater inflater;
    private Linstener listener;
    /**
     * Read once in the constructor and may be null, which the car name step checks before use.
     */
    ConfigBean config;

    public static Context getContext(MainCommonOrderAdapter adapter) {
        return adapter.context;
    }

    public static Linstener getListener(MainCommonOrderAdapter adapter) {
        return adapter.listener;
    }

    public MainCommonOrderAdapter(Context context, Linstener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
        config = AccountHelper.getConfigBean();
        this.listener = listener;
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
            convertView = inflater.inflate(R.layout.item_main_common_order, null);
        }
        MainCommonOrderViewHolder holder = getViewHolder(convertView);
        GoodsBean o = entities.get(position);

        try {
            // Builds site（address） with full-width brackets and colours from the end of the site
            // name to the end of the text, so only the bracketed address takes font_black2. For
            // site "A" and address "B" the text has length 4 and the span covers 1 to 4.
            SpannableString region = new SpannableString(o.fromSite.siteInfo.addressInfo.site+ "（" + o.fromSite.siteInfo.addressInfo.address+"）");
            region.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.font_black2)), o.fromSite.siteInfo.addressInfo.site.length(), region.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.addressStar.setText(region);
        }catch (Exception e){
            holder.addressStar.setText("");
        }
        // Same format for the destination, shown in the contact view.
        try {
            SpannableString region = new SpannableString(o.toSite.siteInfo.addressInfo.site + "（" + o.toSite.siteInfo.addressInfo.address+"）");
            region.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.font_black2)), o.toSite.siteInfo.addressInfo.site.length(), region.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contact.setText(region);
        }catch (Exception e){
            holder.contact.setText("");
        }

        // fill in missing car type names from the config
        if(TextUtils.isEmpty(o.needCars.get(0).carTypeName)&&config!=null&&config.carType.size()!=0){
            for (int i = 0 ;i<o.needCars.size();i++){
                for (int z =0;z<config.carType.size();z++){
                    if(config.carType.get(z).id.equals(o.needCars.get(i).carType)){
                        o.needCars.get(i).carTypeName = config.carType.get(z).name;
                        break;
                    }
                }
            }
        }

        SpannableString region = new SpannableString(o.alias);

        region.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.font_black2)), o.alias.length(), region.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        region.setSpan(new RelativeSizeSpan(0.9f), o.alias.length(), region.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(region);
        holder.title.requestLayout();



        // One listener object serves both the click and the long click. A new one replaces the old
        // on every bind, so a recycled row acts on its current bean.
        MainFavoriteClickListener favoriteListener = new MainFavoriteClickListener(this, o);
        holder.contentArea.setOnClickListener(favoriteListener);
        holder.contentArea.setOnLongClickListener(favoriteListener);
        return convertView;
    }

    class MainCommonOrderViewHolder {
        public TextView title;
        public TextView addressStar;
        public RelativeLayout contentArea;
        public LinearLayout commonOrderInfoArea;
        public TextView contact;

        public MainCommonOrderViewHolder(View convertView) {
            contentArea = (RelativeLayout) convertView.findViewById(R.id.contentArea);
            title = (TextView) convertView.findViewById(R.id.title);
            addressStar = (TextView) convertView.findViewById(R.id.addressStar);
            contact = (TextView) convertView.findViewById(R.id.contact);
            commonOrderInfoArea = (LinearLayout) convertView.findViewById(R.id.commonOrderInfoArea);
        }
    }

    /**
     * Tag-cached holder, created once per inflated row.
     */
    private MainCommonOrderViewHolder getViewHolder(View convertView) {
        MainCommonOrderViewHolder holder = (MainCommonOrderViewHolder) convertView.getTag();

        if (holder == null) {
            holder = new MainCommonOrderViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Callback handed in at construction; outside classes reach it only through getListener.
     */
    public interface Linstener{
        void delete(int p);
    }
}
