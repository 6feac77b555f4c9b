/*
 * Shows an introductory pager of three full-screen images, one LoadingFragment per entry in
 * imageResIds, with three indicator images and a start button that starts hidden. The adapter
 * passes each page's drawable and position to its fragment through arguments.
 * LoadingPageChangeListener and LoadingStartClickListener receive the activity and reach the
 * indicators and start button through the static getters.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sydanor.yundaona.customer.client.R;

import unnamed.LoadingStartClickListener;
import unnamed.LoadingPageChangeListener;

/**
 * 引导页
 */

public class LoadingActivity extends BaseActivity {

    private ViewPager viewPager;
    private ImageButton startButton;
    /**
     * The page count is this array's length; adding a drawable adds a page, while the indicator
     * views stay fixed at three.
     */
    private int[] imageResIds = new int[]{R.drawable.loading1, R.drawable.loading2, R.drawable.loading3};

    private ImageView firstIndicator;
    private ImageView secondIndicator;
    private ImageView thirdIndicator;

    public static ImageView getFirstIndicator(LoadingActivity activity) {
        return activity.firstIndicator;
    }

    public static ImageView getSecondIndicator(LoadingActivity activity) {
        return activity.secondIndicator;
    }

    public static ImageView getThirdIndicator(LoadingActivity activity) {
        return activity.thirdIndicator;
    }

    public static ImageButton getStartButton(LoadingActivity activity) {
        return activity.startButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_loading);
        findViews();

        // Starts hidden; getStartButton lets the listener classes built with this activity change
        // it later.
        startButton.setVisibility(View.GONE);
        startButton.setOnClickListener(new LoadingStartClickListener(this));

        LoadingPagerAdapter pagerAdapter = new LoadingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new LoadingPageChangeListener(this));
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vpContent);
        startButton = (ImageButton) findViewById(R.id.start);
        firstIndicator = (ImageView) findViewById(R.id.indicator1);
        secondIndicator = (ImageView) findViewById(R.id.indicator2);
        thirdIndicator = (ImageView) findViewById(R.id.indicator3);
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby page fragments and saves the state of the rest,
     * so getItem may be called again for a page it already built.
     */
    class LoadingPagerAdapter extends FragmentStatePagerAdapter {

        public LoadingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, so it always indexes inside imageResIds.
            int imageResId = imageResIds[position];
            LoadingFragment fragment = LoadingFragment.create(imageResId, position);
            return fragment;
        }

        @Override
        public int getCount() {
            return imageResIds.length;
        }
    }

    public static class LoadingFragment extends Fragment {

        /**
         * Values travel in the arguments Bundle instead of constructor fields, so they survive
         * when the framework recreates the fragment through its no-argument constructor.
         */
        public static LoadingFragment create(int recId, int position) {
            LoadingFragment fragment = new LoadingFragment();
            Bundle args = new Bundle();
            args.putInt("imageRecId", recId);
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int recId = getArguments().getInt("imageRecId");
            int position = getArguments().getInt("position");
            // Inflated with no parent, so the layout root gets no layout params from the pager
            // container.
            View view = View.inflate(getActivity(), R.layout.fragment_first_load, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imgvPhoto);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(recId);

            return view;
        }
    }

}
