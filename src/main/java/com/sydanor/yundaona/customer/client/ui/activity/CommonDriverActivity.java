/*
 * Lists the user's common drivers split into available and unavailable groups, and lets the user
 * add a driver by phone number through an edit dialog. onCreate starts CommonDriverIntentService,
 * registers with EventBus, binds the list to the adapter and fills it from AccountHelper's stored
 * drivers. Each CommonDriversSuccessEvent refills the list on the main thread. Result normalizes
 * and validates an entered number before sending the add request with AddDriverCallback.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.CommonDriverAdapter;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.eventbus.CommonDriversSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.server.CommonDriverIntentService;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.CommonDriverBackListener;
import unnamed.CommonDriverAddListener;
import unnamed.AddDriverCallback;

public class CommonDriverActivity extends BaseHeadActivity implements CommonEditDialogFragment.CommonDialogListener {
	private LinearLayout addDriverLayout;
	private ListView driverListView;
	private CommonDriverAdapter driverAdapter;
	private List<DriverBean> commonDrivers;
	private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.sydanor";
	private String shareText = "我推荐运到哪司机端，快点申请注册成为司机，接单接到手软。";

	public static void performCancel (CommonDriverActivity activity) {
		activity.cancelClick();
	}

	public static void showAddDriverDialog (CommonDriverActivity activity) {
		activity.addDriver();
	}

	public static ListView getDriverListView (CommonDriverActivity activity) {
		return activity.driverListView;
	}

	public static CommonDriverAdapter getDriverAdapter (CommonDriverActivity activity) {
		return activity.driverAdapter;
	}

	public static String getShareText (CommonDriverActivity activity) {
		return activity.shareText;
	}

	public static String getShareUrl (CommonDriverActivity activity) {
		return activity.shareUrl;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_driver);
		showTitle(R.string.title_activity_common_driver);
		mContext = this;
		// The adapter must exist before reBindViews sets it on the list and initCommonDrivers
		// fills it.
		driverAdapter = new CommonDriverAdapter(mContext);
		showBackButton(new CommonDriverBackListener(this));
		// 启动常用司机服务
		CommonDriverIntentService.Start(mContext);

		//注册通知
		EventBus.getDefault().register(this);

		reBindViews();
		initCommonDrivers();
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();
		//注销通知接收器
		EventBus.getDefault().unregister(this);
		// The service is started again on teardown, after unregistering, so this activity no
		// longer receives its success events.
		CommonDriverIntentService.Start(mContext);
	}

	public void onEventMainThread (CommonDriversSuccessEvent event) {
		initCommonDrivers();
	}

	private void initCommonDrivers () {

		// Both adapter lists are cleared first, so a repeated event replaces entries instead of
		// duplicating them. Null entries are skipped. availableStatus 1 goes to workingDriver and
		// any other value to closedDriver, so statuses 1, 0 and 2 give one working and two closed
		// drivers.
		driverAdapter.workingDriver.clear();
		driverAdapter.closedDriver.clear();
		commonDrivers = AccountHelper.getCommonDrivers();
		if (null != commonDrivers && commonDrivers.size() > 0) {
			for (int i = 0; i < commonDrivers.size(); i++) {
				if (null != commonDrivers.get(i)) {
					if (commonDrivers.get(i).availableStatus == 1) {
						driverAdapter.workingDriver.add(commonDrivers.get(i));
					} else {
						driverAdapter.closedDriver.add(commonDrivers.get(i));
					}
				}
			}
		}
		// Called even when the stored list is null or empty, which leaves both groups empty.
		driverAdapter.notifyDataSetChanged();
	}

	private void addDriver () {
		// This activity is passed as the dialog's CommonDialogListener, whose Result and oncancel
		// are implemented below.
		CommonEditDialogFragment commonEditDialogFragment = CommonEditDialogFragment
				.create(this, "添加为常用司机", "请输入司机的手机号码", this);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		commonEditDialogFragment.show(ft, "create");
	}

	private void cancelClick () {
		finish();
	}

	private void reBindViews () {
		driverListView = (ListView) findViewById(R.id.common_driver_list_view);
		driverListView.setEmptyView(findViewById(R.id.emptyView));
		driverListView.setAdapter(driverAdapter);
		driverAdapter.notifyDataSetChanged();

		addDriverLayout = (LinearLayout) findViewById(R.id.add_common_driver);
		addDriverLayout.setOnClickListener(new CommonDriverAddListener(this));
	}

	@Override
	public void Result (String content) {
		// Normalizes before validating: trim, remove every "+86", remove spaces, then apply
		// filterUnNumber. For example, "+86 138 0000 0000" becomes "13800000000" before
		// filterUnNumber and isMobileNO run.
		String newContent = content.trim();
		newContent = newContent.replace("+86", "");
		newContent = newContent.replace(" ", "");
		String phone = StringUntil.filterUnNumber(newContent);
		if (!StringUntil.isMobileNO(phone)) {
			ToastHelper.ShowToast("请输入正确号码", mContext);
		} else {
			Logger.i(String.valueOf(phone));
			// The cleaned number is also handed to AddDriverCallback.
			addApiCall(AccountRequest.addCommonDriver(mContext, phone, new AddDriverCallback(this, phone)));
		}
	}

	@Override
	public void oncancel () {

	}
}
