/*
 * Shows the current user's wallet balance and opens WalletTemplateActivity or WalletBillActivity
 * from its two buttons. The balance is first drawn from the user cached by AccountHelper. A
 * refresh service is started in onCreate, and UserInfoRefreshEvent makes the screen re-read the
 * cached user and redraw the amount. The EventBus registration lasts from onCreate until
 * onDestroy.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.eventbus.PaySuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.UserInfoRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

import de.greenrobot.event.EventBus;

import unnamed.WalletCloseListener;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseHeadActivity implements View.OnClickListener {

    private ImageView iconView; // 图标
    private TextView labelView; // 标签
    private TextView moneyText; // 金额

    private Button addButton, viewDetailButton;

    // 数据
    private UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_wallet);

        // The cached user may be null, and showMoney then leaves the amount untouched.
        user = AccountHelper.getUser();

        // bindViews must run before initTitle, because initTitle calls showMoney, which writes
        // moneyText.
        bindViews();
        initTitle();

        // Registered before the refresh service starts, so the UserInfoRefreshEvent it leads to
        // can reach this activity.
        EventBus.getDefault().register(this);
        UserInfoRefreshIntentService.start(mContext);

    }

    // 支付成功
    public void onEventMainThread(PaySuccessEvent event) {
    }


    /**
     * 更新钱包金额
     */
    public void onEventMainThread(UserInfoRefreshEvent event) {
        // Reads the user again, because the refresh updates the cached user rather than the user
        // field of this activity.
        user = AccountHelper.getUser();
        showMoney();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        showTitle("我的钱包");
        showBackButton(new WalletCloseListener(this));
        // 显示钱包金额
        showMoney();
    }

    /**
     * 显示钱包相关
     */
    private void showMoney() {
        // A null user or walletInfo leaves the amount text as it is.
        if (user != null && user.walletInfo !=null) {
            // The total from getShowTotal goes through StringUntil.formatNumber and gets a "￥"
            // prefix.
            moneyText.setText("￥" + StringUntil.formatNumber(user.walletInfo.getShowTotal()));
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.icon);
        labelView = (TextView) findViewById(R.id.label);
        moneyText = (TextView) findViewById(R.id.money);
        addButton = (Button) findViewById(R.id.add);
        viewDetailButton = (Button) findViewById(R.id.viewDetail);

        // Both buttons route to onClick, which picks the screen to open by comparing v.
        addButton.setOnClickListener(this);
        viewDetailButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            startActivity(new Intent(mContext, WalletTemplateActivity.class));
        } else if (v == viewDetailButton) {
            startActivity(new Intent(mContext, WalletBillActivity.class));
        }
    }
}
