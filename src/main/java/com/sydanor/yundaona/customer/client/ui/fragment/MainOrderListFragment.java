/*
 * Hosts a three-tab order list: onCreateView inflates the layout once, finds the tab strip and
 * pager, fills the pager from OrderPagerAdapter and registers with EventBus. Login state picks
 * between showing the tabs and an empty area with a login button; it is checked on creation and
 * again each time onUserVisible runs. A badge on the second tab shows CommonHelper.getUnRateCount
 * and is reread whenever an OrderWaitingCountRefreshEvent arrives. When the user is logged in,
 * creation and each later visibility start OrderWaitingCountRefreshIntentService. The EventBus
 * registration made in initData is removed in onDestroy.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.eventbus.OrderWaitingCountRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.server.OrderWaitingCountRefreshIntentService;
import com.sydanor.yundaona.customer.client.view.CustomViewPager;
import com.readystatesoftware.viewbadger.BadgeView;

import de.greenrobot.event.EventBus;

import unnamed.MainOrderClickListener;

public class MainOrderListFragment extends BaseLazyFragment {

    private View rootView;
    //viewPager
    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    //pagerAdapter
    private OrderPagerAdapter pagerAdapter;
    //未评价提示Badge
    private BadgeView unRateBadge;

    private LayoutInflater layoutInflater;

    private LinearLayout emptyArea;
    private TextView loginButton;

    private ViewGroup container;
    private LayoutInflater contentInflater;

    /**
     * 设置页榜数
     */
    public int PAGE_COUNT = 3;
    /**
     * PAGE_COUNT, PAGE_TITLES and the switch in OrderPagerAdapter.getItem must agree: getCount
     * returns PAGE_COUNT and getPageTitle indexes this array, so a fourth page needs both a title
     * here and a case there. Index 1 is also the tab that setupBadgeTab replaces with a custom
     * view.
     */
    public String[] PAGE_TITLES = new String[]{"进行中", "待评价", "全部"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 判断rootview是否已经存在，如果存在，则移除rootview父view中rootview的父view，防止已存在的rootview再次加入该父view时系统报错
         */
        ViewGroup viewGroup;
        // Reusing the cached view also skips findViews, initData and the EventBus registration, so
        // these run once per fragment instance. The view is detached first because a view can have
        // only one parent.
        if (rootView != null) {
            viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            return rootView;
        }
        layoutInflater = inflater;
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        this.container = container;
        contentInflater = inflater;
        // The view from super.onCreateView is replaced by this inflation, and the result of
        // setContentView becomes the root that findView searches.
        rootView = inflater.inflate(R.layout.framgent_main_order_list, container, false);
        rootView = setContentView(rootView);
        // findViews must run before initData, which uses viewPager and tabLayout.
        findViews();
        initData();
        initViews();
        if (AccountHelper.isLogin()) {
            hideEmptyArea();
        } else {
            showEmptyArea();
        }
        return rootView;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    private void initViews() {
    }

    private void initData() {
        showTitle("我的运单");
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page's fragment alive while swiping, so a
        // list is not rebuilt when the user returns to its tab.
        viewPager.setOffscreenPageLimit(PAGE_COUNT);
        viewPager.setPagingEnabled(true);
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager, which creates the tabs; before that call getTabAt(1)
        // would have no tab to hold the custom view.
        setupBadgeTab();
        EventBus.getDefault().register(this);
        if (AccountHelper.isLogin()) {
            OrderWaitingCountRefreshIntentService.start(getActivity());
        }
    }

    /**
     * The method name follows the greenrobot EventBus convention for delivery on the main thread,
     * which the badge view update needs.
     */
    public void onEventMainThread(OrderWaitingCountRefreshEvent event) {
        refreshUnRateBadge();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Login may change while the fragment is hidden, so the empty area is recomputed on each
        // showing rather than only in onCreateView.
        if (AccountHelper.isLogin()) {
            hideEmptyArea();
            OrderWaitingCountRefreshIntentService.start(getActivity());
        } else {
            showEmptyArea();
        }
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据业务每个Tab对应的Badge数量可以动态的加载Tab上对应的红点数量
     */
    private void setupBadgeTab() {
        //获取自定义的tab视图
        View contentView = layoutInflater.inflate(R.layout.item_tab_text, null);
        TextView textView = (TextView) contentView.findViewById(R.id.textView);
        textView.setText("待评价");
        tabLayout.getTabAt(1).setCustomView(textView);
        // The badge is attached to the custom tab text view. unRateBadge must be assigned before
        // any call to refreshUnRateBadge.
        unRateBadge = new BadgeView(getActivity(), textView);
        unRateBadge.setGravity(Gravity.CENTER);
        unRateBadge.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        unRateBadge.setTextSize(8);
        unRateBadge.setBackgroundResource(R.drawable.ic_order_tips_red);
        refreshUnRateBadge();
    }

    private void showEmptyArea() {
        emptyArea.setVisibility(View.VISIBLE);
    }

    private void hideEmptyArea() {
        emptyArea.setVisibility(View.GONE);
    }

    private void refreshUnRateBadge() {
        int count = CommonHelper.getUnRateCount();
        // Zero or a negative count hides the badge; a count of 5 shows "5".
        if (count > 0) {
            unRateBadge.setText(String.valueOf(count));
            unRateBadge.show();
        } else {
            unRateBadge.hide();
        }
    }

    private void findViews() {
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        viewPager = (CustomViewPager) findView(R.id.viewpager);
        emptyArea = (LinearLayout) findView(R.id.emptyArea);
        loginButton = (TextView) findView(R.id.login);
        // MainOrderClickListener is built with this fragment to handle the login button.
        loginButton.setOnClickListener(new MainOrderClickListener(this));
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Position 0 loads OrderListFragment.create(1), position 1 loads create(3) and
            // position 2 loads create(4). Any other position returns null, which a getCount of
            // PAGE_COUNT keeps from being requested.
            switch (position) {
                case 0:
                    //进行中
                    fragment = OrderListFragment.create(1);
                    break;
                case 1:
                    //待评价
                    fragment = OrderListFragment.create(3);
                    break;
                case 2:
                    //全部
                    fragment = OrderListFragment.create(4);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }
    }
}
