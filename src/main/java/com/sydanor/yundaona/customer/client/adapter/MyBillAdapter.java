/*
 * Feeds an AnimatedExpandableListView with bills grouped by month: each BillBean in entities is a
 * group and each element of its list is a child row. getGroupView shows the month label with a
 * child count and the group sum. getRealChildView shows the child's total record: sites, amount,
 * paid state, goods detail and fee date. The two inflate different layouts but share the
 * MyBillViewHolder class, which getViewHolder caches in each view's tag.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.BillBean;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class MyBillAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    public List<BillBean> entities;

    public MyBillAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<>();
        inflater = LayoutInflater.from(context);

    }

    // group methods
    @Override
    public int getGroupCount() {
        // Equal to entities.size() in every case, including 0 for an empty list.
        return entities.size() != 0 ? entities.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return entities.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // child methods
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return entities.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_title_list_view, null);
        }

        MyBillViewHolder holder = getViewHolder(convertView);
        BillBean group = entities.get(groupPosition);

        // The first group gets a fixed label in place of its month text. Each label ends with the
        // child count, so a group of 3 bills shows its month followed by ( 3 ).
        if(groupPosition == 0){
            holder.month.setText("本月"+" ( "+group.list.size()+" )");
        }else {
            holder.month.setText(group.month+" ( "+group.list.size()+" )");
        }

        // The sum gets a yen sign prefix and is formatted through StringUntil.formatNumber.
        holder.sum.setText("￥" + StringUntil.formatNumber(group.sum));
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_child_list_view, null);
        }

        MyBillViewHolder holder = getViewHolder(convertView);
        // child is the whole group bean; the row's data is the total record of
        // list[childPosition].
        BillBean child = entities.get(groupPosition);
        holder.startSite.setText(child.list.get(childPosition).total.fromSite);
        holder.endSite.setText(child.list.get(childPosition).total.toSite);
        holder.totalMoney.setText("￥"+StringUntil.formatNumber(child.list.get(childPosition).total.totalBill));
        // Unpaid bills show their fixed label in a font colour parsed from HTML, paid ones in the
        // default colour. Both branches set the text, so a recycled row always gets the right
        // state.
        if (child.list.get(childPosition).total.isPaid){
            holder.isPaid.setText("已付款");
        }else {
            holder.isPaid.setText(Html.fromHtml("<font color='#fd9527'>未付款</font>"));
        }
        holder.goodsCarInfo.setText(child.list.get(childPosition).total.goodsDetail);
        holder.date.setText(child.list.get(childPosition).total.feeDt);
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A null or empty list gives zero children, so such a group expands to nothing.
        return entities.get(groupPosition).list != null && entities.get(groupPosition).list.size() != 0 ? entities.get(groupPosition).list.size() : 0;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class MyBillViewHolder {
        private TextView month;
        private TextView sum;
        private TextView startSite;
        private TextView totalMoney;
        private TextView endSite;
        private TextView isPaid;
        private TextView goodsCarInfo;
        private TextView date;

        /**
         * findViewById returns null for ids absent from the inflated layout. A group row's holder
         * therefore has only month and sum set, and a child row's holder has neither.
         */
        public MyBillViewHolder(View convertView) {
            month = (TextView) convertView.findViewById(R.id.month);
            sum = (TextView) convertView.findViewById(R.id.sum);

            startSite = (TextView) convertView.findViewById(R.id.start_site);
            totalMoney = (TextView) convertView.findViewById(R.id.total_moeny);
            endSite = (TextView) convertView.findViewById(R.id.end_site);
            isPaid = (TextView) convertView.findViewById(R.id.isPayed);
            goodsCarInfo = (TextView) convertView.findViewById(R.id.goods_car_info);
            date = (TextView) convertView.findViewById(R.id.date);
        }
    }

    private MyBillViewHolder getViewHolder(View convertView) {
        MyBillViewHolder holder = (MyBillViewHolder) convertView.getTag();

        if (holder == null) {
            holder = new MyBillViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
