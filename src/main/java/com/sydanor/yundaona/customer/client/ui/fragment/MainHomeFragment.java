/*
 * Builds the home tab: a list of collected orders with a header that holds an auto-turning banner,
 * a publish entry and an empty-area notice, plus a notification button with an unread badge. The
 * root view is built once and reused when the fragment's view is created again. First-time setup
 * registers on EventBus, loads the first page of orders, shows the cached banner and starts a
 * banner refresh. EventBus events refresh the banners, redraw the badge and clear the list on
 * logout. Scrolling to the bottom while idle loads further pages, guarded by the loadingMore and
 * noMoreData flags.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.MainCommonOrderAdapter;
import com.sydanor.yundaona.customer.client.bean.HomeBannerBean;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.eventbus.BannerRefershEvent;
import com.sydanor.yundaona.customer.client.eventbus.LogoutSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.UserInfoRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.server.BannerRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.UnPayDialog;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.Unit;
import com.orhanobut.logger.Logger;
import com.readystatesoftware.viewbadger.BadgeView;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.MainHomeBannerCreator;
import unnamed.NotificationClickListener;
import unnamed.MainHomeOrderDeleteDialogCallback;
import unnamed.MainGoodsCallback;
import unnamed.MainGoodsLoadMoreCallback;
import unnamed.MainBannerHolderClickListener;

/**
 * Registration on EventBus lasts from first view creation until onDestroy, not until
 * onDestroyView, because the root view is kept between view creations.
 */
