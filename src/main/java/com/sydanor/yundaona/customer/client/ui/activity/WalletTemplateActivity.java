/*
 * Lists recharge templates in a tabbed pager. onCreate looks up the tab strip and pager, then
 * loadTemplates sets the header, shows progress and requests the template list. A callback class
 * receives the response and, through the static accessors, can store rechargeList and create and
 * attach the TemplatePagerAdapter. The adapter builds its page from rechargeList, so that field
 * must be set before the pager asks for page 0. A PaySuccessEvent also closes this screen.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.WalletRechargeListBean;
import com.sydanor.yundaona.customer.client.eventbus.PaySuccessEvent;
import com.sydanor.yundaona.customer.client.http.request.WalletRequest;
import com.sydanor.yundaona.customer.client.ui.fragment.WalletListFragment;
import com.sydanor.yundaona.customer.client.view.CustomViewPager;

import de.greenrobot.event.EventBus;

import unnamed.WalletTemplateBackClickListener;
import unnamed.WalletTemplateDataCallBack;

public class WalletTemplateActivity extends BaseHeadActivity {
    /**
     * Must match the length of PAGE_TITLES, because getPageTitle indexes that array by position.
     */
    public static final int PAGE_COUNT = 1;

    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private TemplatePagerAdapter pagerAdapter;
    private WalletRechargeListBean rechargeList;


    /**
     * 标题
     */
    public String[] PAGE_TITLES = {
            "A 类套餐",
    };

    // 供回调类访问
    public static WalletRechargeListBean setRechargeList(WalletTemplateActivity activity, WalletRechargeListBean rechargeList) {
        activity.rechargeList = rechargeList;
        return rechargeList;
    }

    public static TemplatePagerAdapter getPagerAdapter(WalletTemplateActivity activity) {
        return activity.pagerAdapter;
    }

    public static TemplatePagerAdapter setPagerAdapter(WalletTemplateActivity activity, TemplatePagerAdapter pagerAdapter) {
        activity.pagerAdapter = pagerAdapter;
        return pagerAdapter;
    }

    public static CustomViewPager getViewPager(WalletTemplateActivity activity) {
        return activity.viewPager;
    }

    public static TabLayout getTabLayout(WalletTemplateActivity activity) {
        return activity.tabLayout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.activity_wallet_template);
        initViews();
        loadTemplates();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }


    /**
     * Finishes after a successful payment, so this screen closes along with the payment flow.
     */
    public void onEventMainThread(PaySuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadTemplates() {
        showTitle("充值套餐");
        showBackButton(new WalletTemplateBackClickListener(this));
        showProgressBar("正在加载..");
        addApiCall(WalletRequest.getWalletRechargeList(mContext, new WalletTemplateDataCallBack(this)));
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);

    }


    public class TemplatePagerAdapter extends FragmentPagerAdapter {

        public TemplatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds a list fragment from rechargeWithVirtual; other positions give
            // null, and a PAGE_COUNT of 1 means they are never requested.
            WalletListFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = WalletListFragment.create(rechargeList.rechargeWithVirtual);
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
