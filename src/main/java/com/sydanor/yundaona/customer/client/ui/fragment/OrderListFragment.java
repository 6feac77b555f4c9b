/*
 * Shows one filtered list of the user's orders, chosen by an integer type taken from the fragment
 * arguments, with pull-to-refresh and paging when the list is scrolled to its end. refresh() asks
 * for page 1 and its RefreshCallBack replaces the adapter's whole list. loadNextPage() works out
 * the next page from the current row count and its LoadMoreCallBack appends to the list. Both
 * callbacks clear the shared loading flag and may set noMore to stop further paging. EventBus
 * events reload the list types they affect, logout empties the list, and a row tap opens a
 * payment, waiting or detail screen depending on type and order status.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.OrderListAdapter;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.eventbus.FreshEventBus;
import com.sydanor.yundaona.customer.client.eventbus.LoginSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.LogoutSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderCancelEvenBus;
import com.sydanor.yundaona.customer.client.eventbus.OrderCancelEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderNewPayEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderNewRateEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderRateSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.PaySuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.SnagSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.OrderListDialog;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

import unnamed.OrderListListener;

public class OrderListFragment extends BaseLazyFragment implements
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, OrderListAdapter.Listener{

	/**
	 * These values pick which order request refresh and loadNextPage send; the event handlers
	 * below compare type against the plain numbers 1 to 4 rather than these constants.
	 */
	public static final int TYPE_GOING = 1;
	public static final int TYPE_UN_PAY = 2;
	/** 待评价 */
	public static final int TYPE_UN_RATE = 3;
	public static final int TYPE_ALL = 4;

	/** 取消订单 */
	public static final int TYPE_ORDER_CANCEL = 10;

	/**
	 * rootView is kept across onCreateView calls, so the layout, adapter and EventBus registration
	 * are built only once per fragment instance.
	 */
	private View rootView;

	private OrderListAdapter adapter;

	private SwipeRefreshLayout swipeRefresh;
	private ListView listView;

	private LayoutInflater inflater;
	private ViewGroup container;

	private boolean loading;// 是否在加载
	/**
	 * loadNextPage overwrites pageIndex from the row count, and refresh passes a literal 1, so
	 * this starting value is never read.
	 */
	private int pageIndex = 1;
	/**
	 * pageSize is both the page length requested and the threshold for judging that a reply was
	 * the last page.
	 */
	private int pageSize = 20;

	// view
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	/**
	 * Set by showNoMore and cleared only when a refresh returns a full page; while it is set,
	 * scrolling to the end sends no request.
	 */
	private boolean noMore;
	private int type;

	public static OrderListAdapter getAdapter(OrderListFragment fragment) {
		return fragment.adapter;
	}

	/**
	 * Only the unpaid list (type 2) reloads when this event arrives.
	 */
	public void onEventMainThread(OrderNewPayEvent bus) {
		if (type == 2 && adapter != null) {
			refresh();
		}
	}

	public void onEventMainThread(OrderCancelEvenBus bus) {
		if (adapter != null) {
			refresh();
		}
	}

	public void onEventMainThread(OrderNewRateEvent bus) {
		if (type == 3 && adapter != null) {
			refresh();
		}
	}

	public void onEventMainThread(PaySuccessEvent bus) {
		if (type == 2 && adapter != null) {
			refresh();
		}
	}

	public void onEventMainThread(OrderRateSuccessEvent bus) {
		if (type == 3 && adapter != null) {
			refresh();
		}
	}

	/**
	 * The going and all lists reload here; type holds one value, so at most one of the two refresh
	 * calls runs.
	 */
	public void onEventMainThread(OrderCancelEvent bus) {
		if (type == 1 && adapter != null) {
			refresh();
		}
		if (type == 4 && adapter != null) {
			refresh();
		}
	}

	public void onEventMainThread(SnagSuccessEvent bus) {
		if (adapter != null && (type == 1 || type == 4)) {
			refresh();
		}
	}

	public void onEventMainThread(FreshEventBus bus) {
		if (adapter != null) {
			refresh();
		}
	}

	/**
	 * After login only an empty list reloads, so rows already shown are not fetched again.
	 */
	public void onEventMainThread(LoginSuccessEvent bus) {
		if (adapter != null && adapter.getCount() == 0) {
			refresh();
		}
	}

	/**
	 * Logout empties the rows in place instead of sending a request.
	 */
	public void onEventMainThread(LogoutSuccessEvent bus) {
		if (adapter != null && adapter.getCount() > 0) {
			adapter.entities.clear();
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The type goes into the arguments bundle that onCreateView reads; a value other than 1 to 4
	 * gives a list that refresh and loadNextPage never load.
	 */
	public static OrderListFragment create(int type) {
		OrderListFragment fragment = new OrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onUserVisible() {
		super.onUserVisible();
		// Reloads each time the fragment becomes visible with no rows, for example after a failed
		// refresh or a logout cleared them.
		if (adapter.getCount() == 0) {
			refresh();
		}

	}

	@Override
	public void onFirstUserVisible() {
		super.onFirstUserVisible();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A cached view still attached to an old parent is detached first, because a View can have
		// only one parent and adding it again would throw.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = super.onCreateView(inflater, container,
					savedInstanceState);
			// Type must be read before setUpList, because the adapter is built with it.
			type = getArguments().getInt("type");
			this.container = container;
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.fragment_order_list, null);
			rootView = setContentView(rootView);
			setUpList();
			refresh();
			initViews();

			// Registration comes after setUpList, so events are delivered only once the adapter
			// exists.
			EventBus.getDefault().register(this);
			hideHeadArea();
		}
		return rootView;
	}

	private void initViews() {
		swipeRefresh.setOnRefreshListener(this);
		// The ListView shows this view instead of itself whenever the adapter has no rows.
		listView.setEmptyView(findView(android.R.id.empty));
	}

	private View findView(int id) {
		return rootView.findViewById(id);
	}

	private void setUpList() {
		listView = (ListView) findView(R.id.list_view);
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_foot_loading, null);
		footerText = (TextView) footerView.findViewById(R.id.text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progress);

		swipeRefresh = (SwipeRefreshLayout) findView(R.id.swipe_container);

		// listview
		listView.addFooterView(footerView);
		// The footer stays in the list but hidden; ListView counts it in getCount, which
		// onScrollStateChanged relies on.
		footerView.setVisibility(View.GONE);
		listView.setOnScrollListener(this);

		adapter = new OrderListAdapter(getActivity(), type, this);
		listView.setAdapter(adapter);
	}

	/**
	 * Does nothing while logged out, and it does not set loading, so a scroll-triggered page load
	 * can overlap it.
	 */
	public void refresh() {
		if (AccountHelper.isLogin()) {

			showLoading();
			switch (type) {
			case TYPE_ALL:
				addApiCall(OrderRequest.getOrderListAll(getActivity(),
						pageSize, 1, new RefreshCallBack()));
				break;
			case TYPE_GOING:
				addApiCall(OrderRequest.getOrderListGoing(getActivity(),
						pageSize, 1, new RefreshCallBack()));
				break;
			case TYPE_UN_PAY:
				addApiCall(OrderRequest.getOrderListUnPay(getActivity(),
						pageSize, 1, new RefreshCallBack()));
				break;
			case TYPE_UN_RATE:
				addApiCall(OrderRequest.getOrderListUnRate(getActivity(),
						pageSize, 1, new RefreshCallBack()));
				break;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 20 rows plus the footer, getCount is 21, so paging starts only when scrolling stops
		// with position 20, the footer, in view.
		if (scrollState == SCROLL_STATE_IDLE
				&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
			if (!loading && !noMore) {
				loadNextPage();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	private void loadNextPage() {
		loading = true;
		// 20 rows give 20 / 20 + 1 = 2 and 40 rows give 3; a partial count such as 25 also gives
		// 2, but a short page normally sets noMore first.
		pageIndex = adapter.getCount() / pageSize + 1;
		Logger.i("pageindex" + pageIndex);
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.VISIBLE);
		switch (type) {
		case TYPE_ALL:
			addApiCall(OrderRequest.getOrderListAll(getActivity(), pageSize,
					pageIndex, new LoadMoreCallBack()));
			break;
		case TYPE_GOING:
			addApiCall(OrderRequest.getOrderListGoing(getActivity(), pageSize,
					pageIndex, new LoadMoreCallBack()));
			break;
		case TYPE_UN_PAY:
			addApiCall(OrderRequest.getOrderListUnPay(getActivity(), pageSize,
					pageIndex, new LoadMoreCallBack()));
			break;
		case TYPE_UN_RATE:
			addApiCall(OrderRequest.getOrderListUnRate(getActivity(), pageSize,
					pageIndex, new LoadMoreCallBack()));
			break;
		}
	}

	@Override
	public void onClick(int position) {

		// Positions at or past the row count, such as the footer, open nothing.
		if (position < adapter.getCount()) {
			if (type == TYPE_UN_PAY) {
				Intent intent = new Intent(getActivity(), OrderPayActivity.class);
				intent.putExtra("extras_id",
						adapter.entities.get(position)._id);
				startActivity(intent);
			} else if (type == TYPE_UN_RATE) {
				Intent intent = new Intent(getActivity(),
						WaitingActivity.class);
				intent.putExtra(WaitingActivity.EXTRAS_ID,
						adapter.entities.get(position)._id);
				startActivity(intent);
			} else if (type == TYPE_GOING || type == TYPE_ALL) {
				GoodsBean bean = adapter.entities.get(position);
				// In the going and all lists, status 1 to 6 opens the waiting screen and zero or
				// below opens the detail screen; a status above 6 opens nothing.
				if (bean.status == 1 || bean.status == 2 || bean.status == 3 || bean.status == 4 || bean.status == 5) {
					Intent intent = new Intent(getActivity(), WaitingActivity.class);
					intent.putExtra(WaitingActivity.EXTRAS_ID, bean._id);
					startActivity(intent);
				} else if (bean.status <= 0) {
					Intent intent = new Intent(getActivity(), OrderInfoDetialActivity.class);
					intent.putExtra("extras_id", bean._id);
					startActivity(intent);
				} else if (bean.status == 6) {
					Intent intent =new Intent (getActivity(),WaitingActivity.class);
					intent.putExtra(WaitingActivity.EXTRAS_ID, adapter.entities.get(position)._id);
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onMenu(int position) {
		// The dialog gets a listener wrapping this fragment, the row position and that row's
		// favourite flag.
		OrderListDialog dialog = new OrderListDialog(getActivity(),
				new OrderListListener(this), position,
				adapter.entities.get(position).isFavorited);
		dialog.show();
	}

	@Override
	public void onRefresh() {
		// The spinner is switched on here because refresh itself only calls showLoading; both
		// RefreshCallBack outcomes switch it off.
		swipeRefresh.setRefreshing(true);
		refresh();
	}

	private void showNoMore() {
		// Shows the footer with its fixed text and no progress bar, and blocks further paging
		// until a full refresh.
		noMore = true;
		footerText.setText("\u6ca1\u6709\u66f4\u591a\u4e86");
		footerProgress.setVisibility(View.GONE);
		footerView.setVisibility(View.VISIBLE);
	}

	class RefreshCallBack implements ApiCallBack {

		@Override
		public void onSuccess(JSONObject rsp, String api) throws Exception {
			// Replaces the whole list; fewer than pageSize rows means the first page is the last, a full
			// one lets paging start again.
			adapter.entities = ConverUtil.jsonToBeanList(rsp.getString("goods"),
					GoodsBean.class);
			if (adapter.entities.size() < pageSize) {
				showNoMore();
			} else {
				noMore = false;
				footerView.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
			// All busy indicators are reset after the rows are set, whichever footer branch ran.
			hideLoading();
			loading = false;
			swipeRefresh.setRefreshing(false);
		}

		@Override
		public void onFail(int statusCode, String api, JSONObject errRsp)
				throws Exception {
			hideLoading();
			// On failure the old rows are dropped, so the empty view shows and onUserVisible
			// retries when the fragment is next shown.
			if (adapter.entities.size() > 0) {
				adapter.entities.clear();
				adapter.notifyDataSetChanged();
			}
			loading = false;
			swipeRefresh.setRefreshing(false);
		}
	}

	class LoadMoreCallBack implements ApiCallBack {

		@Override
		public void onSuccess(JSONObject rsp, String api) throws Exception {
			List<GoodsBean> list = ConverUtil.jsonToBeanList(
					rsp.getString("goods"), GoodsBean.class);
			// A null result leaves the rows and footer unchanged but still clears loading, so the
			// next scroll to the end asks for the same page again.
			if (list != null) {
				adapter.entities.addAll(list);
				adapter.notifyDataSetChanged();
				if (list.size() < pageSize) {
					showNoMore();
				} else {
					footerView.setVisibility(View.GONE);
				}
			}
			loading = false;
		}

		@Override
		public void onFail(int statusCode, String api, JSONObject errRsp)
				throws Exception {
			// Status 0 is handled like a final empty page and stops paging; other codes only hide
			// the footer, so the next scroll to the end retries.
			if (statusCode == 0) {
				showNoMore();
			} else {
				footerView.setVisibility(View.GONE);
			}
			loading = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the single register call in onCreateView; because rootView is cached, rebuilding
		// the view does not register again.
		EventBus.getDefault().unregister(this);
	}
}
