/*
 * Backs an animated expandable list of vehicle types, one group per CarTypeBean and one child per
 * entry in its carBodyList. Callers fill the public entities list and the list view asks for
 * counts, items and rows by position. Group rows show the type's name, a selected or normal icon
 * chosen from the bean's id, and the price, size and load taken from the first body. Child rows
 * show each body as a checkbox mirroring its isSelete flag. Both row kinds reuse views through
 * holders cached in the view tag.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：车型选项 Adapter
 */
public class CarTypeAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Both the inflater and the context are set once in the constructor and used for every row.
     */
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Data source read by every count and row method; positions index straight into it, so callers
     * must refresh the list view after changing it.
     */
    public List<CarTypeBean> entities;

    public CarTypeAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        entities = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return entities.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return entities.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children come from the group's own carBodyList, so a child position is only valid within
        // its group.
        return entities.get(groupPosition).carBodyList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so they stay stable only while entities is not reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only together with the group
        // id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view already carries its GroupHolder in its tag, so inflation and lookups
        // happen only for fresh rows.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_list_selete_car_type, null);

        GroupHolder holder = getGroupHolder(convertView);
        CarTypeBean carTypeBean = entities.get(groupPosition);
        // A null name sets an empty string, so a recycled row never keeps the previous group's
        // name.
        if (carTypeBean.name != null)
            holder.carName.setText(carTypeBean.name);
        else
            holder.carName.setText("");
        // Each listed id picks its own pair of drawables, and the isSelete flag picks the selected
        // or normal one of the pair; any other id, including the one listed last, falls back to
        // the seventh icon pair.
        if (carTypeBean.isSelete == true) {
            // A switch on a String throws on null, so every bean needs a non-null id.
            switch (carTypeBean.id) {
                case "25":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_1_selected);
                    break;
                case "27":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_2_selected);
                    break;
                case "26":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_3_selected);
                    break;
                case "42":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_4_selected);
                    break;
                case "68":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_5_selected);
                    break;
                case "76":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_6_selected);
                    break;
                case "96":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_7_selected);
                    break;
                default:
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_7_selected);
            }
        } else {
            switch (carTypeBean.id) {
                case "25":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_1_normal);
                    break;
                case "27":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_2_normal);
                    break;
                case "26":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_3_normal);
                    break;
                case "42":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_4_normal);
                    break;
                case "68":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_5_normal);
                    break;
                case "76":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_6_normal);
                    break;
                case "96":
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_7_normal);
                    break;
                default:
                    holder.carImage.setImageResource(R.drawable.ic_car_type_white_7_normal);
            }
        }

        // Price, size and load all come from element 0, so each group needs at least one body or
        // this throws.
        holder.startingPrice.setText(String.format("%s", StringUntil.formatNumber(carTypeBean.carBodyList.get(0).startPrice)));
        // The four numbers go through StringUntil.formatNumber and fill the two-line template in
        // order: length, width, height, then load.
        String text = String.format("长宽高：%s x %s x %s\n车辆载重：%s", StringUntil.formatNumber(carTypeBean.carBodyList.get(0).carLong), StringUntil.formatNumber(carTypeBean.carBodyList.get(0).carWidth), StringUntil.formatNumber(carTypeBean.carBodyList.get(0).carHeight), StringUntil.formatNumber(carTypeBean.carBodyList.get(0).load));
        holder.carDesc.setText(text);
        // The group's bottom divider is hidden while expanded, so the first child's top line takes
        // its place.
        if (isExpanded == true) {
            holder.groupBottomLine.setVisibility(View.GONE);
        } else {
            holder.groupBottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are inflated from their own layout and cached in a ChildHolder, separate from
        // group rows.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_list_child, null);

        ChildHolder holder = getChildHolder(convertView);
        CarTypeBean.CarBody carBodyBean = entities.get(groupPosition).carBodyList.get(childPosition);
        holder.childCheck.setText(carBodyBean.name);
        // The checkbox only mirrors the bean's isSelete flag; changing the selection means
        // updating the bean and refreshing the list.
        holder.childCheck.setChecked(carBodyBean.isSelete);
        // The first child shows only its top line, which follows the expanded group's hidden
        // divider; every later child shows the divider and bottom line instead.
        if (childPosition == 0){
            holder.line.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Matches getChild: the count is the size of the group's own carBodyList.
        return entities.get(groupPosition).carBodyList.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be clicked, so the list can deliver child clicks for selection.
        return true;
    }

    /**
     * Fetches the holder cached in the view's tag, creating and storing one on first use so the
     * findViewById lookups run once per view.
     */
    private GroupHolder getGroupHolder(View view) {
        GroupHolder holder = (GroupHolder) view.getTag();
        if (holder == null) {
            holder = new GroupHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Same caching as getGroupHolder but for child rows; the two layouts must not share views, or
     * the tag cast would fail.
     */
    private ChildHolder getChildHolder(View view) {
        ChildHolder holder = (ChildHolder) view.getTag();
        if (holder == null) {
            holder = new ChildHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /*
    * 车辆分组信息
    * */
    class GroupHolder {
        private View groupBottomLine;
        private ImageView carImage;
        private TextView carName;
        private TextView startingPrice;
        private TextView carDesc;


        /**
         * The ids must exist in the group layout; if one is missing, its field is null and binding
         * the row throws.
         */
        public GroupHolder(View view) {
            groupBottomLine = (View) view.findViewById(R.id.group_bottom_line);
            carImage = (ImageView) view.findViewById(R.id.img_car_type);
            carName = (TextView) view.findViewById(R.id.car_name);
            startingPrice = (TextView) view.findViewById(R.id.starting_price);
            carDesc = (TextView) view.findViewById(R.id.car_desc);
        }
    }

    /*
    * 车身分组信息
    * */
    class ChildHolder {
        private CheckBox childCheck;
        private View line;
        private View topLine;
        private View bottomLine;


        /**
         * The ids must exist in the child layout; the three line views are toggled by position in
         * getRealChildView.
         */
        public ChildHolder(View view) {
            childCheck = (CheckBox) view.findViewById(R.id.child_chk);
            line = (View) view.findViewById(R.id.line);
            topLine = (View) view.findViewById(R.id.top_line);
            bottomLine = (View) view.findViewById(R.id.bottom_line);
        }
    }
}
