/*
 * Binds saved quick-order templates (GoodsBean) to swipeable rows that show a selection mark, the
 * from and to addresses, and a title built from the alias and the first needed car type. Taps on
 * the info area, the detail button and the trash icon go to small listener classes built with the
 * adapter and the row position. Those classes can reach the caller's Linstener through the static
 * getListener. The ConfigBean is read once in the constructor and used to fill in missing car type
 * names.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonOrderDeleteListener;
import unnamed.CommonOrderDetailListener;
import unnamed.CommonOrderSelectListener;

/**
 * 功能：快捷下单 Adapter
 */
public class CommonOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Linstener listener;

    /**
     * Callbacks the caller gets with a row position, for selecting, deleting or opening the
     * details of an order.
     */
    public interface Linstener {
        void select(int position);

        void delete(int position);

        void viewDetail(int position);
    }
    /**
     * Captured once at construction, so a config that AccountHelper loads later is not seen by
     * this adapter.
     */
    ConfigBean configBean;
    public List<GoodsBean> entities;

    /**
     * Static accessor that gives the private listener to code holding only an adapter.
     */
    public static Linstener getListener(CommonOrderAdapter adapter) {
        return adapter.listener;
    }

    public CommonOrderAdapter(Context context, Linstener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
        this.listener = listener;
        configBean = AccountHelper.getConfigBean();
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
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_common_order, null);
        }
        OrderHolder holder = getHolder(convertView);
        GoodsBean bean = entities.get(position);
        // Only the icon reflects isSelect; toggling selection means changing the bean and
        // refreshing.
        if (bean.isSelect) {
            // 选中状态
            holder.selectTipIcon.setImageResource(R.drawable.ic_circle_solid_green_selected);
        } else {
            // 未选中
            holder.selectTipIcon.setImageResource(R.drawable.ic_circle_gray_normal);
        }
        // Any exception while building the address, such as a null anywhere in
        // fromSite.siteInfo.addressInfo, clears the text so a recycled row shows no stale address.
        try {
            // 发货地地址
            SpannableString addressStar = new SpannableString(bean.fromSite.siteInfo.addressInfo.site + "（" + bean.fromSite.siteInfo.addressInfo.address+"）");
            // The color span starts right after the site name, so only the part in brackets is
            // drawn in font_black2.
            addressStar.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.font_black2)), bean.fromSite.siteInfo.addressInfo.site.length(),
                    addressStar.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.addressStarText.setText(addressStar);
        } catch (Exception e) {
            holder.addressStarText.setText("");
        }
        try {
            // 收货地地址
            SpannableString contact = new SpannableString(bean.toSite.siteInfo.addressInfo.site + "（" + bean.toSite.siteInfo.addressInfo.address+"）");
            contact.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.font_black2)), bean.toSite.siteInfo.addressInfo.site.length(),
                    contact.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contactText.setText(contact);
        } catch (Exception e) {
            holder.contactText.setText("");
        }

        // 删除按钮
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewWithTag("Bottom2"));
        // Listeners are rebuilt on each bind with the current position, so a recycled row reports
        // the right index.
        holder.trashIcon.setOnClickListener(new CommonOrderDeleteListener(this, position));

        // 查看详情
        holder.viewDetailButton.setOnClickListener(new CommonOrderDetailListener(this, position));

        // 点击信息区域
        holder.infoArea.setOnClickListener(new CommonOrderSelectListener(this, position));

        // title
        if (TextUtils.isEmpty(bean.needCars.get(0).carTypeName) && configBean != null && configBean.carType.size() != 0){
            // For each needed car, the first config type with a matching id supplies the name; the
            // name is written back into the bean, so later binds skip this loop.
            for (int m = 0; m<bean.needCars.size(); m++) {
                for (int n = 0; n<configBean.carType.size(); n++){
                    if(configBean.carType.get(n).id.equals(bean.needCars.get(m).carType)){
                        bean.needCars.get(m).carTypeName = configBean.carType.get(n).name;
                        break;
                    }
                }
            }
        }
        // A null type name gives empty brackets, e.g. alias "A" gives "A（）".
        SpannableString title = new SpannableString(bean.alias + "（" + (bean.needCars.get(0).carTypeName == null ? "" : bean.needCars.get(0).carTypeName) + "）");
        // Both spans cover from the end of the alias to the end, e.g. for "A（B）" indices 1 to 4,
        // so the bracketed type is gray and at 0.9 size while the alias keeps the default style.
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.font_black2)), bean.alias.length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new RelativeSizeSpan(0.9f), bean.alias.length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.titleText.setText(title);
        return convertView;
    }


    /**
     * Caches the OrderHolder in the view tag so the lookups run once per inflated view.
     */
    private OrderHolder getHolder(View view) {
        OrderHolder holder = (OrderHolder) view.getTag();
        if(holder == null) {
            holder = new OrderHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    class OrderHolder {
        public ImageView trashIcon;
        public ImageView selectTipIcon;
        public RelativeLayout contentArea;
        public TextView titleText;
        public TextView addressStarText;
        public TextView contactText;
        public ImageButton viewDetailButton;
        public LinearLayout infoArea;
        public SwipeLayout swipeLayout;

        public OrderHolder(View view) {
            trashIcon = (ImageView) view.findViewById(R.id.trash);
            selectTipIcon = (ImageView) view.findViewById(R.id.selectTip);
            contentArea = (RelativeLayout) view.findViewById(R.id.contentArea);
            titleText = (TextView) view.findViewById(R.id.title);
            // 地址
            addressStarText = (TextView) view.findViewById(R.id.addressStar);
            contactText = (TextView) view.findViewById(R.id.contact);
            // 查看详情按钮
            viewDetailButton = (ImageButton) view.findViewById(R.id.viewDetail);
            infoArea = (LinearLayout) view.findViewById(R.id.commonOrderInfoArea);
            swipeLayout = (SwipeLayout)view.findViewById(R.id.swipe);
        }
    }
}
