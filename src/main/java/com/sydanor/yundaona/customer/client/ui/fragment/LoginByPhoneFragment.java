/*
 * Lets a user sign in with a phone number and a verification code. onCreateView builds the views,
 * attaches the listeners and registers the fragment on EventBus; onDestroyView reverses the
 * registration and cancels the countdown. Setup also starts PostLocationIntentService with the
 * last known location. groupBean is filled from AccountHelper whenever a PostLocationEventBus
 * arrives, and its first industry's area and groupId are sent with the login request. A tap on the
 * send button starts a 60 second countdown and requests a code; a tap on submit sends the phone
 * login.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GroupBean;
import com.sydanor.yundaona.customer.client.bean.LatLng;
import com.sydanor.yundaona.customer.client.eventbus.PostLocationEventBus;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.server.PostLocationIntentService;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import unnamed.PhoneCodeCallback;
import unnamed.PhoneLoginCallback;
import unnamed.NameTextWatcher;
import unnamed.PhoneCodeWatcher;
import unnamed.CodeCountDownTimer;

/**
 * 手机登录
 * 
 */
public class LoginByPhoneFragment extends BaseFragment implements View.OnClickListener {
	private Button sendCodeButton;
	private EditText nameInput;
	private EditText codeInput;
	private Button submitButton;
	/**
	 * Built in initListeners, so onClick on the send button must not run before setup finishes.
	 */
	private CountDownTimer countDownTimer;
	private View rootView;
	private TextView agreementView;
	private ImageButton cleanButton;
	/**
	 * Stays null until the first PostLocationEventBus; until then the login is sent without a
	 * group or area.
	 */
	private GroupBean groupBean;

	/**
	 * These public static accessors give code outside the class that holds a fragment reference,
	 * such as the watchers and callbacks built with this, access to the private widgets and the
	 * button reset.
	 */
	public static EditText getCodeInput(LoginByPhoneFragment fragment) {
		return fragment.codeInput;
	}

	public static EditText getNameInput(LoginByPhoneFragment fragment) {
		return fragment.nameInput;
	}

	public static Button getSubmitButton(LoginByPhoneFragment fragment) {
		return fragment.submitButton;
	}

	public static void restoreCodeButton(LoginByPhoneFragment fragment) {
		fragment.resetCodeButton();
	}

	public static ImageButton getCleanButton(LoginByPhoneFragment fragment) {
		return fragment.cleanButton;
	}

	public static Button getSendCodeButton(LoginByPhoneFragment fragment) {
		return fragment.sendCodeButton;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.activity_login_by_phone, null);
		initViews();
		initListeners();
		// Registration happens in onCreateView and unregistration in onDestroyView, so the two
		// stay paired with the view's lifetime.
		EventBus.getDefault().register(this);

		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (sendCodeButton.getId() == v.getId()) {
			String phone = nameInput.getText().toString();
			// The countdown starts before the request is sent; the phone number is used as typed,
			// without trimming or a format check.
			countDownTimer.start();
			addApiCall(AccountRequest.sendVerificationCode(getActivity(), phone, 1, new PhoneCodeCallback(this)));
		} else if (submitButton.getId() == v.getId()) { // 点击登录
			String phone = nameInput.getText().toString();
			String code = codeInput.getText().toString();
			String groupId = null;
			String area = null;

			// Only the code is checked here; the phone field is sent even if it is empty.
			if (TextUtils.isEmpty(code)) {
				codeInput.setError("验证码不能为空");
			} else {
				// Any failure reading the first industry, such as a null groupBean or an empty
				// list, leaves both groupId and area null. If the area line throws, groupId is
				// never set; if the groupId line throws, area is reset to null.
				try {
					area = groupBean.industrys.get(0).area;
					groupId = groupBean.industrys.get(0).groupId;
				} catch (Exception e) {
					area = null;
				}
				// The submit button is disabled before the request so it can't be sent twice; it
				// is re-enabled through getSubmitButton.
				submitButton.setClickable(false);
				addApiCall(AccountRequest.loginByPhone(getActivity(), phone, code, groupId, area, new PhoneLoginCallback(this)));
			}
		} else if (v == cleanButton) {
			// The clear button is matched by reference, and its listener is set in initViews
			// rather than in initListeners.
			nameInput.setText("");
		}
	}

	/**
	 * Runs on the main thread through EventBus and reloads the group from AccountHelper, replacing
	 * any earlier value.
	 */
	public void onEventMainThread(PostLocationEventBus postLocationEventBus) {
		groupBean = AccountHelper.getGroupBean();
	}

	private void initListeners() {
		nameInput.addTextChangedListener(new NameTextWatcher(this));
		codeInput.addTextChangedListener(new PhoneCodeWatcher(this));
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Counts down 60000 ms in 1000 ms ticks, which gives 60 ticks before it finishes.
		countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);

		SpannableString ss = new SpannableString("点击“登录”，表示您同意《运到哪服务协议》");

		// Index 12 is the opening 《 mark, so only the bracketed agreement title is clickable.
		ss.setSpan(new ProtocolSpan(), 12, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		agreementView.setText(ss);
		agreementView.setHighlightColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
		agreementView.setMovementMethod(LinkMovementMethod.getInstance());

		// With a last known location, the service gets flag 1 and its coordinates; without one, it
		// gets flag 0 and a (0, 0) position.
		BDLocation bdLocation = LocationHelper.getLastLocation();

		if (bdLocation != null) {
			LatLng position = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
			PostLocationIntentService.start(getActivity(), 1, position);
		} else {
			LatLng position = new LatLng(0, 0);
			PostLocationIntentService.start(getActivity(), 0, position);
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels the timer so it doesn't keep ticking and touch the send button after the view is
		// gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * 找view by id
	 */
	private View findView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * 重置验证码按钮
	 */
	private void resetCodeButton() {
		// Puts the send button back to its idle label and enabled state, for example after the
		// countdown ends or a send fails.
		sendCodeButton.setText("验证");
		sendCodeButton.setEnabled(true);
	}

	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		sendCodeButton = (Button) findView(R.id.sendCode);
		nameInput = (EditText) findView(R.id.nameInput);
		codeInput = (EditText) findView(R.id.codeInput);
		submitButton = (Button) findView(R.id.submit);
		agreementView = (TextView) findView(R.id.agreement);
		cleanButton = (ImageButton) findView(R.id.clean);
		cleanButton.setOnClickListener(this);
	}

	/**
	 * Same behaviour as the password screen's span: orange text with no underline, opening the
	 * saved service protocol URL or showing a toast when no URL has been stored.
	 */
	class ProtocolSpan extends ClickableSpan {

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ContextCompat.getColor(getActivity(), R.color.orange));
			// 去除高亮
			ds.clearShadowLayer();
			// 去除下划线
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			ConfigBean configBean = AccountHelper.getConfigBean();
			if (configBean != null && configBean.serviceProtocolUrl != null) {
				CommonHelper.openWeb(getActivity(), configBean.serviceProtocolUrl, "运到哪服务协议");
			} else {
				ToastHelper.ShowToast("打开失败,请退出重试", getActivity());
			}
		}
	}
}
