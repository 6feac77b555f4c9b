/*
 * Builds the "my" tab: a user header, account entries and settings items that open activities,
 * share, dial or start an update check. The real layout is inflated only in onFirstUserVisible,
 * not in onCreateView, so every view field stays null until the fragment is first shown. EventBus
 * registration happens in that same step, which keeps the event handlers from touching null views.
 * refreshUserInfo fills the header from AccountHelper; it runs at setup and on the login-refresh
 * and logout events. onDestroy releases the update listener, the progress dialog and the EventBus
 * registration.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.eventbus.ExitSuccessEvenbus;
import com.sydanor.yundaona.customer.client.eventbus.LogoutSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.UserInfoRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.ui.activity.ChangeOperatorActivity;
import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MyBillActivity;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.ServiceCenterActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WalletActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.ShareDialogFragment;
import com.sydanor.yundaona.customer.client.utils.Unit;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import unnamed.CheckUpdateListener;

public class MainUserCenterFragment extends BaseLazyFragment implements View.OnClickListener {

    private LayoutInflater inflater;
    private ViewGroup container;

    private View rootView;
    private RelativeLayout userHeadArea;
    private TextView shareView;
    private TextView aboutView;
    private TextView checkUpdateView;
    private TextView nameView;
    private TextView phoneView;
    private TextView walletView;
    private TextView couponView;
    private TextView orderView;
    private TextView versionView;
    private TextView serviceView;
    private TextView operateView;
    private TextView operateLabelView;
    private TextView serviceCenterView;

    private SimpleDraweeView avatar;
    private ShareDialogFragment shareDialog;
    private ProgressDialog progressDialog;

    private UserBean user;

    private ImageView levelView;

    /**
     * Static accessor to the private dialog, for code that is handed this fragment, as
     * CheckUpdateListener is in initViews.
     */
    public static ProgressDialog getProgressDialog(MainUserCenterFragment fragment) {
        return fragment.progressDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 判断rootview是否已经存在，如果存在，则移除rootview父view中rootview的父view，防止已存在的rootview再次加入该父view时系统报错
         */
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            return rootView;
        }
        // Kept so onFirstUserVisible can inflate the content later with the same inflater and
        // parent.
        this.container = container;
        this.inflater = inflater;
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The content is inflated here, once the fragment is first visible. The result of
        // setContentView replaces rootView, so findView searches the content.
        rootView = inflater.inflate(R.layout.fragment_main_user_center, container, false);
        rootView = setContentView(rootView);
        findViews();
        setupViews();
        EventBus.getDefault().register(this);
        // Runs after setupViews, so this title overrides the one setupViews sets. The second form
        // marks builds pointed at the test server.
        if (CommonHelper.getUrlSevice()) {
            showTitle("我的");
        } else {
            showTitle("我的（测试服务器）");
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The title is reapplied on every later showing, using the same rule as the first showing.
        if (CommonHelper.getUrlSevice()) {
            showTitle("我的");
        } else {
            showTitle("我的（测试服务器）");
        }
    }

    public void onEventMainThread(UserInfoRefreshEvent event) {
        //用户信息刷新通知
        refreshUserInfo();
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        refreshUserInfo();
    }

    /**
     * Only hides the level icon and asks the name view to re-measure; the name and phone texts
     * stay as they are.
     */
    public void onEventMainThread(ExitSuccessEvenbus exitSuccessEvenbus) {
        levelView.setVisibility(View.GONE);
        nameView.requestLayout();
    }

    @Override
    public void onClick(View v) {
        // The first four branches match by view id and the rest match by reference. Both work
        // because setupViews set each listener on these exact views.
        if (v.getId() == shareView.getId()) {
            ConfigBean config = AccountHelper.getConfigBean();
            if (config != null && config.getShareSettings() != null && config.getShareSettings().size() > 0) {
                // The dialog is built once from the first share setting and reused on later
                // clicks. If the config has no share settings, the click does nothing.
                if (shareDialog == null) {
                    shareDialog = ShareDialogFragment.create(config.getShareSettings().get(0));
                }
                shareDialog.show(getFragmentManager(), "share");
            }
        } else if (v.getId() == couponView.getId()) {
            // AccountHelper.isLoginOrOpen gates the coupon, profile, wallet, bill and operator
            // screens. The share, about, dial and service-centre items open without it.
            if (AccountHelper.isLoginOrOpen(getActivity())) {
                Intent intent = new Intent(getActivity(), CouponActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == aboutView.getId()) {
            ConfigBean config = AccountHelper.getConfigBean();
            // The about page opens only when the config has a non-empty aboutUrl.
            if (config != null && !TextUtils.isEmpty(config.aboutUrl)) {
                CommonHelper.openWeb(getActivity(), config.aboutUrl, "关于示例物流");
            }
        } else if (v.getId() == checkUpdateView.getId()) {
            initViews();
        } else if (v.getId() == userHeadArea.getId()) {
            if (AccountHelper.isLoginOrOpen(getActivity())) {
                Intent intent = new Intent(getActivity(), UserInfoEditeActivity.class);
                startActivity(intent);
            }
        } else if (v == walletView) {
            if (AccountHelper.isLoginOrOpen(getActivity())) {
                Intent intent = new Intent(getActivity(), WalletActivity.class);
                startActivity(intent);
            }
        } else if (v == orderView) {
            if (AccountHelper.isLoginOrOpen(getActivity())) {
                Intent intent = new Intent(getActivity(), MyBillActivity.class);
                startActivity(intent);
            }
        } else if (v == serviceView) {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call,
            // so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:4000000000"));
            startActivity(intent);
        } else if (v == operateView) {
            if (AccountHelper.isLoginOrOpen(getActivity())) {
                Intent intent = new Intent(getActivity(), ChangeOperatorActivity.class);
                startActivity(intent);
            }
        } else if (v == serviceCenterView) {
            Intent intent = new Intent(getActivity(), ServiceCenterActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Triggered by the check-update item. It shows a progress dialog, registers a
     * CheckUpdateListener built with this fragment on UmengUpdateAgent, then asks Umeng to check
     * for an update. Each click creates a new dialog and stores it in progressDialog.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在检查…");
        progressDialog.show();
        UmengUpdateAgent.setUpdateListener(new CheckUpdateListener(this));
        UmengUpdateAgent.update(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The update listener is set on the static UmengUpdateAgent and holds this fragment, so it
        // is cleared here to stop a late result from reaching a destroyed fragment.
        UmengUpdateAgent.setUpdateListener(null);
        // Null check because progressDialog exists only after a check-update click.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires every clickable entry to onClick, which dispatches by view. A view found in findViews
     * but not listed here never reaches onClick.
     */
    private void setupViews() {
        showTitle("我的");
        refreshUserInfo();
        shareView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        checkUpdateView.setOnClickListener(this);
        userHeadArea.setOnClickListener(this);
        couponView.setOnClickListener(this);
        walletView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        serviceCenterView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        operateView.setOnClickListener(this);
        // The host is NewMainActivity, the only activity that holds this tab.
        if (((NewMainActivity) getActivity()).hasUpdate) {
            versionView.setText(String.format("ver%s（%s）", Unit.getVersion(getActivity()), "可更新"));
        } else {
            versionView.setText(String.format("ver%s（%s）", Unit.getVersion(getActivity()), "最新版"));
        }
    }

    private void refreshUserInfo() {
        // When logged in, the header text comes from the stored user. When logged out, an orange
        // login prompt is shown, and this branch leaves the visibility of levelView,
        // operateLabelView and phoneView as it was.
        if (AccountHelper.isLogin()) {
            //登录状态
            user = AccountHelper.getUser();
            nameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_black1));
            phoneView.setVisibility(View.VISIBLE);
            // With a null user, only the name colour and the phone visibility change.
            if (user != null) {
                // Levels 2 and 3 show a white or a gold diamond; level 1 and any other value hide
                // the icon.
                if (user.level == 1) {
                    levelView.setVisibility(View.GONE);
                } else if (user.level == 2) {
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setImageResource(R.drawable.icon_white_diamond);
                } else if (user.level == 3) {
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setImageResource(R.drawable.icon_gold_diamond);
                } else {
                    levelView.setVisibility(View.GONE);
                }
                if (user.clientType == 1) {
                    nameView.setText(user.name);
                    phoneView.setText(user.mobile);
                } else {
                    nameView.setText(user.name);
                    phoneView.setText(user.mobile);
                }
                // Re-measures the name view after its text and the level icon's visibility may
                // have changed.
                nameView.requestLayout();
                if (TextUtils.isEmpty(user.phone)) {
                    // INVISIBLE rather than GONE keeps the label's space, so the surrounding
                    // layout does not shift when the user has no phone.
                    operateLabelView.setVisibility(View.INVISIBLE);
                } else {
                    operateLabelView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            nameView.setText("手机号登录");
            nameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_orange));
            phoneView.setText("发货用车，就用示例物流");
        }
    }

    private void findViews() {
        userHeadArea = (RelativeLayout) findView(R.id.user_head_area);
        avatar = (SimpleDraweeView) findView(R.id.avatar);
        nameView = (TextView) findView(R.id.name);
        phoneView = (TextView) findView(R.id.phone);
        walletView = (TextView) findView(R.id.my_wallet);
        couponView = (TextView) findView(R.id.my_coupon);
        orderView = (TextView) findView(R.id.my_order);
        shareView = (TextView) findView(R.id.share);
        aboutView = (TextView) findView(R.id.about);
        checkUpdateView = (TextView) findView(R.id.check_update);
        versionView = (TextView) findView(R.id.version);
        serviceView = (TextView) findView(R.id.service);
        operateView = (TextView) findView(R.id.operate);
        operateLabelView = (TextView) findView(R.id.operateLabel);
        serviceCenterView = (TextView) findView(R.id.service_center);
        levelView = (ImageView) findView(R.id.user_level);
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

}
