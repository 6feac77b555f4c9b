/*
 * Shows the wallet transaction history as a paged list. onCreate looks up the list, then setUpList
 * adds a footer, attaches the adapter and requests page 1. Later pages are requested from
 * onScrollStateChanged when scrolling stops on the last row. The loading and noMore flags gate
 * those requests. The static accessors let the separate callback classes read the adapter, page
 * size and footer, clear loading, or mark the end of data, so a callback has to reset loading or
 * no further page is requested.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.WalletBillAdapter;
import com.sydanor.yundaona.customer.client.http.request.WalletRequest;

import unnamed.WalletBillCloseListener;
import unnamed.WalletBillRefreshCallback;
import unnamed.WalletBillLoadMoreCallback;

public class WalletBillActivity extends BaseHeadActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private ListView listView;
    private RelativeLayout footArea;
    private ProgressBar footProgress;
    private WalletBillAdapter adapter;
    private TextView footText;


    // 分页相关
    private int page = 1; // 当前页码
    private int pageSize = 20; // 分页大小

    /**
     * True from loadNextPage until a callback clears it through setLoading; while it is set,
     * scroll-triggered loads are skipped.
     */
    private boolean loading;
    /**
     * Set only by showNoMore and never cleared in this class, so once the end is reached no more
     * pages are requested for this activity.
     */
    private boolean noMore;

    // 供回调类访问
    public static WalletBillAdapter getAdapter(WalletBillActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the value it stored, so a callback can assign and use it in one expression.
     */
    public static boolean setLoading(WalletBillActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static int getPageSize(WalletBillActivity activity) {
        return activity.pageSize;
    }

    public static void notifyNoMore(WalletBillActivity activity) {
        activity.showNoMore();
    }

    public static RelativeLayout getFootArea(WalletBillActivity activity) {
        return activity.footArea;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before setUpList, which passes it to the adapter and to the
        // request.
        mContext = this;
        setContentView(R.layout.activity_wallet_bill);
        findViews();

        setUpList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setUpList() {
        showTitle("查看明细");
        showBackButton(new WalletBillCloseListener(this));

        // addFooterView runs before setAdapter, which older platform versions require; addFooter
        // also uses listView, so findViews must already have run.
        addFooter();
        adapter = new WalletBillAdapter(mContext);
        listView.setAdapter(adapter);
        showLoading();
        loadFirstPage();
    }

    @Override
    public void onClick(View v) {

    }


    private void loadFirstPage() {
        // Page 1 has its own callback class; the page field stays at 1 here and is recalculated by
        // loadNextPage rather than advanced.
        addApiCall(WalletRequest.getWalletBill(mContext, pageSize, 1, new WalletBillRefreshCallback(this)));
    }

    private void loadNextPage() {
        loading = true;
        showFootLoading();
        // 根据已加载条数计算页码
        page = adapter.getCount() / pageSize + 1;
        addApiCall(WalletRequest.getWalletBill(mContext, pageSize, page, new WalletBillLoadMoreCallback(this)));
    }

    private void findViews() {
        listView = (ListView) findViewById(R.id.listView);
    }


    private void showNoMore() {
        noMore = true;
        footText.setText("没有更多了");
        // Only the spinner is hidden; the footer area stays visible and shows the end-of-data
        // text.
        footProgress.setVisibility(View.GONE);
    }

    private void showFootLoading() {
        footArea.setVisibility(View.VISIBLE);
        footProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 添加 列表Footer
     */
    private void addFooter() {
        View footerView = getLayoutInflater().inflate(R.layout.foot_load_more, null);
        footText = (TextView) footerView.findViewById(R.id.footLoadText);
        footProgress = (ProgressBar) footerView.findViewById(R.id.footLoadProgress);
        footArea = (RelativeLayout) footerView.findViewById(R.id.footLoadMoreArea);
        listView.addFooterView(footerView);

        // The empty view is registered here, so it shows whenever the adapter has no rows.
        listView.setEmptyView(findViewById(android.R.id.empty));
        footProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary),
                android.graphics.PorterDuff.Mode.SRC_IN);
        // The footer starts hidden and is first revealed by showFootLoading when a next page is
        // requested.
        footArea.setVisibility(View.GONE);

        listView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当滚动到底部，还有数据时，加载下一页
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The ListView count includes the footer row, so this is true when the footer itself
            // is the last visible position.
            if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                // 需要防止重复触发加载
                if (!loading && !noMore) {
                    loadNextPage();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
