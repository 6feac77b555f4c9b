/*
 * Lists the current user's stored notifications through a NotificationDao-backed adapter. A
 * right-hand "清空" button is shown only while the list has entries. A
 * NotificationMessageChangeEvent re-queries the user's notifications, swaps them into the adapter
 * and rechecks that button. As the adapter's listener, the activity opens a screen chosen by the
 * notification's category, or deletes a row by ID. onDestroy detaches the cursor, destroys the DAO
 * and unregisters from EventBus.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.NotificationAdapter;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.eventbus.NotificationMessageChangeEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;

import de.greenrobot.event.EventBus;

import unnamed.NotificationCloseListener;
import unnamed.ClearNotificationsClickListener;

public class NotificationActivity extends BaseHeadActivity implements NotificationAdapter.Listener {

    private ListView listView;

    private NotificationAdapter adapter;

    /**
     * Public. It is created in setupViews, so it is null until that has run.
     */
    public NotificationDao notificationDao;

    public static NotificationAdapter getAdapter(NotificationActivity activity) {
        return activity.adapter;
    }

    /**
     * Static access to the private refreshClearButton, given an instance.
     */
    public static void updateClearButton(NotificationActivity activity) {
        activity.refreshClearButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_notification);

        // Views must be bound before setupViews uses listView. Registering last means adapter
        // and notificationDao exist before any event is handled.
        bindViews();
        setupViews();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    //消息改变
    public void onEventMainThread(NotificationMessageChangeEvent notificationMessageChangeEvent) {
        // Runs a fresh query for the current user and hands the result to the adapter in place of
        // the old one.
        adapter.changeCursor(notificationDao.getUserNotification(AccountHelper.getUser()._id));
        adapter.notifyDataSetChanged();
        refreshClearButton();
    }

    private void setupViews() {
        showTitle("通知中心");
        showBackButton(new NotificationCloseListener(this));
        notificationDao = new NotificationDao(mContext);
        // The DAO is created first because the adapter takes both the initial query result and the
        // DAO itself.
        adapter = new NotificationAdapter(mContext, notificationDao.getUserNotification(AccountHelper.getUser()._id), notificationDao, this);
        // android.R.id.empty is shown by the ListView while the adapter has no rows.
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setAdapter(adapter);
        refreshClearButton();
    }

    private void refreshClearButton() {
        // The button's visibility follows the adapter's row count: it is shown with a clear
        // listener when there is at least one row, and hidden otherwise.
        if (adapter.getCount() > 0)
            showRightButton("清空", new ClearNotificationsClickListener(this));
        else getRightButton().setVisibility(View.GONE);
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The DAO is created in setupViews and released here, together with the EventBus
        // registration from onCreate.
        adapter.changeCursor(null);
        notificationDao.destroy();
        EventBus.getDefault().unregister(this);
    }

    //不同的通知打开不同的页面
    @Override
    public void onClick(int notificationCategory, long notificationId, String extrasId) {
        //优惠券页面跳转
        if (notificationCategory == 1) {
            Intent intents = new Intent(mContext, CouponActivity.class);
            intents.putExtra("notification_id", notificationId);
            startActivity(intents);
        } else if (notificationCategory == 3) {
            Intent intents = new Intent(mContext, WaitingActivity.class);
            intents.putExtra(WaitingActivity.EXTRAS_ID, extrasId);
            intents.putExtra(WaitingActivity.EXTRAS_NOTIFICATION_ID, notificationId);
            startActivity(intents);
        }

        //跳转到支付页面
        if (notificationCategory == 2) {
            Intent intent = new Intent(mContext, OrderPayActivity.class);
            intent.putExtra("extras_id", extrasId);
            intent.putExtra("notification_id", notificationId);
            startActivity(intent);
        }

        //跳转到订单详情
        if (notificationCategory == 4) {
            Intent intent = new Intent(mContext, OrderInfoDetialActivity.class);
            intent.putExtra("extras_id", extrasId);
            intent.putExtra("extras_notification_id", notificationId);
            startActivity(intent);
        }

        //跳转到等待页面
        if (notificationCategory == 5) {
            Intent intents = new Intent(mContext, WaitingActivity.class);
            intents.putExtra(WaitingActivity.EXTRAS_ID, extrasId);
            intents.putExtra(WaitingActivity.EXTRAS_NOTIFICATION_ID, notificationId);
            startActivity(intents);
        }

        //跳转到等待页面
        if (notificationCategory == 6) {
            Intent intents = new Intent(mContext, WaitingActivity.class);
            intents.putExtra(WaitingActivity.EXTRAS_ID, extrasId);
            intents.putExtra(WaitingActivity.EXTRAS_NOTIFICATION_ID, notificationId);
            startActivity(intents);
        }

    }

    @Override
    public void onDelele(long notificationId) {
        // Removes the row by ID through the DAO. It does not re-query the adapter.
        notificationDao.delete(notificationId);
    }

}
