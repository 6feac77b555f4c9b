/*
 * Lets a user sign in with an account name and password. onCreateView inflates the layout, looks
 * up the widgets in initViews, then wires them in bindListeners. A tap on submit or a call to
 * performLogin runs attemptLogin, which checks the fields and sends the login request with a
 * LoginCallback. A progress dialog is shown while the request runs. On success the callback saves
 * the token and config, posts events and finishes the hosting activity; on failure it re-enables
 * the submit button.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.eventbus.ConfigSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.LoginSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import unnamed.PasswordEditorActionListener;
import unnamed.LoginByPassWordVisibilityListener;
import unnamed.LoginByPassWordPasswordTextWatcher;

/**
 * Widget fields are only set once onCreateView has run, so every method that reads them assumes
 * the view exists.
 */
public class LoginByPassWordFragment extends BaseFragment implements View.OnClickListener {
	private EditText userNameInput;
	private EditText passwordInput;
	private Button submitButton;
	private CheckBox showPasswordCheckBox;
	private TextView agreementView;
	private ProgressDialog progressDialog;
	private View rootView;

	/**
	 * These public static accessors give code outside the class that holds a fragment reference,
	 * such as the listeners built in bindListeners, access to the private login step and widgets.
	 */
	public static void performLogin(LoginByPassWordFragment fragment) {
		fragment.attemptLogin();
	}

	public static EditText getPasswordInput(LoginByPassWordFragment fragment) {
		return fragment.passwordInput;
	}

	public static Button getSubmitButton(LoginByPassWordFragment fragment) {
		return fragment.submitButton;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// All widget lookups in findView go through rootView, so it must be assigned before
		// initViews runs.
		rootView = inflater.inflate(R.layout.activity_login, null);
		initViews();
		bindListeners();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (submitButton.getId() == v.getId()) {
			attemptLogin();
		}
	}

	private void attemptLogin() {
		// The account name is trimmed, so input of only spaces counts as empty, but the password
		// is read exactly as typed.
		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString();

		View focusView = null;

		// The account is checked first; if both fields are empty, only the account field gets the
		// error and the focus.
		if (TextUtils.isEmpty(userName)) {
			userNameInput.setError("请输入账号");
			focusView = userNameInput;
		} else if (TextUtils.isEmpty(password)) {
			passwordInput.setError("请输入密码");
			focusView = passwordInput;
		}

		if (focusView != null) {
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
		} else {
			// Show a progress spinner, and kick off a background task to
			// perform the user login attempt.
			submitButton.setClickable(false);
			// The request is handed to addApiCall together with a new LoginCallback, which
			// dismisses progressDialog and re-enables the button, so the dialog assignment below
			// must happen before any callback can run.
			addApiCall(AccountRequest.login(getActivity(), userName, password, new LoginCallback()));

			progressDialog = ProgressDialog.show(getActivity(), null, "正在提交…");

			// Hides the keyboard so it doesn't cover the progress dialog while the request runs.
			Unit.hideSoftInput(getActivity(), passwordInput);
		}
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);

		// Each listener receives this fragment, so it can use the static accessors above.
		passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));
		showPasswordCheckBox.setOnCheckedChangeListener(new LoginByPassWordVisibilityListener(this));
		passwordInput.addTextChangedListener(new LoginByPassWordPasswordTextWatcher(this));

		SpannableString ss = new SpannableString("点击“登录”，表示您同意《运到哪服务协议》");

		// Index 12 is the opening 《 mark, so the clickable span covers the bracketed agreement
		// title through the end of the text.
		ss.setSpan(new ProtocolSpan(), 12, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		agreementView.setText(ss);
		// A transparent highlight color stops the tapped link from showing a colored background.
		agreementView.setHighlightColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
		// LinkMovementMethod is required for the ClickableSpan to receive taps at all.
		agreementView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onDestroyView() {
		// Dismisses the dialog so it doesn't outlive the fragment's view, and clears the
		// reference.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroyView();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		userNameInput = (EditText) findView(R.id.user_name);
		passwordInput = (EditText) findView(R.id.password);
		submitButton = (Button) findView(R.id.submit);
		showPasswordCheckBox = (CheckBox) findView(R.id.chkShowPassWord);
		agreementView = (TextView) findView(R.id.agreement);
	}

	/**
	 * 找view by id
	 */
	private View findView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * 登录结果回调
	 */
	class LoginCallback implements ApiCallBack {
		private LoginCallback() {
		}

		/**
		 * On success the token and the config JSON from the result are saved, listeners are told
		 * the config and login changed, a user info refresh is started, and the activity closes
		 * with RESULT_OK; getString throws if either key is missing, and the activity then stays
		 * open.
		 */
		@Override
		public void onSuccess(JSONObject result, String info) throws Exception {
			progressDialog.dismiss();
			ToastHelper.ShowToast(info, getActivity());
			AccountHelper.saveToken(result.getString("token"));
			AccountHelper.saveConfigBean((ConfigBean) ConverUtil.jsonToBean(result.getString("config"),
					ConfigBean.class));
			// The config is saved before ConfigSuccessEvent is posted, so subscribers that read
			// AccountHelper see the new values.
			EventBus.getDefault().post(new ConfigSuccessEvent());
			UserInfoRefreshIntentService.start(getActivity());
			EventBus.getDefault().post(new LoginSuccessEvent());
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}

		@Override
		public void onFail(int errorCode, String info, JSONObject result) throws Exception {
			// Re-enables the submit button that attemptLogin disabled, so the user can try again.
			ToastHelper.ShowToast(info, getActivity());
			progressDialog.dismiss();
			getSubmitButton(LoginByPassWordFragment.this).setClickable(true);
		}
	}
	
	 /**
	  * Styles the agreement title orange with no underline, and opens the service protocol page
	  * when tapped.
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
			// The URL comes from the saved ConfigBean; if no config or URL has been stored yet, a
			// toast is shown instead of opening a page.
			if (configBean != null && configBean.serviceProtocolUrl != null) {
				CommonHelper.openWeb(getActivity(), configBean.serviceProtocolUrl, "运到哪货运服务协议");
			} else {
				ToastHelper.ShowToast("打开失败,请退出重试", getActivity());
			}
		}
	}
}
