/*
 * Shows one order's driver on a Baidu map. onCreateView finds the views, sets up the map and
 * requests the driver location for GoodsFlowLocationActivity.goodsId through OrderRequest;
 * DriverInfoCallback handles the result. The callbacks and click listeners live outside this class
 * and reach its private state through the static get, set and call methods, so drawMarkers and
 * reverseGeocode run only when those classes call them. goods must be set before drawMarkers runs.
 * onDestroyView releases the overlays, the map view and the geocoder.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.ui.activity.GoodsFlowLocationActivity;

import unnamed.CallDriverClickListener;
import unnamed.DriverInfoCallback;
import unnamed.MapActionClickListener;
import unnamed.MapReverseGeocodeListener;

public class MapFragment extends BaseHeadLazyFragment {

    private View rootView;
    private TextView infoView;
    //百度地图
    private MapView mapView;
    //百度地图入口
    private BaiduMap baiduMap;
    //当前位置经纬度
    private LatLng currentLatLng;
    /**
     * Starts empty rather than null, so reading it before a reverse-geocode result arrives gives
     * an empty string.
     */
    private String addressDescription = "";
    //地址反解析
    private GeoCoder geoCoder;
    //地址反解析结果监听器
    OnGetGeoCoderResultListener geoCoderListener = new MapReverseGeocodeListener(this);
    private GoodsBean goods;
    private String distanceLabel;
    private SimpleDraweeView driverAvatar;
    private TextView driverNameView;
    private TextView driverScoresView;
    private TextView carDetailView;
    private TextView serverNumberView;
    private TextView addressView;
    private ImageButton phoneButton;
    private ImageButton refreshButton;
    private TextView licenseView;

    /**
     * Static accessors: outer listener and callback classes that receive this fragment use these
     * to read or replace its private fields and to call its private methods.
     */
    public static GoodsBean getGoods(MapFragment fragment) {
        return fragment.goods;
    }

    public static void setGoods(MapFragment fragment, GoodsBean goods) {
        fragment.goods = goods;
    }

    public static String getDistanceLabel(MapFragment fragment) {
        return fragment.distanceLabel;
    }

    public static void setDistanceLabel(MapFragment fragment, String distanceLabel) {
        fragment.distanceLabel = distanceLabel;
    }

    public static LatLng getCurrentLatLng(MapFragment fragment) {
        return fragment.currentLatLng;
    }

    public static void setCurrentLatLng(MapFragment fragment, LatLng latLng) {
        fragment.currentLatLng = latLng;
    }

    public static String getAddressDescription(MapFragment fragment) {
        return fragment.addressDescription;
    }

    public static void setAddressDescription(MapFragment fragment, String addressDescription) {
        fragment.addressDescription = addressDescription;
    }

    public static TextView getInfoView(MapFragment fragment) {
        return fragment.infoView;
    }

    public static TextView getAddressView(MapFragment fragment) {
        return fragment.addressView;
    }

    public static SimpleDraweeView getDriverAvatar(MapFragment fragment) {
        return fragment.driverAvatar;
    }

    public static TextView getDriverNameView(MapFragment fragment) {
        return fragment.driverNameView;
    }

    public static TextView getDriverScoresView(MapFragment fragment) {
        return fragment.driverScoresView;
    }

    public static TextView getCarDetailView(MapFragment fragment) {
        return fragment.carDetailView;
    }

    public static TextView getServerNumberView(MapFragment fragment) {
        return fragment.serverNumberView;
    }

    public static TextView getLicenseView(MapFragment fragment) {
        return fragment.licenseView;
    }

    public static void callLoadDriverLocation(MapFragment fragment) {
        fragment.loadDriverLocation();
    }

    public static void callReverseGeocode(MapFragment fragment, double lat, double lng) {
        fragment.reverseGeocode(lat, lng);
    }

    public static void callDrawMarkers(MapFragment fragment, LatLng latLng) {
        fragment.drawMarkers(latLng);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, and hideHeadArea then hides the base class's header.
        // findViews must run before setupMap, which uses mapView and the two buttons.
        rootView = inflater.inflate(R.layout.fragment_map, null);
        hideHeadArea();
        findViews();
        setupMap();
        loadDriverLocation();
        // onCreateView calls this before setting isPrepared, so the first condition in lazyLoad
        // holds and isHasLoad becomes true here.
        lazyLoad();
        isPrepared = true;
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // Sets isHasLoad when any of the three flags is false; with all three true it does
        // nothing.
        if (!isPrepared || !isVisible || !isHasLoad) {
            isHasLoad = true;
        }
    }

    private void loadDriverLocation() {
        // The progress dialog is shown before the request is queued. goodsId is read from a static
        // field of GoodsFlowLocationActivity, so it must already hold this order's id.
        showProgressDialog();
        addApiCall(OrderRequest.getDriverLocation(getActivity(), GoodsFlowLocationActivity.goodsId, new DriverInfoCallback(this)));
    }

    /**
     * 逆解析经纬度为文字地址
     */
    private void reverseGeocode(double lat, double lng) {
        // Each call creates a new GeoCoder, and the listener is attached before reverseGeoCode so
        // the result has a receiver. The geoCoder field keeps only the latest instance, which is
        // the one onDestroyView releases.
        geoCoder = GeoCoder.newInstance();
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(new LatLng(lat, lng));
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each step is guarded because the fields can be null; geoCoder, for one, exists only
        // after reverseGeocode has run. The listener is detached before destroy so a pending
        // result no longer reaches this fragment.
        if (baiduMap != null) {
            baiduMap.clear();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.setOnGetGeoCodeResultListener(null);
            geoCoder.destroy();
            geoCoder = null;
        }
    }

    /**
     * 添加地图Markers覆盖物
     */
    private void drawMarkers(LatLng latLng) {
        //设置Marker覆盖物的图标
        BitmapDescriptor carLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_car_location);
        //设置Marker覆盖物的位置坐标
        MarkerOptions carLocationOption = new MarkerOptions().position(latLng).icon(carLocationIcon);
        //在地图上添加Markder,并显示
        baiduMap.clear();

        // The earlier markers were cleared just above, so each call redraws the full set: the car
        // first, then the first pickup site, then every destination.
        baiduMap.addOverlay(carLocationOption);

        // Only the first fromSite gets a start marker, and an empty or null list skips it. Each
        // drawn site needs a non-null siteInfo.addressInfo.
        if (goods.fromSites != null && goods.fromSites.size() > 0) {
            BitmapDescriptor startLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_address_start);
            MarkerOptions startLocationOption = new MarkerOptions().position(new LatLng(goods.fromSites.get(0).siteInfo.addressInfo.lat, goods.fromSites.get(0).siteInfo.addressInfo.lng)).icon(startLocationIcon);
            baiduMap.addOverlay(startLocationOption);
        }

        if (goods.toSites != null) {
            for (int i = 0; i < goods.toSites.size(); i++) {
                BitmapDescriptor endLocationIcon = null;
                // The last destination gets the end icon and earlier ones get the middle icon.
                // With three toSites, indices 0 and 1 use ic_map_middle and index 2 uses
                // ic_address_end; a single destination gets only the end icon.
                if (i == goods.toSites.size() - 1) {
                    endLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_address_end);
                } else {
                    endLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_middle);
                }
                MarkerOptions endLocationOption = new MarkerOptions().position(new LatLng(goods.toSites.get(i).siteInfo.addressInfo.lat, goods.toSites.get(i).siteInfo.addressInfo.lng)).icon(endLocationIcon);
                baiduMap.addOverlay(endLocationOption);
            }
        }

        // Centres the map on the car position with an animation after all markers are added.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(u);
    }

    /**
     * 设置地图属性
     */
    private void setupMap() {
        //初始化百度地图
        baiduMap = mapView.getMap();
        //设置百度地图的显示模式（1：普通地图。2：卫星图。3：空白地图）
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //百度地图控件集合
        int childCount = mapView.getChildCount();
        //此处可以去掉百度地图上的缩放控件
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);
            // ZoomControls children are made INVISIBLE rather than removed, so they keep their
            // place but are not shown; other child views are left untouched.
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        // Both click listeners are built with this fragment, which the static accessors let them
        // act on.
        phoneButton.setOnClickListener(new CallDriverClickListener(this));
        refreshButton.setOnClickListener(new MapActionClickListener(this));
    }

    /**
     * Lookups search rootView, so findViews must run after the inflation in onCreateView.
     */
    private View findChildView(int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        mapView = (MapView) findChildView(R.id.mapView);
        infoView = (TextView) findChildView(R.id.info);
        driverAvatar = (SimpleDraweeView) findChildView(R.id.avatar);
        driverNameView = (TextView) findChildView(R.id.driver_name);
        driverScoresView = (TextView) findChildView(R.id.driver_scores);
        carDetailView = (TextView) findChildView(R.id.car_detail);
        addressView = (TextView) findChildView(R.id.addressInfo);
        serverNumberView = (TextView) findChildView(R.id.server_number);
        phoneButton = (ImageButton) findChildView(R.id.phone);
        refreshButton = (ImageButton) findChildView(R.id.refresh);
        licenseView = (TextView) findChildView(R.id.licenseId);
    }
}
