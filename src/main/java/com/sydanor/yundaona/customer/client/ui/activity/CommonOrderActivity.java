/*
 * Shows the user's saved orders as a paged list with single selection, and turns the chosen one
 * into a detail request on submit. The first page is requested from initViews. Later pages are
 * requested when scrolling stops with the footer in view, guarded by the loading and noMore flags
 * that the static setLoading and showNoMore methods let outside code change. Private state is
 * exposed through those static methods to code that holds only an activity reference. The activity
 * stays registered on the default EventBus from onCreate to onDestroy, so alias changes posted
 * elsewhere update matching rows while it lives.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.CommonOrderAdapter;
import com.sydanor.yundaona.customer.client.eventbus.CommonOrderAilasChangeEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.server.CancelCollcetOrderIntentService;
import com.sydanor.yundaona.customer.client.ui.dialog.UnPayDialog;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import unnamed.CommonOrderSubmitCallback;
import unnamed.CommonOrderClickListener;
import unnamed.CommonOrderListRefreshCallback;
import unnamed.CommonOrderListLoadMoreCallback;

public class CommonOrderActivity extends BaseHeadActivity implements View.OnClickListener, AbsListView.OnScrollListener, CommonOrderAdapter.Linstener {
    //声明需要显示的数据列表
    private ListView orderList;
    //记录列表的滚动状态
    private int scrollState;

    private CommonOrderAdapter adapter;

    //记录当前页码
    private int pageIndex = 1;
    //记录每页显示的最大行数
    private int pageSize = 20;
    //上拉加载部分
    private View loadMoreArea;
    //加载更多的进度条
    private ProgressBar loadMoreProgress;
    //加载更多的提示文本
    private TextView loadMoreText;
    //底部按钮部分
    private View divideLine;
    private Button submitButton;
    private UnPayDialog unPayDialog;
    //标示列表是否在加载中
    private boolean loading;
    //标示列表是否还有更多
    private boolean noMore;

    //列表模式
    private int mode = MODE_CREATE;
    /**
     * Values for the mode field. onCreate replaces the MODE_CREATE default with the EXTRAS_MODE
     * extra when present, and the field is read only through getMode.
     */
    public static final int MODE_CREATE = 1;
    public static final int MODE_RETURN = 2;
    public static final String EXTRAS_MODE = "extras_mode";
    public static final String EXTRAS_SELECT_ID = "extras_id";
    /**
     * Comes from the EXTRAS_SELECT_ID extra and is read only through getOrderId.
     */
    private String orderId; //选中的id

    /**
     * The static methods below give outside code that holds an activity reference access to its
     * private fields and methods.
     */
    public static void closePage(CommonOrderActivity activity) {
        activity.finishPage();
    }

    public static CommonOrderAdapter getAdapter(CommonOrderActivity activity) {
        return activity.adapter;
    }

    public static View getLoadMoreArea(CommonOrderActivity activity) {
        return activity.loadMoreArea;
    }

    public static int getMode(CommonOrderActivity activity) {
        return activity.mode;
    }

    public static String getOrderId(CommonOrderActivity activity) {
        return activity.orderId;
    }

    public static int getPageSize(CommonOrderActivity activity) {
        return activity.pageSize;
    }

    public static void setLoading(CommonOrderActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static void showNoMore(CommonOrderActivity activity) {
        activity.showNoMore();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Both extras are optional; missing ones leave mode at MODE_CREATE and orderId null.
        if (getIntent().hasExtra(EXTRAS_MODE)) {
            mode = getIntent().getExtras().getInt(EXTRAS_MODE);
        }
        if (getIntent().hasExtra(EXTRAS_SELECT_ID)) {
            orderId = getIntent().getExtras().getString(EXTRAS_SELECT_ID);
        }

        setContentView(R.layout.activity_common_order);

        // bindViews must run first, because initViews adds the footer to orderList and sets its
        // adapter.
        bindViews();     //拿到控件
        initViews();    //控件赋值

        // This is paired with the unregister in onDestroy, so the bus drops the activity when it
        // is destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * Copies the new alias onto every row whose _id matches the event's id. The loop does not stop
     * at the first match, and the list is redrawn after each match.
     */
    public void onEventMainThread(CommonOrderAilasChangeEvent event) {
        if (adapter != null && adapter.entities != null) {
            for (int i = 0; i < adapter.entities.size(); i++) {
                if (adapter.entities.get(i)._id.equals(event.id)) {
                    adapter.entities.get(i).alias = event.alias;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // The dialog is dismissed only if onClick created it and it is still showing.
        if (unPayDialog != null && unPayDialog.isVisible()) {
            unPayDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            //有未付款到话不能更改
            //判断被选中到订单号
            int selectIndex = -1;
            // select keeps at most one row selected, so the first selected row found is the chosen
            // one; -1 means none is selected.
            for (int i = 0; i < adapter.entities.size(); i++) {
                if (adapter.entities.get(i).isSelect) {
                    selectIndex = i;
                    break;
                }
            }
            if (selectIndex > -1) {
                // An unpaid order blocks the submit: a dialog for the first unpaid order is shown
                // instead of loading the chosen order's detail.
                if (CommonHelper.checkHasUnPayOrder(mContext)) {
                    unPayDialog = UnPayDialog.create(AccountHelper.getFirstUnPayOrderId());
                    unPayDialog.show(getSupportFragmentManager(), "dialog");
                } else {
                    showProgressBar("正确加载…");
                    addApiCall(OrderRequest.getOrderDetail(mContext, adapter.entities.get(selectIndex)._id, new CommonOrderSubmitCallback(this)));
                }
            } else {
                ToastHelper.ShowToast("请先选择", mContext);
            }


        }
    }

    //关闭页面
    private void finishPage() {
        finish();
    }

    private void initViews() {
        //显示标题
        showTitle(R.string.title_activity_common_order);
        //显示标题处的返回按钮
        showBackButton(new CommonOrderClickListener(this));

        addFooter();
        //拿到列表适配器
        adapter = new CommonOrderAdapter(mContext, this);

        orderList.setAdapter(adapter);
        orderList.setEmptyView(findViewById(R.id.emptyView));

        //加载初始页信息
        showLoading();
        // The first page is always page 1, and its result goes to the refresh callback rather than
        // the load-more callback.
        addApiCall(AccountRequest.getOrderCollectListAll(mContext, pageSize, 1, new CommonOrderListRefreshCallback(this)));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        checkLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void checkLoadMore() {
        // getCount includes the footer row, so the last visible position equals getCount()-1 only
        // when the footer is on screen. Example: 20 rows plus the footer give a count of 21, and
        // loading starts once position 20 is visible and scrolling has stopped.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && orderList.getLastVisiblePosition() == orderList.getCount() - 1
                && !loading && !noMore) {
            loading = true;
            loadNextPage();
        }
    }

    private void loadNextPage() {
        // The page number comes from the rows already in the adapter. With pageSize 20, 20 rows
        // give page 2 and 40 rows give page 3.
        pageIndex = (adapter.getCount() / pageSize) + 1;
        Logger.i("pageindex" + pageIndex);
        loadMoreArea.setVisibility(View.VISIBLE);
        addApiCall(AccountRequest.getOrderCollectListAll(mContext, pageSize, pageIndex, new CommonOrderListLoadMoreCallback(this)));
    }

    private void showNoMore() {
        // Hiding the whole load-more area leaves no footer content visible once the end is
        // reached.
        noMore = true;
        loadMoreText.setText("没有更多了");
        loadMoreProgress.setVisibility(View.GONE);
        loadMoreArea.setVisibility(View.GONE);
    }

    private void addFooter() {
        // This runs before setAdapter in initViews; older Android releases reject addFooterView
        // once an adapter is set.
        View listFooter = getLayoutInflater().inflate(R.layout.item_foot_loading, null);
        loadMoreText = (TextView) listFooter.findViewById(R.id.text);
        loadMoreArea = listFooter.findViewById(R.id.loadMoreArea);
        loadMoreProgress = (ProgressBar) listFooter.findViewById(R.id.progress);
        //添加,+=底部的布局+=
        orderList.addFooterView(listFooter);
        // The footer stays hidden until loadNextPage shows it.
        loadMoreArea.setVisibility(View.GONE);
        orderList.setOnScrollListener(this);
    }

    private void bindViews() {
        orderList = (ListView) findViewById(R.id.order_list);
        divideLine = findViewById(R.id.divide_line);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void viewDetail(int position) {
        CommonOrderDetailActivity.openAcitivty(mContext, adapter.entities.get(position));
    }

    @Override
    public void select(int position) {
        //把当前选中的设置位true其余的位false
        if (adapter.entities.get(position).isSelect) {
            adapter.entities.get(position).isSelect = false;
        } else {
            for (int i = 0; i < adapter.entities.size(); i++) {
                adapter.entities.get(i).isSelect = false;
            }
            adapter.entities.get(position).isSelect = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void delete(int position) {
        // The service gets the row's id before the row is removed, because after removal the
        // position would point at a different entry or past the end.
        CancelCollcetOrderIntentService.start(mContext, adapter.entities.get(position)._id);
        adapter.entities.remove(position);
        adapter.notifyDataSetChanged();
    }

}
