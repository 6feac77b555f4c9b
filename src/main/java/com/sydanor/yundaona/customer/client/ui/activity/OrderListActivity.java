/*
 * Shows the user's waybills in three swipeable tabs labelled by PAGE_TITLES, each an
 * OrderListFragment created with its own code. onCreate binds the views, then initViews registers
 * with EventBus, toggles the login prompt, wires the pager to the tabs and puts a count badge on
 * the second tab. OrderCancelEvent jumps to the third tab, OrderWaitingCountRefreshEvent recounts
 * the badge, and onDestroy unregisters.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.eventbus.OrderCancelEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderWaitingCountRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.server.OrderWaitingCountRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.fragment.OrderListFragment;
import com.sydanor.yundaona.customer.client.view.CustomViewPager;
import com.readystatesoftware.viewbadger.BadgeView;

import de.greenrobot.event.EventBus;

import unnamed.OrderListCloseListener;
import unnamed.OrderListLoginClickListener;

public class OrderListActivity extends BaseHeadActivity {

    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;
    private BadgeView unRateBadge;
    private LinearLayout emptyArea;
    private TextView loginView;
    /**
     * PAGE_COUNT must equal the length of PAGE_TITLES and the number of cases in getItem. A larger
     * count would make getItem return null and getPageTitle index past the array.
     */
    public int PAGE_COUNT = 3;
    public String[] PAGE_TITLES = {"进行中", "待评价", "全部"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.framgent_main_order_list);
        findViews();
        initViews();
        afterInitViews();
    }

    private void afterInitViews() {

    }

    /**
     * EventBus delivers events on the main thread to methods named onEventMainThread, so this name
     * is required. A cancel moves the pager to position 2, the "全部" tab.
     */
    public void onEventMainThread(OrderCancelEvent event){
        if(null!=viewPager){
            viewPager.setCurrentItem(2);
        }
    }

    private void initViews() {
        EventBus.getDefault().register(this);

        // When logged in, the empty area is hidden and the waiting-count service is started. When
        // logged out, the empty area with its login link is shown, though the pager is still set
        // up below.
        if (AccountHelper.isLogin()) {
            hideEmptyArea();
            OrderWaitingCountRefreshIntentService.start(mContext);
        } else {
            showEmptyArea();
        }
        showTitle("我的运单");
        showBackButton(new OrderListCloseListener(this));
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 is at least PAGE_COUNT - 1, so all three fragments stay alive once created.
        viewPager.setOffscreenPageLimit(PAGE_COUNT);
        viewPager.setPagingEnabled(true);
        // Tabs are created from the adapter here, so setupUnRateTab must run after this line for
        // getTabAt(1) to exist.
        tabLayout.setupWithViewPager(viewPager);
        setupUnRateTab();
    }

    public void onEventMainThread(OrderWaitingCountRefreshEvent event) {
        refreshUnRateBadge();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; without it EventBus would keep a reference to
        // this activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void setupUnRateTab() {
        // Only the inflated TextView becomes the tab's custom view, and the badge is attached to
        // that text view.
        View v = View.inflate(mContext, R.layout.item_tab_text, null);
        TextView tabTextView = (TextView) v.findViewById(R.id.textView);
        tabTextView.setText("待评价");
        tabLayout.getTabAt(1).setCustomView(tabTextView);
        unRateBadge = new BadgeView(mContext, tabTextView);
        unRateBadge.setGravity(Gravity.CENTER);
        unRateBadge.setTextColor(ContextCompat.getColor(mContext, R.color.white));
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

    /**
     * A count above zero is shown as the badge number; zero or a negative count hides the badge.
     */
    private void refreshUnRateBadge() {
        int count = CommonHelper.getUnRateCount();
        if (count > 0) {
            unRateBadge.setText(String.valueOf(count));
            unRateBadge.show();
        } else {
            unRateBadge.hide();
        }
    }

    private void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        emptyArea = (LinearLayout) findViewById(R.id.emptyArea);
        loginView = (TextView) findViewById(R.id.login);
        loginView.setOnClickListener(new OrderListLoginClickListener(this));
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            switch (position) {
                case 0:
                    f = OrderListFragment.create(1);
                    break;
                case 1:
                    f = OrderListFragment.create(3);
                    break;
                case 2:
                    f = OrderListFragment.create(4);
                    break;
            }
            return f;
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
