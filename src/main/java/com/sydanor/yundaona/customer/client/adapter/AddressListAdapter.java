/*
 * Lists saved addresses as swipeable rows, showing the site, address and contact of each bean and
 * marking with a green circle the row whose _id equals selectId. Callers fill the public entities
 * list. getView binds either a recycled row or a newly inflated one through a view holder cached
 * in the view's tag. It then sets the swipe drag edge and the trash and add-common click listeners
 * for that row's bean and position. A change to selectId only shows on rows bound after the
 * change.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddCommonClickListener;
import unnamed.TrashClickListener;

public class AddressListAdapter extends BaseAdapter {
    public Context mContext;
    public List<AddressBean> entities;
    public LayoutInflater mInflater;
    /**
     * Id of the highlighted address, compared against each bean's _id in getView.
     */
    private String selectId = "";

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public String getSelectId() {
        return selectId;
    }

    public AddressListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView still index entities directly.
        return entities == null ? 0 : entities.size();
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
            // Inflated with no parent, so the XML layout parameters of the row's root view are
            // ignored.
            convertView = mInflater.inflate(R.layout.item_list_history_address, null);
        }
        AddressListViewHolder addressListViewHolder = getViewHolder(convertView);
        final AddressBean addressBean = entities.get(position);
        addressListViewHolder.titleView.setText(addressBean.addressInfo.site);
        addressListViewHolder.addressView.setText(addressBean.addressInfo.address);
        // Contact and phone are joined with three spaces, so "A" and "123" show as "A   123". With
        // no contact only the phone shows, and the line is hidden when both are empty.
        if (TextUtils.isEmpty(addressBean.contact)) {
            addressListViewHolder.contactView.setText(addressBean.phone);
        } else {
            addressListViewHolder.contactView.setText(addressBean.contact + "   " + addressBean.phone);
        }
        if (TextUtils.isEmpty(addressBean.contact) && TextUtils.isEmpty(addressBean.phone)) {
            addressListViewHolder.contactView.setVisibility(View.GONE);
        } else {
            addressListViewHolder.contactView.setVisibility(View.VISIBLE);
        }

        // _id must be non-null because equals is called on it. The icon is reset on every bind, so
        // a recycled row never keeps an old selection mark.
        if (addressBean._id.equals(this.selectId)) {
            addressListViewHolder.selectImage.setImageResource(R.drawable.ic_circle_solid_green_selected);
        } else {
            addressListViewHolder.selectImage.setImageResource(R.drawable.ic_circle_gray_normal);
        }
        // Runs on every bind, recycled rows included. It sets LayDown show mode and makes the
        // right edge open onto the child tagged "Bottom2".
        AddressListViewHolder.getSwipeLayout(addressListViewHolder).setShowMode(SwipeLayout.ShowMode.LayDown);
        AddressListViewHolder.getSwipeLayout(addressListViewHolder).addDrag(SwipeLayout.DragEdge.Right, AddressListViewHolder.getSwipeLayout(addressListViewHolder).findViewWithTag("Bottom2"));
        // Listeners are replaced on each bind, so clicks act on the bean and position now shown
        // and not on those the recycled view held before.
        addressListViewHolder.trashView.setOnClickListener(new TrashClickListener(this, addressBean, position));
        addressListViewHolder.addCommonView.setOnClickListener(new AddCommonClickListener(this, addressListViewHolder, addressBean, position));
        return convertView;
    }

    private AddressListViewHolder getViewHolder(View convertView) {
        // The tag caches the holder, so findViewById runs only once per inflated view.
        AddressListViewHolder viewHolder = (AddressListViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new AddressListViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    public static class AddressListViewHolder {

        private SwipeLayout swipeLayout;
        private TextView trashView;
        private ImageView selectImage;
        private TextView titleView;
        private TextView addressView;
        private TextView contactView;
        private TextView addCommonView;

        /**
         * Static accessor for the private swipeLayout field, used by getView.
         */
        public static SwipeLayout getSwipeLayout(AddressListViewHolder addressListViewHolder) {
            return addressListViewHolder.swipeLayout;
        }

        public AddressListViewHolder(View convertView) {
            swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
            trashView = (TextView) convertView.findViewById(R.id.trash);
            selectImage = (ImageView) convertView.findViewById(R.id.select);
            titleView = (TextView) convertView.findViewById(R.id.title);
            addressView = (TextView) convertView.findViewById(R.id.address);
            contactView = (TextView) convertView.findViewById(R.id.contact);
            addCommonView = (TextView) convertView.findViewById(R.id.add_common);
        }
    }
}
