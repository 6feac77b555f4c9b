/*
 * Shows car types from entities, each row with a name, an icon picked from the type's id and its
 * isSelete flag, a price, and dimensions and load. Price, dimensions and load all come from the
 * first entry of the type's carBodyList. Because the icon is chosen from isSelete on every
 * getView, a changed flag shows once the row is bound again. Row holders are cached in the view
 * tag by getHolder.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

import java.util.ArrayList;
import java.util.List;

public class SelectCarTypeAdapter extends BaseAdapter {

    public List<CarTypeBean> entities;
    public LayoutInflater mInflater;
    public Context mContext;

    public SelectCarTypeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.entities = new ArrayList<>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_selete_car_type, null);
        }

        CarTypeHolder viewHolder = getHolder(convertView);

        CarTypeBean carType = entities.get(position);
        // A null name is set as empty text so a recycled row does not keep the previous type's
        // name.
        if (carType.name != null) {
            viewHolder.nameTv.setText(carType.name);
        } else {
            viewHolder.nameTv.setText("");
        }

        // A switch on a String compares with equals on the id, so carType.id must not be null or a
        // NullPointerException is thrown.
        if (carType.isSelete) {
            // Seven ids each map to a numbered selected drawable, but not in id order: "26" uses
            // drawable 3 and "27" uses drawable 2. Any other id falls back to the same drawable as
            // "96".
            switch (carType.id) {
                case "25":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_1_selected);
                    break;
                case "26":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_3_selected);
                    break;
                case "27":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_2_selected);
                    break;
                case "42":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_4_selected);
                    break;
                case "68":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_5_selected);
                    break;
                case "76":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_6_selected);
                    break;
                case "96":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_7_selected);
                    break;
                default:
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_7_selected);
                    break;
            }
        } else {
            // The unselected state uses the same id-to-number mapping with the normal drawables,
            // including the same fallback.
            switch (carType.id) {
                case "25":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_1_normal);
                    break;
                case "26":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_3_normal);
                    break;
                case "27":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_2_normal);
                    break;
                case "42":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_4_normal);
                    break;
                case "68":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_5_normal);
                    break;
                case "76":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_6_normal);
                    break;
                case "96":
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_7_normal);
                    break;
                default:
                    viewHolder.icon.setImageResource(R.drawable.ic_car_type_white_7_normal);
                    break;
            }
        }

        // Only the first body is read, so carBodyList must hold at least one entry, or get(0)
        // throws IndexOutOfBoundsException.
        viewHolder.priceTv.setText(String.format("%s", StringUntil.formatNumber(carType.carBodyList.get(0).price)));

        // The four values fill the pattern in order: length, width and height on the first line,
        // then load on the second.
        String carDesc = String.format("长宽高：%s x %s x %s\n车辆载重：%s", StringUntil.formatNumber(carType.carBodyList.get(0).carLong), StringUntil.formatNumber(carType.carBodyList.get(0).carWidth), StringUntil.formatNumber(carType.carBodyList.get(0).carHeight), StringUntil.formatNumber(carType.carBodyList.get(0).load));
        viewHolder.descTv.setText(carDesc);
        return convertView;
    }

    private CarTypeHolder getHolder(View convertView) {
        // Finds the holder in the view tag, creating and storing it on first use.
        CarTypeHolder viewHolder = (CarTypeHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new CarTypeHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }


    class CarTypeHolder {
        private ImageView icon;
        private TextView nameTv;
        private TextView priceTv;
        private TextView descTv;

        public CarTypeHolder(View itemView) {
            icon = itemView.findViewById(R.id.img_car_type);
            nameTv = itemView.findViewById(R.id.car_name);
            priceTv = itemView.findViewById(R.id.starting_price);
            descTv = itemView.findViewById(R.id.car_desc);
        }
    }

}
