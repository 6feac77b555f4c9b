/*
 * Shows on-duty and off-duty drivers in one list, the working list first and the closed list after
 * it, so each position maps into one of the two lists. Each row shows a status badge on the first
 * driver of each section, the name, rating, plate and vehicle type, the finished order count and
 * the avatar. It also wires a call button and a swipe-to-delete action. The vehicle type names
 * come from the ConfigBean held by AccountHelper, matched against the driver's carInfo ids. Click
 * handling is handed to CommonDriverCallListener and CommonDriverDeleteListener with the driver
 * and its position.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonDriverCallListener;
import unnamed.CommonDriverDeleteListener;

/**
 * 功能：常用司机 Adapter
 */
public class CommonDriverAdapter extends BaseAdapter {
    private Context context;
    public LayoutInflater mInflater;
    public List<DriverBean> workingDriver;
    public List<DriverBean> closedDriver;

    /**
     * Static accessor for the private context, for code that only holds an adapter reference.
     */
    public static Context getContext(CommonDriverAdapter adapter) {
        return adapter.context;
    }

    public CommonDriverAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        workingDriver = new ArrayList<>();
        closedDriver = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The row count is both lists together, e.g. 2 working and 3 closed give 5 rows.
        return workingDriver.size() + closedDriver.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a driver bean, so callers must map positions
        // back to the two lists.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_list_common_driver, null);

        DriverHolder holder = getHolder(convertView);
        DriverBean driver = null;
        // Positions below the working count read the working list, and the rest are shifted down
        // into the closed list: with 2 working drivers, position 2 reads closedDriver.get(0).
        if (i < workingDriver.size()) {
            driver = workingDriver.get(i);
        } else if (i >= workingDriver.size())
        {
            driver = closedDriver.get(i-workingDriver.size());
        }

        //显示司机当前用户状态
        if(workingDriver.size()>0 && i == 0) {
            holder.stateBadge.setText("上班中");
            holder.stateBadge.setVisibility(View.VISIBLE);
        }else if(closedDriver.size()>0 && i == workingDriver.size()){
            holder.stateBadge.setText("下班中");
            holder.stateBadge.setVisibility(View.VISIBLE);
        }else{
            holder.stateBadge.setVisibility(View.GONE);
        }

        //显示司机名，只能显示3个字
        if(driver.name.length()>3){
            holder.driverName.setText(driver.name.substring(0,3));
        }else{
            holder.driverName.setText(driver.name);
        }

        //显示司机服务评分
        holder.driverScores.setText(String.format("%.1f", driver.credit));

        //显示司机车辆信息
        ConfigBean config = AccountHelper.getConfigBean();
        String carType = "";
        // Looks through every configured type whose id matches the driver's carType and appends
        // the name of each matching body; the result is like "TypeName  BodyName". It stays empty
        // if the config is missing or nothing matches.
        if(config!=null && config.carType.size()!=0){
            for (int a = 0; a<config.carType.size(); a++) {
                if (config.carType.get(a).id.equals(driver.carInfo.carType)) {
                    carType = config.carType.get(a).name+"  ";
                    for (int j = 0; j<config.carType.get(a).carBodyList.size(); j++) {
                        if (config.carType.get(a).carBodyList.get(j).id.equals(driver.carInfo.carBody)) {
                            carType = carType + config.carType.get(a).carBodyList.get(j).name;
                        }
                    }
                }
            }
        }

        //显示司机车辆车牌
        holder.carDetail.setText(driver.carInfo.plateId+"  "+carType);

        // finishedBills is formatted with no decimals, e.g. 12.0 becomes "已服务 12 单".
        holder.serverNumber.setText(String.format("已服务 %.0f 单", driver.finishedBills));

        // A null avatar clears the image view.
        if (driver.avatar != null)
        {
            holder.avatar.setImageURI(Uri.parse(driver.avatar));
        }
        else
        {
            // The null is cast to Uri so the call picks the Uri overload of setImageURI.
            holder.avatar.setImageURI((Uri) null);
        }

        // A new listener is made on each bind, so a recycled row always acts on the driver it
        // currently shows.
        holder.callPhone.setOnClickListener(new CommonDriverCallListener(CommonDriverAdapter.this, driver));

        //添加侧滑删除
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // The drag target is the child tagged "Bottom" inside the swipe layout; addDrag runs again
        // on every bind, including recycled views.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewWithTag("Bottom"));
        // The delete listener gets the combined position i, not an index into either list.
        holder.deleteText.setOnClickListener(new CommonDriverDeleteListener(CommonDriverAdapter.this, driver, i));
        return convertView;
    }

    /**
     * Caches the holder in the view tag so the ten findViewById lookups run only when a view is
     * first inflated.
     */
    private DriverHolder getHolder(View view) {
        DriverHolder holder = (DriverHolder) view.getTag();
        if(holder == null) {
            holder = DriverHolder.create(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class DriverHolder {
        public final TextView driverState;
        public final SimpleDraweeView avatar;
        public final TextView driverName;
        public final TextView driverScores;
        public final TextView carDetail;
        public final TextView serverNumber;
        public final ImageButton callPhone;
        public final TextView deleteText;
        public final SwipeLayout swipeLayout;
        public final TextView stateBadge;

        /**
         * Private so holders are only built by create, which does the view lookups.
         */
        private DriverHolder(SwipeLayout swipeLayout, TextView deleteText, TextView driverState, SimpleDraweeView avatar, TextView driverName, TextView driverScores, TextView carDetail, TextView serverNumber, ImageButton callPhone, TextView stateBadge) {
            this.driverState = driverState;
            this.avatar = avatar;
            this.driverName = driverName;
            this.driverScores = driverScores;
            this.carDetail = carDetail;
            this.serverNumber = serverNumber;
            this.callPhone = callPhone;
            this.deleteText = deleteText;
            this.swipeLayout = swipeLayout;
            this.stateBadge = stateBadge;
        }

        public static DriverHolder create(View view) {
            SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            TextView deleteText = (TextView) view.findViewById(R.id.delete);
            SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.driver_avatar);
            TextView driverName = (TextView) view.findViewById(R.id.driver_name);
            TextView driverScores = (TextView) view.findViewById(R.id.driver_scores);
            TextView carDetail = (TextView) view.findViewById(R.id.car_detail);
            TextView serverNumber = (TextView) view.findViewById(R.id.server_number);
            TextView driverState = (TextView) view.findViewById(R.id.driver_state);
            // Both stateBadge and driverState are looked up from driver_state, so they refer to
            // the same view.
            TextView stateBadge = (TextView) view.findViewById(R.id.driver_state);
            ImageButton callPhone = (ImageButton) view.findViewById(R.id.call_phone);
            return new DriverHolder(swipeLayout, deleteText, driverState, avatar, driverName, driverScores, carDetail, serverNumber, callPhone, stateBadge);
        }
    }
}
