/*
 * Shows a delivery route as a list in which entries with null addressInfo render as placeholder
 * rows and filled entries render as address rows. The first row is the start, the last is the end
 * and any others are midway stops. getItemViewType picks the row type, and getView binds the row
 * and sets click handlers that report back through AddressLinstener. Placeholders call addStar,
 * addEnd or update(position) according to their place, and the side button adds a midway stop on
 * the last row or deletes the row on any other. The enabled flag, set by isEnable, only gates taps
 * on a filled row's content, and an optional AddPhoneListener receives taps on the phone button.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressPushListAdapter extends BaseAdapter {
    public Context mContext;
    public List<AddressBean> entities;
    public LayoutInflater mInflater;
    /**
     * Receives route edits. Both constructors take it, and the handlers call it without a null
     * check.
     */
    private AddressLinstener listener;
    /**
     * Stays null with the two-argument constructor, which makes the phone button do nothing.
     */
    private AddPhoneListener phoneListener;
    /**
     * When false, tapping a filled row's content no longer calls update. Placeholder rows and all
     * buttons are unaffected.
     */
    private boolean enabled = true;

    public AddressPushListAdapter(Context context, AddressLinstener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
        entities = new ArrayList<>();
    }

    public AddressPushListAdapter(Context context, AddressLinstener listener, AddPhoneListener phoneListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.phoneListener = phoneListener;
        entities = new ArrayList<>();
    }

    public void isEnable(boolean isEnable) {
        this.enabled = isEnable;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With two view types, a recycled convertView passed in here was built for the same type,
        // so its tag holds the matching holder class.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            if (convertView == null) {
                // Inflated with no parent, so the XML layout parameters of the root view are
                // ignored.
                convertView = mInflater.inflate(R.layout.item_address_add, null);
            }
            AddViewHolder addViewHolder = getAddViewHolder(convertView);
            // Checked before the last-row case, so a list with one entry shows its only row as the
            // start placeholder.
            if (position == 0) {

                addViewHolder.textView.setText("提货点");
                addViewHolder.lineView.setVisibility(View.VISIBLE);
                // The start row hides the side icon and shows the add label in its place.
                addViewHolder.iconButton.setVisibility(View.GONE);
                addViewHolder.addView.setVisibility(View.VISIBLE);
                addViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.addStar();
                    }
                });

            } else if (position == getCount() - 1) {

                // The end placeholder has no divider line, and its side icon shows the add image.
                addViewHolder.textView.setText("到交货点");
                addViewHolder.lineView.setVisibility(View.GONE);
                addViewHolder.addView.setVisibility(View.GONE);
                addViewHolder.iconButton.setVisibility(View.VISIBLE);
                addViewHolder.iconButton.setImageResource(R.drawable.ic_add_address);
                addViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.addEnd();
                    }
                });

            } else {

                // Midway placeholder, shown with the delete icon; its text asks for the address of
                // this slot.
                addViewHolder.textView.setText("到中途点");
                addViewHolder.addView.setVisibility(View.GONE);
                addViewHolder.iconButton.setVisibility(View.VISIBLE);
                addViewHolder.lineView.setVisibility(View.VISIBLE);
                addViewHolder.iconButton.setImageResource(R.drawable.ic_delete_address);
                addViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.update(position);
                    }
                });
            }

            // Set for every placeholder row. position is final and captured, so each click reports
            // the row it was bound with. The last row's add icon adds a midway point.
            addViewHolder.iconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == getCount() - 1) listener.addMid(); else listener.delete(position);
                }
            });
        } else if (viewType == 1) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_address_area, null);
            }
            AddressViewHoler addressViewHoler = getAddressViewHolder(convertView);
            // Captured by the phone button's handler, so the phone reported is the one shown when
            // this row was bound.
            final AddressBean addressBean = entities.get(position);

            addressViewHoler.contentArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a call to isEnable takes effect without rebinding the
                    // rows.
                    if (enabled) {
                        listener.update(position);
                    }
                }
            });
            try {
                // When a template is present, its text replaces the site name as the row's title.
                if (TextUtils.isEmpty(addressBean.template)) {
                    SpannableString siteSpan = new SpannableString(addressBean.addressInfo.site);
                    addressViewHoler.startAddress.setText(siteSpan);
                } else {
                    SpannableString siteSpan = new SpannableString(addressBean.template);
                    addressViewHoler.startAddress.setText(siteSpan);
                }
                if (TextUtils.isEmpty(addressBean.contact)) {
                    addressViewHoler.startContact.setText(addressBean.phone);
                } else {
                    // Contact and phone are separated by eight spaces, so "A" and "123" show as "A
                    // 123". With no contact only the phone shows, and the line is hidden when both
                    // are empty.
                    addressViewHoler.startContact.setText(addressBean.contact + "        " + addressBean.phone);
                }
                if (TextUtils.isEmpty(addressBean.contact) && TextUtils.isEmpty(addressBean.phone)) {
                    addressViewHoler.startContact.setVisibility(View.GONE);
                } else {
                    addressViewHoler.startContact.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any exception thrown while filling the text leaves both fields blank, so the
                // whole list does not fail.
                addressViewHoler.startAddress.setText("");
                addressViewHoler.startContact.setText("");
            }
            // On the first row this button is hidden below, so neither callback can be reached
            // through it there.
            addressViewHoler.startImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == getCount() - 1) listener.addMid(); else listener.delete(position);
                }
            });

            // Button look depends on the row's place. The first row hides it and shows the label
            // text. The last shows the add icon, which adds a midway point, and middle rows show
            // the delete icon, which calls delete(position).
            if (position == 0) {
                addressViewHoler.startImage.setImageResource(R.drawable.ic_add_address);
                addressViewHoler.startImage.setVisibility(View.GONE);
                addressViewHoler.textView.setVisibility(View.VISIBLE);
                addressViewHoler.lineView.setVisibility(View.VISIBLE);
            } else if (position == getCount() - 1) {
                addressViewHoler.startImage.setImageResource(R.drawable.ic_add_address);
                addressViewHoler.startImage.setVisibility(View.VISIBLE);
                addressViewHoler.textView.setVisibility(View.GONE);
                addressViewHoler.lineView.setVisibility(View.GONE);
            } else {
                addressViewHoler.startImage.setImageResource(R.drawable.ic_delete_address);
                addressViewHoler.startImage.setVisibility(View.VISIBLE);
                addressViewHoler.textView.setVisibility(View.GONE);
                addressViewHoler.lineView.setVisibility(View.VISIBLE);
            }
            // Passes the row's position and current phone to phoneListener, when one was given.
            addressViewHoler.addPhoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (phoneListener != null) phoneListener.phone(position, addressBean.phone);
                }
            });
        } else {
            convertView = null;
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // This per-row enabled state comes from BaseAdapter and is separate from the enabled field
        // set by isEnable.
        return super.isEnabled(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must stay in step with getItemViewType, which returns only 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns type 0 (placeholder) when the entry has no addressInfo, and type 1 (address row)
        // otherwise. Both entities and the entry must be non-null.
        AddressBean addressBean = entities.get(position);
        return addressBean.addressInfo == null ? 0 : 1;
    }

    /**
     * Holds the views of a placeholder row, looked up once and cached in the view's tag.
     */
    public static class AddViewHolder {

        private View lineView;

        private TextView addView;
        private TextView textView;
        private ImageButton iconButton;

        public AddViewHolder(View convertView) {
            addView = (TextView) convertView.findViewById(R.id.add);
            textView = (TextView) convertView.findViewById(R.id.text);
            iconButton = (ImageButton) convertView.findViewById(R.id.icon);
            lineView = convertView.findViewById(R.id.line);
        }
    }

    /**
     * Holds the views of a filled address row, cached in the view's tag in the same way as
     * AddViewHolder.
     */
    public static class AddressViewHoler {
        private View lineView;
        private ImageButton startImage;
        private TextView textView;
        private TextView startAddress;
        private TextView startContact;
        private LinearLayout contentArea;
        private ImageButton addPhoneButton;

        public AddressViewHoler(View convertView) {

            lineView = convertView.findViewById(R.id.line);
            startImage = (ImageButton) convertView.findViewById(R.id.startImage);
            textView = (TextView) convertView.findViewById(R.id.text);
            startAddress = (TextView) convertView.findViewById(R.id.startAddress);
            startContact = (TextView) convertView.findViewById(R.id.startContact);
            contentArea = (LinearLayout) convertView.findViewById(R.id.contentArea);
            addPhoneButton = (ImageButton) convertView.findViewById(R.id.add_phone);
        }
    }

    private AddViewHolder getAddViewHolder(View convertView) {
        // The cast relies on view-type recycling, which hands back only placeholder rows here.
        AddViewHolder addViewHolder = (AddViewHolder) convertView.getTag();
        if (addViewHolder == null) {
            addViewHolder = new AddViewHolder(convertView);
            convertView.setTag(addViewHolder);
        }
        return addViewHolder;
    }

    private AddressViewHoler getAddressViewHolder(View convertView) {
        AddressViewHoler addressViewHolder = (AddressViewHoler) convertView.getTag();
        if (addressViewHolder == null) {
            addressViewHolder = new AddressViewHoler(convertView);
            convertView.setTag(addressViewHolder);
        }
        return addressViewHolder;
    }


    /**
     * Callbacks for route edits. Positions are indexes into this adapter's list as it stood when
     * the row was bound.
     */
    public interface AddressLinstener {
        void addStar();

        void addMid();

        void addEnd();

        void delete(int position);

        void update(int position);
    }

    /**
     * Receives a row's position and its phone when that row's phone button is tapped.
     */
    public interface AddPhoneListener {

        void phone(int position, String phone);
    }
}
