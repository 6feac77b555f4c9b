/*
 * Runs the first step of publishing goods: an editable route list, a distance readout and a
 * vehicle picker. The adapter's entity list always keeps the pickup point at index 0 and the
 * delivery point last, with any middle stops in between. Each address change arrives through
 * onActivityResult or the adapter's delete callback, edits that list and calls requestDistance.
 * requestDistance drops any chosen vehicle and starts a distance request. Submit checks both ends,
 * the vehicle and a positive distance, then hands sites, distance and vehicle to the host
 * activity's goToTwo.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.AddressPushListAdapter;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.bean.LatLng;
import com.sydanor.yundaona.customer.client.bean.SiteInfo;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.listener.SendStepListener;
import com.sydanor.yundaona.customer.client.ui.activity.AddressListActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SeleteCarActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.GoodsDistanceCallback;

public class PublicGoodsOneFragment extends BaseHeadLazyFragment implements View.OnClickListener, AddressPushListAdapter.AddressLinstener {

    private ListView addressListView;
    private Button submitButton;
    private AddressPushListAdapter addressAdapter;
    private TextView distanceText;
    private Button addMiddleButton;
    private TextView carSelectText;
    private SendStepListener sendStepListener;
    /**
     * Last stored route distance, or null until one is set through setDistance; showDistance
     * divides total by 1000 before labelling it kilometres.
     */
    private Distance distance;
    /**
     * Chosen vehicle; requestDistance resets it to null, so any route change forces the user to
     * pick again before submit passes.
     */
    private CarTypeBean carType;
    private View rootView;
    /**
     * Vehicle list returned by the picker, sent back to it on the next open; requestDistance
     * clears it when the route changes.
     */
    private List<CarTypeBean> carTypes;
    private ProgressBar progressBar;

    public static final int REQUEST_MIDDLE_POINT = 3;
    public static final int REQUEST_UPDATA_POINT = 5;
    public static final int REQUEST_SELETE_CAR = 6;
    /**
     * Values passed as "common_type_key" to the address screen: 1 for the pickup point, 2 for both
     * delivery and middle stops.
     */
    private int startAddressType = 1;
    private int endAddressType = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_public_goods_one, null);

        // The view returned by setContentView replaces rootView, so findView in bindViews searches
        // that returned tree.
        rootView = setContentView(rootView);
        hideHeadArea();
        // Must run before initContent, which sets listeners on these views and fills the adapter.
        bindViews();

        initContent();
        // The cast throws ClassCastException if the host activity does not implement
        // SendStepListener.
        sendStepListener = (SendStepListener) getActivity();

        return rootView;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == submitButton.getId()){

            // A missing addressInfo or a longitude of zero or less both count as "pickup not set".
            if(addressAdapter.entities.get(0).addressInfo == null || addressAdapter.entities.get(0).addressInfo.lng<=0){
                ToastHelper.ShowToast("设置提货点", getActivity());
                return;
            }

            // The last entry is the delivery point, whatever number of middle stops sit before it.
            if(addressAdapter.entities.get(addressAdapter.getCount()-1).addressInfo == null || addressAdapter.entities.get(addressAdapter.getCount()-1).addressInfo.lng<=0){
                ToastHelper.ShowToast("设置收货点", getActivity());
                return;
            }

            if(carType==null){
                ToastHelper.ShowToast("选择车体", getActivity());
                return;
            }
            // distance stays null until a distance result has been stored, for example while the
            // first request is still running.
            if(distance == null){
                ToastHelper.ShowToast("未知错误，请重试", getActivity());
                return;
            }

            if (distance.total<=0){
                ToastHelper.ShowToast("公里数不能小于 0", getActivity());
                return;
            }

            // Only index 0 becomes a from-site; every later entry, middle stops included, becomes
            // a to-site in list order, so [A, M, B] gives from [A] and to [M, B].
            List<SiteInfo> fromSites = new ArrayList<>();
            SiteInfo fromInfo = new SiteInfo();
            fromInfo.siteInfo = addressAdapter.entities.get(0);
            // siteInfo is the adapter's own bean, so siteId is written onto the list entries
            // themselves.
            fromInfo.siteInfo.siteId = fromInfo.siteInfo._id;
            fromSites.add(fromInfo);


            List<SiteInfo> toSites = new ArrayList<>();
            for(int i = 1 ;i< addressAdapter.entities.size();i++){
                SiteInfo toInfo = new SiteInfo();
                toInfo.siteInfo = addressAdapter.entities.get(i);
                toInfo.siteInfo.siteId = toInfo.siteInfo._id;
                toSites.add(toInfo);
            }

            sendStepListener.goToTwo(fromSites, toSites,distance,carType);
        }

        // 添加中途点
        if(view.getId() == addMiddleButton.getId()){
            // The cap counts pickup and delivery too, so at most three middle stops fit.
            if (addressAdapter.entities.size()>=5){
                ToastHelper.ShowToast("最多只能添加 5 个地址", getActivity());
                return;
            }

            Intent middelIntent = new Intent(getActivity(), AddressListActivity.class);
            middelIntent.putExtra("extras_address_title", "中途点");
            middelIntent.putExtra("common_type_key", endAddressType);
            startActivityForResult(middelIntent, REQUEST_MIDDLE_POINT);
        }

        // 选择车类型
        if(view.getId() == carSelectText.getId()){
            if (addressAdapter.entities.get(0).addressInfo==null){
                ToastHelper.ShowToast("设置提货点", getActivity());
                return;
            } else if (addressAdapter.entities.get(0).addressInfo.lng<=0){
                ToastHelper.ShowToast("设置提货点", getActivity());
                return;
            }

            if (addressAdapter.entities.get(addressAdapter.getCount()-1).addressInfo==null){
                ToastHelper.ShowToast("设置收货点", getActivity());
                return;
            } else if (addressAdapter.entities.get(addressAdapter.getCount()-1).addressInfo.lng<=0){
                ToastHelper.ShowToast("设置收货点", getActivity());
                return;
            }

            // A visible progress bar means a distance request is in flight, so distance may still
            // describe the old route.
            if (progressBar.getVisibility() == View.VISIBLE){
                ToastHelper.ShowToast("等待计算总公里数", getActivity());
                return;
            }

            if(distance == null){
                ToastHelper.ShowToast("未知错误", getActivity());
                return;
            }

            if (distance.total<=0){
                ToastHelper.ShowToast("公里数不能小于 0", getActivity());
                return;
            }


            Intent mIntent = new Intent(getActivity(), SeleteCarActivity.class);
            // 有车型数据就传递车型数据，否则传递总公里数和地址个数
            if (carTypes!=null&&carTypes.size()>0){
                mIntent.putExtra("extras_data", ConverUtil.objectToJson(carTypes));
            }else{
                mIntent.putExtra("extras_mile", distance.total);   // 总公里数
                mIntent.putExtra("extras_address_number", addressAdapter.getCount());  //地址个数
            }
            startActivityForResult(mIntent,REQUEST_SELETE_CAR);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_MIDDLE_POINT){
            if (resultCode == Activity.RESULT_OK){
                if (data != null) {
                    AddressBean middleAddressBean = (AddressBean) ConverUtil.jsonToBean(data.getStringExtra("extras_address"), AddressBean.class);

                    // Inserting at getCount()-1 keeps the delivery point last: [A, B] becomes [A,
                    // M, B].
                    addressAdapter.entities.add(addressAdapter.getCount()-1,middleAddressBean);
                    addressAdapter.notifyDataSetChanged();

                    //重新获取距离数据
                    requestDistance();

                    // Rerun because the row count changed and the list height is computed from it.
                    setListViewHeightBasedOnChildren(addressListView);
                }
            }
        }

        if (requestCode == REQUEST_UPDATA_POINT){
            if (resultCode == Activity.RESULT_OK){
                if (data != null) {
                    // The index is the one put in when the address screen was opened: 0 from
                    // addStar, the last index from addEnd, or the tapped index from update.
                    if (data.hasExtra("extras_address_index")){
                        int addressIndex = data.getExtras().getInt("extras_address_index");    //获取添加的index
                        AddressBean updataBean = (AddressBean) ConverUtil.jsonToBean(data.getStringExtra("extras_address"), AddressBean.class);
                        addressAdapter.entities.set(addressIndex,updataBean);
                        addressAdapter.notifyDataSetChanged();
                        //重新获取距离数据
                        requestDistance();

                        setListViewHeightBasedOnChildren(addressListView);
                    }
                }
            }
        }

        // 选择车型返回
        if (requestCode == REQUEST_SELETE_CAR){
            if (resultCode == Activity.RESULT_OK){
                if (data != null) {
                    carType = (CarTypeBean)ConverUtil.jsonToBean(data.getExtras().getString("extras_car"),CarTypeBean.class);
                    String carBodyName = "";
                    String carName = "";
                    int price = 0;
                    // Names of every selected body are concatenated, but price ends up as the last
                    // selected body's price; carName is only set inside the loop, so an empty
                    // carBodyList leaves it "".
                    for (int i = 0; i < carType.carBodyList.size(); i++) {
                        if (carType.carBodyList.get(i).isSelete){
                            carBodyName += carType.carBodyList.get(i).name;
                            price = carType.carBodyList.get(i).price;
                        }
                        carName = carType.name;
                    }
                    // Renders e.g. "Van Box 300元" with the price in orange.
                    carSelectText.setText(Html.fromHtml(carName+" "+carBodyName+" <font color='#fd9527'>"+price+"</font>元"));
                    // The full list is kept so reopening the picker reuses it instead of sending
                    // distance and address count.
                    carTypes = (List) ConverUtil.jsonToBeanList(data.getExtras().getString("extras_data"),CarTypeBean.class);
                }
            }
        }

    }

    private void requestDistance() {
        // A route change invalidates the previous vehicle choice and the cached list priced for
        // the old route.
        if (carType != null){
            carType = null;
        }

        if (carTypes!=null&&carTypes.size()!=0){
            carTypes.clear();
            carSelectText.setText("");
        }


        List<LatLng> startLatLng = new ArrayList<>();
        List<LatLng> toLatLng = new ArrayList<>();

        // Runs only when both ends have an _id; entries with longitude of zero or less are
        // skipped, index 0 goes to the start list and all others to the destination list.
        if (addressAdapter.entities.get(0)._id != null && addressAdapter.entities.get(addressAdapter.getCount()-1)._id != null){
            for(int i = 0; i< addressAdapter.entities.size(); i++){
                if (addressAdapter.entities.get(i).addressInfo.lng>0){
                    if (i==0)
                        startLatLng.add(new LatLng(addressAdapter.entities.get(i).addressInfo.lat,addressAdapter.entities.get(i).addressInfo.lng));
                    else
                        toLatLng.add(new LatLng(addressAdapter.entities.get(i).addressInfo.lat,addressAdapter.entities.get(i).addressInfo.lng));
                }
            }

            // A request is sent only with a start point and at least one destination; the visible
            // progress bar then blocks the vehicle picker in onClick.
            if(startLatLng.size()>0 && toLatLng.size()>0){
                progressBar.setVisibility(View.VISIBLE);
                // The callback is built around this fragment.
                addApiCall(PublishRequest.getAddressDistance(getActivity(), startLatLng,toLatLng, new GoodsDistanceCallback(this)));
            }
        }
    }


    /**
     * Opens the address screen for index 0 under REQUEST_UPDATA_POINT, so the result replaces the
     * pickup entry.
     */
    @Override
    public void addStar() {
        Intent updataIntent = new Intent(getActivity(), AddressListActivity.class);
        updataIntent.putExtra("extras_address_index", 0);
        updataIntent.putExtra("extras_address_title", "提货点");
        updataIntent.putExtra("common_type_key", startAddressType);
        startActivityForResult(updataIntent, REQUEST_UPDATA_POINT);
    }

    /**
     * Same as addStar but targets the last index, replacing the delivery entry.
     */
    @Override
    public void addEnd() {
        Intent addIntent = new Intent(getActivity(), AddressListActivity.class);
        addIntent.putExtra("extras_address_index", addressAdapter.getCount()-1);
        addIntent.putExtra("extras_address_title", "收货点");
        addIntent.putExtra("common_type_key", endAddressType);
        startActivityForResult(addIntent, REQUEST_UPDATA_POINT);
    }

    @Override
    public void addMid() {

    }

    /**
     * Title and type are chosen by position: first is pickup, last is delivery, anything between
     * is a middle stop; the current bean and its _id go along for editing.
     */
    @Override
    public void update(int index) {
        Intent updataIntent = new Intent(getActivity(), AddressListActivity.class);
        updataIntent.putExtra("extras_address", addressAdapter.entities.get(index).toJosn());
        updataIntent.putExtra("extras_address_index", index);

        if (index == 0){
            updataIntent.putExtra("extras_address_title", "提货点");
            updataIntent.putExtra("common_type_key", startAddressType);
        } else if (index == addressAdapter.getCount()-1){
            updataIntent.putExtra("extras_address_title", "收货点");
            updataIntent.putExtra("common_type_key", endAddressType);
        }else{
            updataIntent.putExtra("extras_address_title", "中途点");
            updataIntent.putExtra("common_type_key", endAddressType);
        }

        updataIntent.putExtra("extras_address_id", addressAdapter.entities.get(index)._id);
        startActivityForResult(updataIntent, REQUEST_UPDATA_POINT);
    }

    /**
     * Ends are replaced by a fresh bean rather than removed, so the list never drops below two
     * entries; a middle stop is removed, e.g. deleting index 1 of [A, M, B] leaves [A, B].
     */
    @Override
    public void delete(int index) {
        AddressBean emptyItemBean = new AddressBean();
        if (index == 0){
            addressAdapter.entities.set(0,emptyItemBean);
        } else if (index == addressAdapter.getCount()-1){
            addressAdapter.entities.set(addressAdapter.getCount()-1,emptyItemBean);
        }else{
            addressAdapter.entities.remove(index);
        }
        addressAdapter.notifyDataSetChanged();
        //重新获取距离数据
        requestDistance();

        setListViewHeightBasedOnChildren(addressListView);
    }

    /**
     * Static setters and getters take the fragment as argument, giving outside code access to its
     * private distance and progress bar.
     */
    public static Distance setDistance(PublicGoodsOneFragment fragment, Distance distance){
        fragment.distance = distance;
        return distance;
    }

    public static ProgressBar getProgressBar(PublicGoodsOneFragment fragment){
        return fragment.progressBar;
    }


    public static void showDistance(PublicGoodsOneFragment fragment){
        fragment.showDistance();
    }

    private void showDistance(){

        if(this.distance!=null){
            // e.g. a total of 12500 gives f = 12.5, which StringUntil.formatNumber formats before
            // it goes into the orange span.
            float f = this.distance.total/1000.0F;

            Logger.i("totle:"+this.distance.total);

            Logger.i("f:"+f);

            String distanceText = "总里程 <font color='#fd9527'>%s</font> 公里";
            String info = String.format(distanceText, StringUntil.formatNumber(f));
            this.distanceText.setText(Html.fromHtml(info));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || isVisible){
            return;
        }



    }

    private void initContent() {
        submitButton.setOnClickListener(this);
        carSelectText.setOnClickListener(this);
        addMiddleButton.setOnClickListener(this);

        addressAdapter = new AddressPushListAdapter(getActivity(),this);

        AddressBean startBean;
            // Uses the user's saved default pickup if any; otherwise a blank bean with an empty
            // AddressSiteBean, so addressInfo is not null and its longitude check reports "not
            // set".
            if (AccountHelper.getUser().defaultFromSite != null){
                startBean = AccountHelper.getUser().defaultFromSite;
            }else{
                startBean = new AddressBean();
                startBean.addressInfo = new AddressSiteBean();
            }

        AddressBean endBean;
            if (AccountHelper.getUser().defaultToSite != null){
                endBean = AccountHelper.getUser().defaultToSite;
            }else{
                endBean = new AddressBean();
                endBean.addressInfo = new AddressSiteBean();
            }

        // The list starts with exactly two entries: pickup then delivery.
        addressAdapter.entities.add(startBean);
        addressAdapter.entities.add(endBean);

        addressListView.setAdapter(addressAdapter);
        setListViewHeightBasedOnChildren(addressListView);

        // Hidden first; requestDistance shows it again only if it actually sends a request.
        progressBar.setVisibility(View.INVISIBLE);
        requestDistance();

        // Does nothing while distance is still null.
        showDistance();

    }

    /**
     * Height is fixed at 80dp per row plus dividers instead of measuring rows: 3 rows with a 2px
     * divider give 3×(80dp in px) + 2×2.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // 每一项按 80dp 计算高度
        int totalHeight = 0;
        for (int i = 0; i < listView.getCount(); i++) {
            totalHeight += (int)Unit.convertDpToPixel(80, getActivity());
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dvParam = listView.getDividerHeight();
        params.height = totalHeight + (listAdapter.getCount() - 1) * dvParam;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    private void bindViews() {
        this.addressListView = (ListView) findView(R.id.list);
        this.submitButton = (Button) findView(R.id.submit);
        this.distanceText = (TextView) findView(R.id.distance);
        addMiddleButton = (Button) findView(R.id.add_middle_address);
        this.carSelectText = (TextView) findView(R.id.car_selete);
        this.progressBar = (ProgressBar) findView(R.id.progress);

    }
}
