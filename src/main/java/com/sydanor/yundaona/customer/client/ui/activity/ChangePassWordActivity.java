/*
 * Changes the signed-in user's password by checking the old and new password fields locally and
 * then posting both to the server. onCreate sets the title and back button, inflates the layout
 * and caches the views. initView then attaches the submit listener, two show-password checkbox
 * listeners and a watcher on the new-password field. Submission runs through postPassWordForm,
 * which is reached from outside via the static submitForm.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import unnamed.ChangePassWordBackListener;
import unnamed.ChangePassWordSubmitListener;
import unnamed.OldPasswordVisibilityListener;
import unnamed.NewPasswordVisibilityListener;
import unnamed.ChangePassWordPassWordWatcher;
import unnamed.ChangePassWordCallback;

public class ChangePassWordActivity extends BaseHeadActivity {
	private EditText oldPassWordInput;
	private EditText passWordInput;
	private CheckBox showOldPassWordCheck;
	private CheckBox showPassWordCheck;
	private Button submitButton;

	public static void submitForm (ChangePassWordActivity activity) {
		activity.postPassWordForm();
	}

	public static EditText getPassWordInput (ChangePassWordActivity activity) {
		return activity.passWordInput;
	}

	public static EditText getOldPassWordInput (ChangePassWordActivity activity) {
		return activity.oldPassWordInput;
	}

	public static Button getSubmitButton (ChangePassWordActivity activity) {
		return activity.submitButton;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		showTitle(R.string.title_activity_change_pass_word);
		showBackButton(new ChangePassWordBackListener(this));
		setContentView(R.layout.activity_change_pass_word);
		findView();
		initView();
	}

	private void initView () {
		submitButton.setOnClickListener(new ChangePassWordSubmitListener(this));
		showPassWordCheck.setOnCheckedChangeListener(new NewPasswordVisibilityListener(this));
		showOldPassWordCheck.setOnCheckedChangeListener(new OldPasswordVisibilityListener(this));
		passWordInput.addTextChangedListener(new ChangePassWordPassWordWatcher(this));
	}

	/**
	 * 提交
	 */
	private void postPassWordForm () {
		// These values are not trimmed, so surrounding spaces count toward the length check and
		// are passed to filterPassWord.
		final String oldPassWord = oldPassWordInput.getText().toString();
		final String newPassWord = passWordInput.getText().toString();
		// Checks stop at the first failure, each showing a toast and focusing the field at fault:
		// empty old password, empty new password, length outside 6-12, then a filterPassWord
		// rejection.
		if (TextUtils.isEmpty(oldPassWord)) {
			ToastHelper.ShowToast("密码不能为空", mContext);
			oldPassWordInput.requestFocus();
		} else if (TextUtils.isEmpty(newPassWord)) {
			ToastHelper.ShowToast("新密码不能为空", mContext);
			passWordInput.requestFocus();
		} else if (newPassWord.length() < 6 || newPassWord.length() > 12) {
			ToastHelper.ShowToast("密码长度仅限 6-12 位", mContext);
			passWordInput.requestFocus();
		} else {
			if (!StringUntil.filterPassWord(newPassWord)) {
				ToastHelper.ShowToast("密码为非法字符,只允许数字与字母", mContext);
				passWordInput.requestFocus();
			} else {
				// The request is queued before the progress bar appears, and nothing in this class
				// hides the bar again.
				addApiCall(AccountRequest.changePassWord(mContext, oldPassWord, newPassWord, new ChangePassWordCallback(this)));
				showProgressBar("正在提交…");
			}
		}
	}

	private void findView () {
		oldPassWordInput = (EditText) findViewById(R.id.oldPassWord);
		passWordInput = (EditText) findViewById(R.id.password);
		showOldPassWordCheck = (CheckBox) findViewById(R.id.chkShowOldPassWord);
		showPassWordCheck = (CheckBox) findViewById(R.id.chkShowPassWord);
		submitButton = (Button) findViewById(R.id.submit);
	}
}
