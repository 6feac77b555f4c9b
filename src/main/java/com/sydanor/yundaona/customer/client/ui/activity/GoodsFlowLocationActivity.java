/*
 * Hosts a non-swipeable pager of fragments for tracking one shipment: a map page and, when
 * pageCount is 2, a list of positions. The shipment id from the intent is kept in the static
 * goodsId, where any class can read it without a reference to this activity. The header gets a
 * right button and a back button, each with a listener built from this activity. invokeClose lets
 * code outside the class finish the screen.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.fragment.BaseHeadLazyFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.GoodsFlowListFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.MapFragment;
import com.sydanor.yundaona.customer.client.view.CustomViewPager;

import unnamed.GoodsFlowOrderDetailClickListener;
import unnamed.GoodsFlowLocationClickListener;

public class GoodsFlowLocationActivity extends BaseHeadActivity
{
    public static final String EXTRAS_GOODS_ID = "extras_goods_id";

    /**
     * Serves as both the adapter's page count and the off-screen limit. With the default of 1,
     * only page 0, the map, is ever created.
     */
    public int pageCount = 1;


    private CustomViewPager viewPager;
    private FlowPagerAdapter pagerAdapter;


    /**
     * Because it is static, it outlives the activity and is shared by every instance. It is only
     * overwritten when the intent carries the extra; otherwise the previous value stays.
     */
    public static String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        /// 设置上下文
        mContext = this;
        /// 加载 layout
        setContentView(R.layout.activity_goods_flow);
        /// 初始查找各 view 的引用
        findViews();
        /// 初始化顶部
        showTitle(R.string.title_activity_goods_flow);
        showRightButton("运单详情", new GoodsFlowOrderDetailClickListener(this));
        showBackButton(new GoodsFlowLocationClickListener(this));
        /// 初始化各数据
        setUpPager();
    }


    private void setUpPager()
    {
        /// 获取货物流动的 id
        if(getIntent().hasExtra(EXTRAS_GOODS_ID))
        {
            goodsId = getIntent().getExtras().getString(EXTRAS_GOODS_ID);
        }
        pagerAdapter = new FlowPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to pageCount pages on each side of the current one alive instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(pageCount);
        /// 禁掉左右滑动
        viewPager.setPagingEnabled(false);
    }

    /**
     * 关闭页面。
     */
    public static void invokeClose(GoodsFlowLocationActivity activity){
        activity.closePage();
    }
    private void closePage(){
        finish();
    }

    private void findViews()
    {
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
    }


    class FlowPagerAdapter extends FragmentPagerAdapter
    {
        public FlowPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            BaseHeadLazyFragment fragment = null;
            switch(position)
            {
                /// 显示地图
                case 0:
                    fragment = new MapFragment();
                    break;
                /// 显示位置列表
                case 1:
                    fragment = new GoodsFlowListFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount()
        {
            return pageCount;
        }
    }
}
