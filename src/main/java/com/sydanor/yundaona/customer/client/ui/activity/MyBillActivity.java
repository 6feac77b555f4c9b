/*
 * Shows the user's bills as a paged, expandable list inside a pull-to-refresh layout. onCreate
 * binds the views, requests the first page at offset 0 and then makes the activity the refresh
 * layout's delegate. Pulling down requests offset 0 again, with a refresh callback. Loading more
 * uses the adapter's current group count as the offset, so the next request starts after whatever
 * is already shown. The static accessors let code outside the class reach the private views, the
 * adapter and the close method, given an instance.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.MyBillAdapter;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.view.AnimatedExpandableListView;

import unnamed.BillClickListener;
import unnamed.BillLoadCallBack;
import unnamed.BillChildClickListener;
import unnamed.BillGroupClickListener;
import unnamed.BillRefreshCallBack;
import unnamed.BillLoadMoreCallBack;

public class MyBillActivity extends BaseHeadActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private MyBillAdapter adapter;
    private AnimatedExpandableListView listView;
    private BGARefreshLayout refreshLayout;

    /**
     * Number of bills asked for in each request, for the first page, refresh and load-more alike.
     */
    private int pageSize = 10;
    /**
     * Offset of the next page. It is overwritten from the adapter on every load-more, so after two
     * full pages of 10 it becomes 20.
     */
    private int loadedCount = 0;

    public static void finishActivity(MyBillActivity activity) {
        activity.closeActivity();
    }

    public static MyBillAdapter getAdapter(MyBillActivity activity) {
        return activity.adapter;
    }

    public static AnimatedExpandableListView getListView(MyBillActivity activity) {
        return activity.listView;
    }

    public static BGARefreshLayout getRefreshLayout(MyBillActivity activity) {
        return activity.refreshLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // findViews must run before loadBills and setupRefreshLayout, because both use listView and
        // refreshLayout, which are only bound there.
        setContentView(R.layout.activity_my_bill);

        showTitle(R.string.title_activity_my_bill);
        //关闭当前界面
        showBackButton(new BillClickListener(this));
        //实例化控件
        findViews();

        showLoading();
        loadBills();
        setupRefreshLayout();
    }

    private void setupRefreshLayout() {
        refreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, which is what lets
        // onBGARefreshLayoutBeginLoadingMore fire at all.
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(mContext, true);
        refreshLayout.setRefreshViewHolder(holder);
    }

    private void loadBills() {
        //加载第一页数据
        showLoading();
        // The first page always starts at offset 0. The list's click listeners are attached right
        // after this request is queued.
        addApiCall(OrderRequest.getMyBill(mContext, pageSize, 0, new BillLoadCallBack(this)));
        listView.setOnChildClickListener(new BillChildClickListener(this));
        listView.setOnGroupClickListener(new BillGroupClickListener(this));
    }

    private void closeActivity() {
        finish();
    }

    private void findViews() {
        listView = (AnimatedExpandableListView) findViewById(R.id.list_view);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        adapter = new MyBillAdapter(mContext);
        // The adapter starts empty. Rows appear only once a request callback fills it.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //加载第一页数据
        showProgressBar("更新中");
        addApiCall(OrderRequest.getMyBill(mContext, pageSize, 0, new BillRefreshCallBack(this)));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //加载下一页数据
        loadedCount = adapter.getGroupCount();
        // The offset is taken from the adapter instead of being counted here, so it stays right
        // even after a refresh has replaced the list.
        addApiCall(OrderRequest.getMyBill(mContext, pageSize, loadedCount, new BillLoadMoreCallBack(this)));
        // Returning true tells the refresh layout that loading more has started and is being
        // handled.
        return true;
    }

}