public class MainHomeFragment extends BaseLazyFragment implements View.OnClickListener, AbsListView.OnScrollListener,
		MainCommonOrderAdapter.Linstener {
	private View rootView;
	private ViewGroup container;
	private LayoutInflater inflater;
	private RelativeLayout publishLayout;
	/**
	 * pageIndex is recomputed from the adapter's count before each next-page request rather than
	 * incremented.
	 */
	private int pageIndex = 1;
	private int pageSize = 50;
	private LinearLayout areaLayout;
	// 订单列表
	private ListView listView;
	private MainCommonOrderAdapter orderAdapter;
	private View headerView;
	private DisplayMetrics dm;
	private ConvenientBanner banner;
	private NotificationDao notificationDao;
	BadgeView badgeView;
	private UnPayDialog unPayDialog;
	private int scrollState;
	/**
	 * loadingMore blocks new page requests while one is in flight, and noMoreData stops them for
	 * good; both are set back from outside through the static setters.
	 */
	private boolean loadingMore;
	private boolean noMoreData;
	private TextView emptyAreaView;

	/**
	 * These static accessors and setters give code outside the class that holds a fragment
	 * reference access to private state; each setter returns the value it stored.
	 */
	public static MainCommonOrderAdapter getOrderAdapter(MainHomeFragment fragment) {
		return fragment.orderAdapter;
	}

	public static boolean setNoMoreData(MainHomeFragment fragment, boolean noMoreData) {
		fragment.noMoreData = noMoreData;
		return noMoreData;
	}

	public static TextView getEmptyAreaView(MainHomeFragment fragment) {
		return fragment.emptyAreaView;
	}

	public static boolean setLoadingMore(MainHomeFragment fragment, boolean loadingMore) {
		fragment.loadingMore = loadingMore;
		return loadingMore;
	}

	public static int getPageSize(MainHomeFragment fragment) {
		return fragment.pageSize;
	}

	public static View getHeaderView(MainHomeFragment fragment) {
		return fragment.headerView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On later calls the cached rootView is detached from its old parent so it can be attached
		// again, and all setup below is skipped.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			this.container = container;
			this.inflater = inflater;

			// The base class's view is discarded and rootView is replaced by the inflated layout;
			// setContentView's return value then becomes the root.
			rootView = super.onCreateView(inflater, container, savedInstanceState);

			notificationDao = new NotificationDao(getActivity());

			rootView = inflater.inflate(R.layout.fragment_main_home, container, false);

			rootView = setContentView(rootView);

			initListViews();
			initData();
		}
		return rootView;
	}

	@Override
	public void onFirstUserVisible() {
		super.onFirstUserVisible();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The DAO and the EventBus registration are released here because both were created once
		// in onCreateView, not for each view.
		notificationDao.destroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Receives refreshed banner data from EventBus on the main thread and rebuilds the banner
	 * pages.
	 */
	public void onEventMainThread(BannerRefershEvent bannerRefershEvent) {
		showBanners(bannerRefershEvent.beans);
	}

	private void showBanners(List<HomeBannerBean> beans) {
		banner.setPageIndicator(new int[] { R.drawable.icon_indicator_normal, R.drawable.icon_indicator_press })
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
				.setPages(new MainHomeBannerCreator(this), beans);
	}

	/**
	 * Creates each banner page from the inflater and container saved in the first onCreateView,
	 * and binds each page's image URL and click listener.
	 */
	public class HomeBannerHolderVew implements CBPageAdapter.Holder<HomeBannerBean> {
		View itemView;
		SimpleDraweeView photoView;
		/**
		 * Exposes the enclosing fragment to outside code, such as the click listener built with
		 * this holder.
		 */
		public final MainHomeFragment fragment = MainHomeFragment.this;

		@Override
		public View createView(Context context) {
			itemView = inflater.inflate(R.layout.fragment_view_page_image, container, false);
			photoView = (SimpleDraweeView) itemView.findViewById(R.id.photo);
			return itemView;
		}

		@Override
		public void UpdateUI(Context context, int position, final HomeBannerBean bean) {
			// bean.image is parsed as a URI for the image view, so each banner entry needs an
			// image value.
			photoView.setImageURI(Uri.parse(bean.image));
			photoView.setOnClickListener(new MainBannerHolderClickListener(this, bean));
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onEventMainThread(UserInfoRefreshEvent userChangeEvent) {
		initViews();
	}

	public void onEventMainThread(LogoutSuccessEvent logoutSuccessEvent) {
		// Clears the order list on logout so the previous user's orders stop showing.
		if (orderAdapter != null && orderAdapter.entities.size() > 0) {
			orderAdapter.entities.clear();
			orderAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == publishLayout) { // 点击发布任务
			// Publishing needs a login; a user with an unpaid order gets a dialog for the first
			// unpaid order instead of the send-goods screen.
			if (AccountHelper.isLoginOrOpen(getActivity())) {
				if (CommonHelper.checkHasUnPayOrder(getActivity())) {
					unPayDialog = UnPayDialog.create(AccountHelper.getFirstUnPayOrderId());
					unPayDialog.show(getChildFragmentManager(), "dialog");
				} else {
					startActivity(new Intent(getActivity(), SendGoodsActivity.class));
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismisses the unpaid-order dialog only while it is showing, so it doesn't outlive the
		// view.
		if (unPayDialog != null && unPayDialog.isVisible()) {
			unPayDialog.dismiss();
		}
	}

	@Override
	public void onUserVisible() {
		super.onUserVisible();
		// Restarts banner turning every 5000 ms and redraws the unread badge each time the tab
		// becomes visible.
		banner.startTurning(5000);
		initViews();
	}

	/**
	 * 初始化view by data
	 */
	private void initViews() {
		int unReadCount = 0;

		// The count is read only for a logged-in user; otherwise it stays 0 and the badge is
		// hidden. badgeView must exist before this runs, which initData ensures.
		if (AccountHelper.getUser() != null) {
			unReadCount = notificationDao.getUnReadCount();
			badgeView.setText(String.valueOf(unReadCount));
		}

		if (unReadCount > 0) {
			badgeView.show();
		} else {
			badgeView.hide();
		}
	}

	private void initData() {
		// Registering here ties the subscription to the one-time setup, so a reused root view does
		// not register twice.
		EventBus.getDefault().register(this);

		showTitle("运到哪");
		showRightImageButton(R.drawable.ic_notification_home, new NotificationClickListener(this));

		loadOrders();

		// The badge is attached to the title bar's right button, so it must be created after
		// showRightImageButton.
		badgeView = new BadgeView(getActivity(), getRightImageButton());
		badgeView.setBackgroundResource(R.drawable.ic_order_tips_red);
		badgeView.setTextSize(8);
		badgeView.setBadgeMargin(20, 20);
		badgeView.setGravity(Gravity.CENTER);

		initViews();
		dm = Unit.getDispalyMetrics(getActivity());
		// The banner height is 45% of the screen width: for example, a 1080 px wide screen gives
		// (int) 486.0, that is 486 px.
		int h = (int) (0.45 * dm.widthPixels);
		ViewGroup.LayoutParams params = banner.getLayoutParams();
		params.height = h;
		banner.setLayoutParams(params);

		// Cached banner JSON is shown right away, and the refresh service started below can
		// replace it through BannerRefershEvent.
		if (!TextUtils.isEmpty(CommonHelper.getBanner())) {
			List<HomeBannerBean> beans = (List<HomeBannerBean>) ConverUtil.jsonToBeanList(CommonHelper.getBanner(),
					HomeBannerBean.class);
			Logger.i(ConverUtil.objectToJson(beans));
			showBanners(beans);
		}
		banner.startTurning(5000);
		BannerRefreshIntentService.start(getActivity());
	}

	/**
	 * 初始化订单列表
	 */
	private void initListViews() {
		listView = (ListView) findView(R.id.common_order_list);
		orderAdapter = new MainCommonOrderAdapter(getActivity(), this);
		headerView = View.inflate(getActivity(), R.layout.main_header_layout, null);
		// The header is added before setAdapter, and it counts as position 0 in the list's own
		// positions and count.
		listView.addHeaderView(headerView);
		listView.setAdapter(orderAdapter);
		// The empty view lives in the fragment layout, so findView searches rootView; the header
		// widgets below are looked up in headerView.
		listView.setEmptyView(findView(R.id.emptyView));

		areaLayout = (LinearLayout) headerView.findViewById(R.id.mainArea);
		banner = (ConvenientBanner) headerView.findViewById(R.id.convenientBanner);
		publishLayout = (RelativeLayout) headerView.findViewById(R.id.publish);
		emptyAreaView = (TextView) headerView.findViewById(R.id.empty_area);

		listView.setOnScrollListener(this);
		publishLayout.setOnClickListener(this);
	}

	/**
	 * 根据id查找view
	 */
	private View findView(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public void delete(int position) {
		// Asks for confirmation first; the callback receives this fragment and the position of the
		// order to delete.
		new MaterialDialog.Builder(getActivity()).title("确定删除？").positiveText("确定").negativeText("取消")
				.callback(new MainHomeOrderDeleteDialogCallback(this, position)).show();
	}

	/**
	 * 获取订单
	 */
	private void loadOrders() {
		if (AccountHelper.isLoginOrOpen(getActivity())) {
			// The first load always asks for page 1 with pageSize 50, independent of the pageIndex
			// field.
			addApiCall(AccountRequest.getOrderCollectListAll(getActivity(), pageSize, 1, new MainGoodsCallback(this)));
		} else { // 未登录的 用户 ，不加载首页数据
			hideLoading();
			// Without a login, any orders still listed are cleared and the empty-area notice in
			// the header is shown.
			if (orderAdapter != null && orderAdapter.entities != null && orderAdapter.entities.size() > 0) {
				orderAdapter.entities.clear();
				if (emptyAreaView != null) {
					emptyAreaView.setVisibility(View.VISIBLE);
					emptyAreaView.requestLayout();
				}
				orderAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		checkLoadMore();
	}

	/**
	 * 停止滚动且到达列表底部时加载下一页
	 */
	private void checkLoadMore() {
		// The last visible position must equal getCount() - 1, which includes the header row, and
		// the scroll must be idle. For example, with one header and 50 orders, getCount() is 51,
		// so the check needs position 50 to be visible.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& listView.getLastVisiblePosition() == (listView.getCount() - 1) && !loadingMore && !noMoreData) {
			// The flag is set before the request so further scroll events can't start a second
			// load.
			loadingMore = true;
			loadNextPage();
		}
	}

	private void loadNextPage() {
		// The adapter count excludes the header: 100 loaded orders with a page size of 50 give 100
		// / 50 + 1, which is page 3.
		pageIndex = orderAdapter.getCount() / pageSize + 1;
		Logger.i("pageindex" + pageIndex);
		// Results go to MainGoodsLoadMoreCallback, which receives the fragment and can clear
		// loadingMore and set noMoreData through the static setters.
		addApiCall(AccountRequest.getOrderCollectListAll(getActivity(), pageSize, pageIndex, new MainGoodsLoadMoreCallback(this)));
	}
}
