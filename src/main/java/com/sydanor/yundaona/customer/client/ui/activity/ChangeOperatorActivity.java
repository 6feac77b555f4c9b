/*
 * Lets the user replace the account's order operator by showing the current operator's phone,
 * sending an SMS code to an entered number, and submitting phone, code and name to the server.
 * onCreate inflates the layout, findView caches the views and sends their clicks to onClick, and
 * initView attaches text watchers, builds a one-minute countdown and disables both buttons. The
 * static accessors let objects built with this activity reach its private views and its
 * timer-finish handler.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import unnamed.ChangeOperatorBackListener;
import unnamed.ChangeOperatorPhoneWatcher;
import unnamed.ChangeOperatorCodeWatcher;
import unnamed.ChangeOperatorCountdownTimer;
import unnamed.ChangeOperatorCodeCallback;
import unnamed.ChangeOperatorSubmitCallback;

public class ChangeOperatorActivity extends BaseHeadActivity implements View.OnClickListener {
	private Button sendCodeButton;
	private RelativeLayout nameInputArea;
	private EditText phoneInput;
	private ImageButton cleanButton;
	private EditText codeInput;
	private EditText nameInput;
	private Button submitButton;
	private TextView labelView;
	private TextView agreementView;
	private CountDownTimer countDownTimer;

	/**
	 * Lets code that holds the activity restore the send button when the countdown ends; it only
	 * delegates to timeFinish.
	 */
	public static void notifyTimeFinish (ChangeOperatorActivity activity) {
		activity.timeFinish();
	}

	public static Button getSendCodeButton (ChangeOperatorActivity activity) {
		return activity.sendCodeButton;
	}

	public static Button getSubmitButton (ChangeOperatorActivity activity) {
		return activity.submitButton;
	}

	public static EditText getCodeInput (ChangeOperatorActivity activity) {
		return activity.codeInput;
	}

	public static EditText getPhoneInput (ChangeOperatorActivity activity) {
		return activity.phoneInput;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_change_operator);
		findView();
		initView();
	}

	private void initView () {
		showTitle("更改下单操作人");
		showBackButton(new ChangeOperatorBackListener(this));
		phoneInput.addTextChangedListener(new ChangeOperatorPhoneWatcher(this));
		codeInput.addTextChangedListener(new ChangeOperatorCodeWatcher(this));
		// The total is 60 000 ms with a 1000 ms interval, so it ticks about once a second for one
		// minute. It is created here but only started by the send-code click.
		countDownTimer = new ChangeOperatorCountdownTimer(this, 60 *1000, 1000);
		// Both buttons start disabled. Nothing in this class re-enables submitButton;
		// sendCodeButton is re-enabled only in timeFinish.
		sendCodeButton.setEnabled(false);
		submitButton.setEnabled(false);
		UserBean userBean = AccountHelper.getUser();
		// The HTML text is used only when a user exists and has a non-empty phone, which
		// Html.fromHtml shows underlined in orange. Otherwise a plain message says no operator is
		// set.
		if (null != userBean && !TextUtils.isEmpty(userBean.phone)) {
			String htmlString = String.format("当前下单操作人为 <font color='#ff9000'><u>%s</u></font>，你可以更换下单操作人，更换后下单操作人将享受：", userBean.phone);
			agreementView.setText(Html.fromHtml(htmlString));
		} else {
			agreementView.setText("当前尚未设置下单操作人，你可以更换下单操作人，更换后下单操作人将享受：");
		}
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();
		// 注销通知接收器
		EventBus.getDefault().unregister(this);
		// The timer is null only if initView never ran. Cancelling it stops further ticks after
		// the activity is gone.
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
	}

	/**
	 * Resets the send button's label and re-enables it so another code can be requested.
	 */
	private void timeFinish () {
		// 倒计时结束
		sendCodeButton.setText("验证");
		sendCodeButton.setEnabled(true);
	}

	private void findView () {
		sendCodeButton = (Button) findViewById(R.id.sendCode);
		nameInputArea = (RelativeLayout) findViewById(R.id.nameInputArea);
		phoneInput = (EditText) findViewById(R.id.phoneInput);
		cleanButton = (ImageButton) findViewById(R.id.clean);
		codeInput = (EditText) findViewById(R.id.codeInput);
		nameInput = (EditText) findViewById(R.id.nameInput);
		submitButton = (Button) findViewById(R.id.submit);
		labelView = (TextView) findViewById(R.id.label);
		agreementView = (TextView) findViewById(R.id.agreement);
		sendCodeButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick (View v) {
		if (v == sendCodeButton) {
			// 发送验证码
			String phone = phoneInput.getText().toString().trim();
			// The countdown starts before the request is queued and whatever number was entered.
			// The phone is only trimmed, with no format check, and is sent with type value 2.
			countDownTimer.start();
			addApiCall(AccountRequest.sendSmsCodeNew(mContext, phone, 2, new ChangeOperatorCodeCallback(this)));
		} else if (v == cleanButton) {
			// 清空手机号码
			phoneInput.setText("");
		} else if (v == submitButton) {
			// 提交
			String phone = phoneInput.getText().toString().trim();
			String code = codeInput.getText().toString().trim();
			String name = nameInput.getText().toString().trim();
			// Checks stop at the first failure: empty phone, then invalid mobile format, then
			// empty code. The name field is not checked and may be sent empty.
			if (TextUtils.isEmpty(phone)) {
				ToastHelper.ShowToast("手机号码不能为空", mContext);
			} else if (!StringUntil.isMobileNO(phone)) {
				ToastHelper.ShowToast("手机号码格式不对", mContext);
			} else if (TextUtils.isEmpty(code)) {
				ToastHelper.ShowToast("验证码不能为空", mContext);
			} else {
				// 更改下单操作人
				addApiCall(AccountRequest.changeOperator(mContext, code, phone, name, new ChangeOperatorSubmitCallback(this)));
			}
		}
	}
}
