/*
 * Shows the details of one order, fetched by the id passed in the launching intent. onCreate sets
 * up the header and views, shows a loading state and queues the detail request, whose callback
 * object receives this activity. The private text views, the adapter and the goods field are
 * exposed through static getters and setGoods, so code outside the class can read and fill them.
 * invokeFinish lets that code close the screen.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.GoodsDetailAdapter;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.view.MyListViewForScroll;

import unnamed.GoodsDetailClickListener;
import unnamed.GoodsDetailLoadCallBack;

public class GoodsDetailActivity extends BaseHeadActivity
{
    /**
     * Key under which the launching intent must put the order id. loadGoodsDetail reads it through
     * getExtras, which returns null when the intent carries no extras at all.
     */
    public static final String EXTRA_GOODS_ID = "extra_goods_id";

    private TextView uuidView;
    private TextView goodsInfoView;
    private TextView carInfoView;
    private TextView totalMoneyView;
    private TextView totalMileView;
    private TextView specialView;
    private TextView pickTimeView;
    private TextView payWayView;
    private TextView takeWordsView;
    private ScrollView scrollView;
    private MyListViewForScroll listView;

    private GoodsDetailAdapter adapter;
    /**
     * Null until something stores a bean through setGoods; getGoods returns whatever was stored
     * last.
     */
    private GoodsBean goods;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        showTitle(R.string.title_activity_goods_detail);
        showBackButton(new GoodsDetailClickListener(this));
        setContentView(R.layout.activity_goods_detail);
        initViews();
        // initViews runs before the request is queued, so the views and adapter already exist
        // whenever the reply comes back.
        showLoading();
        loadGoodsDetail();
    }

    /**
     * A missing id string under the key is passed on as null to getOrderDetail.
     */
    private void loadGoodsDetail()
    {
        /// 获取订单详情数据
        addApiCall(OrderRequest.getOrderDetail(mContext, getIntent().getExtras().getString(
                EXTRA_GOODS_ID), new GoodsDetailLoadCallBack(this)));
    }

    private void initViews()
    {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        uuidView = (TextView) findViewById(R.id.uuid);
        goodsInfoView = (TextView) findViewById(R.id.goods_info);
        carInfoView = (TextView) findViewById(R.id.car_info);
        totalMoneyView = (TextView) findViewById(R.id.total_moeny);
        totalMileView = (TextView) findViewById(R.id.total_mile);
        payWayView = (TextView) findViewById(R.id.pay_way);
        specialView = (TextView) findViewById(R.id.special);
        pickTimeView = (TextView) findViewById(R.id.pick_time);
        takeWordsView = (TextView) findViewById(R.id.take_words);
        listView = (MyListViewForScroll) findViewById(R.id.list_view);
        // The adapter is created with only a context and attached before any order data has
        // arrived.
        adapter = new GoodsDetailAdapter(mContext);
        listView.setAdapter(adapter);
        // After the refresh, the scroll view is moved to offset (10, 10), which is close to its
        // top-left corner.
        adapter.notifyDataSetChanged();
        /// 调整滚动视图的位置
        scrollView.smoothScrollTo(10, 10);
    }


    private void finishActivity()
    {
        finish();
    }

    public static GoodsBean getGoods(GoodsDetailActivity activity)
    {
        return activity.goods;
    }

    /**
     * Stores the bean and returns the same reference, so a caller can assign it and use it in one
     * expression.
     */
    public static GoodsBean setGoods(GoodsDetailActivity activity, GoodsBean goods)
    {
        activity.goods = goods;
        return goods;
    }

    /**
     * finishActivity only calls finish; this wrapper lets code outside the class close the screen.
     */
    public static void invokeFinish(GoodsDetailActivity activity){
        activity.finishActivity();
    }

    public static GoodsDetailAdapter getAdapter(GoodsDetailActivity activity){
        return activity.adapter;
    }

    /**
     * Each view getter returns the live reference, which is null until initViews has run.
     */
    public static TextView getPickTimeView(GoodsDetailActivity activity){
        return activity.pickTimeView;
    }

    public static TextView getUuidView(GoodsDetailActivity activity){
        return activity.uuidView;
    }

    public static TextView getGoodsInfoView(GoodsDetailActivity activity){
        return activity.goodsInfoView;
    }

    public static TextView getCarInfoView(GoodsDetailActivity activity){
        return activity.carInfoView;
    }

    public static TextView getTotalMoneyView(GoodsDetailActivity activity){
        return activity.totalMoneyView;
    }

    public static TextView getTotalMileView(GoodsDetailActivity activity){
        return activity.totalMileView;
    }

    public static TextView getSpecialView(GoodsDetailActivity activity){
        return activity.specialView;
    }

    public static TextView getTakeWordsView(GoodsDetailActivity activity){
        return activity.takeWordsView;
    }

    public static TextView getPayWayView(GoodsDetailActivity activity){
        return activity.payWayView;
    }
}
