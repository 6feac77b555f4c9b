/*
 * Binds the same driver row layout as the list version, here for a RecyclerView. The only holder
 * type is DriverViewHolder, whatever the view type. Binding fills avatar, name, credit, plate with
 * car description built from AccountHelper's config, finished count and check state from isSelect.
 * Each bind also gives the row's item area a click listener built from this adapter and the driver
 * bean itself, not the position.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectDriverClickListener;

public class SelectDriverRecyclerAdapter extends RecyclerView.Adapter {

    public static List<String> message = new ArrayList<>();

    private Context context;
    public List<DriverBean> entities;
    public LayoutInflater mInflater;


    public SelectDriverRecyclerAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's root layout_
        // attributes and leaves attaching to the RecyclerView.
        RecyclerView.ViewHolder holder = new DriverViewHolder(mInflater.inflate(R.layout.item_list_choose_common_driver, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a DriverViewHolder, so this check passes
        // for each bind.
        if (holder instanceof DriverViewHolder) {
            DriverBean driver = entities.get(position);
            if (driver.avatar != null) {
                Uri uri = Uri.parse(driver.avatar);
                ((DriverViewHolder) holder).avatarView.setImageURI(uri);
            }

            ((DriverViewHolder) holder).nameTv.setText(driver.name);
            ((DriverViewHolder) holder).scoresTv.setText(String.format("%.1f", driver.credit));

            // For each type whose id equals the driver's carType, carBody becomes its name plus
            // two spaces, then every body whose id equals carBody appends its name. With no match
            // it stays empty, so the line is the plate followed by two spaces.
            String carBody = "";
            ConfigBean configBean = AccountHelper.getConfigBean();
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
            ((DriverViewHolder) holder).carDetailTv.setText(driver.carInfo.plateId + "  " + carBody);
            ((DriverViewHolder) holder).serverNumberTv.setText(String.format("已服务 %.0f 单", driver.finishedBills));

            // Both branches set the checkbox so recycled rows do not carry the previous check. The
            // click listener set after this gets the driver object, so it stays tied to that bean
            // even if rows move.
            if (driver.isSelect) {
                ((DriverViewHolder) holder).selectBox.setChecked(true);
            } else {
                ((DriverViewHolder) holder).selectBox.setChecked(false);
            }
            ((DriverViewHolder) holder).itemArea.setOnClickListener(new SelectDriverClickListener(SelectDriverRecyclerAdapter.this, driver));
        }
    }

    @Override
    public int getItemCount() {
        // entities must stay non-null, since its size is read directly.
        return entities.size();
    }


    /**
     * Looks up the row's views once, when the holder is created; item_area is the part that
     * receives clicks.
     */
    class DriverViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemArea;
        private SimpleDraweeView avatarView;
        private TextView nameTv;
        private TextView scoresTv;
        private TextView carDetailTv;
        private TextView serverNumberTv;
        private CheckBox selectBox;

        public DriverViewHolder(View itemView) {
            super(itemView);
            itemArea = itemView.findViewById(R.id.item_area);
            avatarView = itemView.findViewById(R.id.driver_avatar);
            nameTv = itemView.findViewById(R.id.driver_name);
            scoresTv = itemView.findViewById(R.id.driver_scores);
            carDetailTv = itemView.findViewById(R.id.car_detail);
            serverNumberTv = itemView.findViewById(R.id.server_number);
            selectBox = itemView.findViewById(R.id.is_select);
        }
    }


}
