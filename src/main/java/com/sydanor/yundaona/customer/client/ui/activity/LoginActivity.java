/*
 * Runs password login: it checks that account and password are filled in, disables the submit
 * button, sends AccountRequest.login and shows a progress dialog until LoginCallback answers. On
 * success the token and config from the response are stored through AccountHelper,
 * ConfigSuccessEvent and LoginSuccessEvent are posted, a user-info refresh service starts, and the
 * activity finishes with RESULT_OK. On failure the message is shown and the button becomes
 * clickable again. Static helpers let outside listener classes start login and reach the password
 * field and submit button.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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

import unnamed.LoginBackClickListener;
import unnamed.LoginEditorActionListener;
import unnamed.LoginCloseClickListener;
import unnamed.PasswordVisibilityListener;
import unnamed.LoginPasswordTextWatcher;

/**
 * 登录页面：密码登录
 */
public class LoginActivity extends BaseHeadActivity implements View.OnClickListener {

    private EditText userNameInput;
    private EditText passwordInput;
    private Button submitButton;
    /**
     * 勾选密码可见
     */
    private CheckBox passwordCheckBox;
    private ProgressDialog progressDialog;

    private TextView agreementText;

    /**
     * Gives listener classes outside this class the same check-and-request path as tapping the
     * submit button.
     */
    public static void submitLogin(LoginActivity activity) {
        activity.attemptLogin();
    }

    public static EditText getPasswordInput(LoginActivity activity) {
        return activity.passwordInput;
    }

    public static Button getSubmitButton(LoginActivity activity) {
        return activity.submitButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_login);
        findViews();
        initViews();
    }

    @Override
    public void onClick(View v) {
        // The submit button is matched by view id and the agreement text by reference.
        if (submitButton.getId() == v.getId()) {
            attemptLogin();
        } else if (v == agreementText) {
            ConfigBean config = AccountHelper.getConfigBean();
            // The agreement page opens only when a config is stored and its share-settings list is
            // non-empty; otherwise the tap does nothing.
            if (config != null && config.getShareSettings() != null && config.getShareSettings().size() > 0) {
                CommonHelper.openWeb(mContext, config.serviceProtocolUrl, "示例通货运服务协议");
            }
        }
    }

    private void attemptLogin() {
        // The account is trimmed but the password is not, so spaces inside or around a password
        // are sent as typed.
        String nameStr = userNameInput.getText().toString().trim();
        String pwdStr = passwordInput.getText().toString();

        View focusView = null;

        // Only the first empty field gets an error; with both empty, only the account field is
        // marked and focused.
        if (TextUtils.isEmpty(nameStr)) {
            userNameInput.setError("请输入账号");
            focusView = userNameInput;
        } else if (TextUtils.isEmpty(pwdStr)) {
            passwordInput.setError("请输入密码");
            focusView = passwordInput;
        }

        if (focusView != null) {
            focusView.requestFocus();
        } else {
            // Disabled before the request is queued so repeated taps do not send duplicate logins;
            // only LoginCallback.onFail makes it clickable again.
            submitButton.setClickable(false);

            addApiCall(AccountRequest.login(mContext, nameStr, pwdStr, new LoginCallback()));

            // Kept in a field so both callback paths and onDestroy can dismiss it.
            progressDialog = ProgressDialog.show(mContext, null, "正在提交…");

            Unit.hideSoftInput(mContext, passwordInput);
        }
    }

    private void initViews() {
        showTitle("密码登录");
        showBackButton(new LoginBackClickListener(this));
        submitButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);

        passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));

        showBackButton(new LoginCloseClickListener(this));

        //密码登录：是否显示密码
        passwordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        passwordInput.addTextChangedListener(new LoginPasswordTextWatcher(this));

        // Index 12 is the opening 《, so the orange colour covers the agreement title through the
        // end of the string.
        SpannableString sp = new SpannableString("点击“登录”，表示您同意《示例通服务协议》");
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                12, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(sp);

        agreementText.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        // Taps on this text reach onClick through the listener set above; the transparent
        // highlight keeps a tapped span from being tinted.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    private void findViews() {
        userNameInput = (EditText) findViewById(R.id.user_name);
        passwordInput = (EditText) findViewById(R.id.password);
        submitButton = (Button) findViewById(R.id.submit);
        passwordCheckBox = (CheckBox) findViewById(R.id.chkShowPassWord);
        agreementText = (TextView) findViewById(R.id.agreement);
    }

    class LoginCallback implements ApiCallBack {
        @Override
        public void onSuccess(JSONObject object, String message) throws Exception {
            progressDialog.dismiss();
            ToastHelper.ShowToast(message, mContext);

            // getString throws JSONException if "token" is missing; onSuccess declares throws
            // Exception, so that error leaves the method before anything else is saved.
            AccountHelper.saveToken(object.getString("token"));

            ConfigBean config = (ConfigBean) ConverUtil.jsonToBean(object.getString("config"), ConfigBean.class);
            // The config is saved before ConfigSuccessEvent is posted, so subscribers read the new
            // config from AccountHelper.
            AccountHelper.saveConfigBean(config);
            EventBus.getDefault().post(new ConfigSuccessEvent());

            UserInfoRefreshIntentService.start(mContext);
            EventBus.getDefault().post(new LoginSuccessEvent());
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onFail(int code, String message, JSONObject object) throws Exception {
            ToastHelper.ShowToast(message, mContext);
            progressDialog.dismiss();
            // Reached through the static getter; it re-enables the button disabled in attemptLogin
            // so the user can retry.
            getSubmitButton(LoginActivity.this).setClickable(true);
        }
    }
}
