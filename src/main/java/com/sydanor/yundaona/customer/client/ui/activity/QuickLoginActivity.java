/*
 * Hosts a login screen whose two pages, LoginByPhoneFragment and LoginByPassWordFragment, sit in a
 * pager that cannot be swiped. A radio group switches between them through
 * QuickLoginRadioListener, which reaches the buttons and pager through the static getters. The
 * activity refreshes the location on start and registers with EventBus. It closes itself when a
 * LoginSuccessEvent is posted and unregisters in onDestroy.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.eventbus.LoginSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPassWordFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPhoneFragment;
import com.sydanor.yundaona.customer.client.view.CustomViewPager;

import de.greenrobot.event.EventBus;

import unnamed.QuickLoginCloseListener;
import unnamed.QuickLoginRadioListener;

public class QuickLoginActivity extends BaseHeadActivity {


    private RadioGroup radioGroup;
    private RadioButton radioButtonOne;
    private RadioButton radioButtonTwo;
    private CustomViewPager viewPager;
    private QuickLoginPagerAdapter pagerAdapter;
    /**
     * Must match the two cases in getItem; any other position would get a null fragment.
     */
    private int pageCount = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        showTitle(R.string.title_activity_quick_login);
        showBackButton(new QuickLoginCloseListener(this));
        setContentView(R.layout.activity_quick_login);
        // Refreshes the location as the login screen opens.
        LocationHelper.refreshLocation(mContext);
        // Registration pairs with the unregister in onDestroy, so no event reaches a destroyed
        // activity.
        EventBus.getDefault().register(this);
        // Views must be bound before setUpPager, which uses viewPager.
        initViews();
        setUpPager();
    }

    /**
     * EventBus delivers this on the main thread, so finish is called from the UI thread whichever
     * thread posted the login success.
     */
    public void onEventMainThread(LoginSuccessEvent result) {
        finish();
    }

    class QuickLoginPagerAdapter extends FragmentPagerAdapter {
        public QuickLoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new LoginByPhoneFragment();
                    break;
                case 1:
                    fragment = new LoginByPassWordFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }


    private void setUpPager() {

        pagerAdapter = new QuickLoginPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the two pages, so both login fragments stay alive while the user
        // switches.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is off, so only the radio group changes the page.
        viewPager.setPagingEnabled(false);

    }


    /**
     * Static getters let QuickLoginRadioListener reach private views of this activity.
     */
    public static RadioButton getRadioButtonOne(QuickLoginActivity quickLoginActivity) {
        return quickLoginActivity.radioButtonOne;
    }

    public static CustomViewPager getViewPager(QuickLoginActivity quickLoginActivity) {
        return quickLoginActivity.viewPager;
    }

    public static RadioButton getRadioButtonTwo(QuickLoginActivity quickLoginActivity) {
        return quickLoginActivity.radioButtonTwo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {

        radioGroup = (RadioGroup) this.findViewById(R.id.radio_group);
        radioButtonOne = (RadioButton) this.findViewById(R.id.radio_button1);
        radioButtonTwo = (RadioButton) this.findViewById(R.id.radio_button2);
        viewPager = (CustomViewPager) this.findViewById(R.id.View_pager);
        // The listener is attached only after the buttons and pager are bound, since it reads them
        // through the getters.
        radioGroup.setOnCheckedChangeListener(new QuickLoginRadioListener(this));

    }


}
