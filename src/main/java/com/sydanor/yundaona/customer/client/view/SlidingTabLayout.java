/*
 * Builds one clickable title per pager page inside the strip, and keeps the strip's indicator and
 * this view's horizontal scroll in step with the pager. setViewPager reads the page count and
 * titles when it is called, so the pager must already have its adapter. Page scroll callbacks pass
 * through TabPageListener to the strip and to scrollToTab. Tab clicks go the other way, through
 * TabClickListener to the pager.
 */
package com.sydanor.yundaona.customer.client.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SlidingTabStrip;

/**
 * Scrollable row of tab titles for a ViewPager. The strip under it draws the indicator, which
 * follows the pager's scroll; tapping a title selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Supplies the indicator and divider colours for each tab position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final SlidingTabStrip tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the strip to at least this view's width, so a few tabs still
        // span the whole row.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager pager) {
        // Old titles are dropped first, and a null pager leaves the strip empty.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null) return;
        pager.addOnPageChangeListener(new TabPageListener());
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp in pixels, truncated to an int: at density 1.5 this is 18 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new TabClickListener(i));
            // Zero width with weight 1 sizes each title by weight instead of by its text.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Scrolls so the tab's left edge plus offset times its width sits at the left edge: a tab at
     * 300 px that is 120 px wide, at offset 0.5, scrolls to 360. A position with no tab is
     * ignored.
     */
    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
        }
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }

    private class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
        /**
         * Last scroll state the pager reported; onPageSelected reads it.
         */
        private int state;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called on each frame of a drag or settle, with the offset giving the fraction of the
            // way to the next page.
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            this.state = state;
        }

        @Override
        public void onPageSelected(int position) {
            // Acts only while idle: during a drag or settle onPageScrolled already moves the strip
            // each frame, so this covers selections that come without scrolling.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0f);
            }
        }
    }
}
