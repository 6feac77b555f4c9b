/*
 * Lists drivers from entities with avatar, name, credit score, plate and car description, finished
 * order count, and a checkbox that mirrors isSelect. The car description is rebuilt on each
 * getView from AccountHelper's config: the driver's car type id picks a type name, and its body id
 * adds a body name. The adapter sets no click handlers; the checkbox reflects only the bean's
 * flag. Row holders are cached in the view tag by getHolder.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectDriverAdapter extends BaseAdapter {

    public List<DriverBean> entities;
    public LayoutInflater mInflater;
    public Context mContext;

    public SelectDriverAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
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
            convertView = mInflater.inflate(R.layout.item_list_choose_common_driver, null);
        }

        DriverHolder viewHolder = getHolder(convertView);
        DriverBean driver = entities.get(position);
        // Only a non-null avatar is set; with null, the image the reused view already holds is
        // left in place.
        if (driver.avatar != null) {
            Uri uri = Uri.parse(driver.avatar);
            viewHolder.avatarView.setImageURI(uri);
        }

        viewHolder.nameTv.setText(driver.name);
        // One decimal place, rounded, in the default locale, so a credit of 4.86 shows as "4.9".
        viewHolder.scoresTv.setText(String.format("%.1f", driver.credit));

        String carBody = "";
        ConfigBean configBean = AccountHelper.getConfigBean();
        // Each type whose id equals the driver's carType sets carBody to its name plus two spaces,
        // then appends every matching body name. With type "X" and body "Y", the line reads plate,
        // two spaces, "X  Y". With no matching type, carBody stays empty and the line is the plate
        // followed by two spaces.
        if (configBean != null && configBean.carType.size() != 0) {
            for (int i = 0; i < configBean.carType.size(); i++) {
                if (configBean.carType.get(i).id.equals(driver.carInfo.carType)) {
                    carBody = configBean.carType.get(i).name + "  ";
                    for (int i2 = 0; i2 < configBean.carType.get(i).carBodyList.size(); i2++) {
                        if (configBean.carType.get(i).carBodyList.get(i2).id.equals(driver.carInfo.carBody)) {
                            carBody += configBean.carType.get(i).carBodyList.get(i2).name;
                        }
                    }
                }
            }
        }
        viewHolder.carDetailTv.setText(driver.carInfo.plateId + "  " + carBody);
        // %.0f rounds to a whole number, so 12.0 shows as "12".
        viewHolder.serverNumberTv.setText(String.format("已服务 %.0f 单", driver.finishedBills));

        // Both branches set the state so a recycled checkbox never keeps the previous driver's
        // check.
        if (driver.isSelect) {
            viewHolder.selectBox.setChecked(true);
        } else {
            viewHolder.selectBox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Finds the holder in the view tag, creating and storing it on first use.
     */
    private DriverHolder getHolder(View convertView) {
        DriverHolder viewHolder = (DriverHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new DriverHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    class DriverHolder {
        private SimpleDraweeView avatarView;
        private TextView nameTv;
        private TextView scoresTv;
        private TextView carDetailTv;
        private TextView serverNumberTv;
        private CheckBox selectBox;

        public DriverHolder(View itemView) {
            avatarView = itemView.findViewById(R.id.driver_avatar);
            nameTv = itemView.findViewById(R.id.driver_name);
            scoresTv = itemView.findViewById(R.id.driver_scores);
            carDetailTv = itemView.findViewById(R.id.car_detail);
            serverNumberTv = itemView.findViewById(R.id.server_number);
            selectBox = itemView.findViewById(R.id.is_select);
        }
    }

}
