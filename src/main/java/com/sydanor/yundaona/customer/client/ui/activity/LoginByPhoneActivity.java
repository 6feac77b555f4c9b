/*
 * Phone-number login screen: the send-code button starts a 60-second LoginByPhoneCountDownTimer
 * and requests a verification code of type 1 for the entered number. The text watchers, timer and
 * code callback are built with this activity and reach its fields through the static helpers. The
 * screen subscribes to LoginSuccessEvent and finishes on any login success, wherever that login
 * happened. The agreement text carries a clickable span that opens the service agreement from the
 * stored config.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.eventbus.LoginSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;

import de.greenrobot.event.EventBus;

import unnamed.LoginByPhoneVerifyCodeCallBack;
import unnamed.PhoneTextWatcher;
import unnamed.CodeTextWatcher;
import unnamed.LoginByPhoneCountDownTimer;

/**
 * 手机验证码登录
 */
public class LoginByPhoneActivity extends BaseHeadActivity implements View.OnClickListener {

    //布局：手机号输入框，用来显示手机发送的验证码，验证码按钮，提交按钮
    private Button sendCodeButton;
    private EditText phoneInput;
    private EditText codeInput;
    private Button submitButton;
    private TextView agreementText;
    /**
     * Null until setupViews runs; onDestroy checks for null before cancelling it.
     */
    private CountDownTimer codeTimer;

    private ImageButton cleanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Registered before the layout is set; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login_by_phone);
        findViews();

        setupViews();
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The timer starts before the request is queued, so the countdown runs whatever the
        // request's outcome.
        if (sendCodeButton.getId() == v.getId()) { //发送验证码按钮是否被点击
            String phone = phoneInput.getText().toString();
            codeTimer.start();
            addApiCall(AccountRequest.sendVerificationCode(mContext, phone, 1, new LoginByPhoneVerifyCodeCallBack(this)));
        } else if (submitButton.getId() == v.getId()) {  //提交按钮是否被点击
            String phoneStr = phoneInput.getText().toString();
            String codeStr = codeInput.getText().toString();

            // An empty code only marks the code field; a non-empty one makes the submit button
            // unclickable.
            if (TextUtils.isEmpty(codeStr)) {
                codeInput.setError("验证码不能为空");
            } else {
                submitButton.setClickable(false);
            }
        } else if (v == cleanButton) {
            // The clear button empties only the phone field; the code field keeps its text.
            phoneInput.setText("");
        }
    }

    private void setupViews() {
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // 验证码逻辑的实现
        codeTimer = new LoginByPhoneCountDownTimer(this, 60 * 1000, 1000);

        // Characters from index 12, the opening 《, to the end become the clickable agreement span.
        SpannableString sp = new SpannableString("点击“登录”，表示您同意《示例通服务协议》");
        sp.setSpan(new AgreementSpan(), 12, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(sp);

        agreementText.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        // LinkMovementMethod is needed for ClickableSpan.onClick to receive taps; the transparent
        // highlight keeps the tapped span from being tinted.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops ticks from updating the send-code button after the activity is
        // destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    /**
     * Restores the send-code button's label and enables it; outside classes call it through
     * resetSendCode.
     */
    private void resetSendCodeButton() {
        sendCodeButton.setText("验证");
        sendCodeButton.setEnabled(true);//激活获取验证码按钮
    }

    private void findViews() {
        sendCodeButton = (Button) findViewById(R.id.sendCode);
        phoneInput = (EditText) findViewById(R.id.nameInput);
        codeInput = (EditText) findViewById(R.id.codeInput);
        submitButton = (Button) findViewById(R.id.submit);

        agreementText = (TextView) findViewById(R.id.agreement);

        cleanButton = (ImageButton) findViewById(R.id.clean);
        // The clear button's listener is set here; the other buttons get theirs in setupViews.
        cleanButton.setOnClickListener(this);
    }

    public static EditText getCodeInput(LoginByPhoneActivity activity) {
        return activity.codeInput;
    }

    public static EditText getPhoneInput(LoginByPhoneActivity activity) {
        return activity.phoneInput;
    }

    public static void resetSendCode(LoginByPhoneActivity activity) {
        activity.resetSendCodeButton();
    }

    public static Button getSendCodeButton(LoginByPhoneActivity activity) {
        return activity.sendCodeButton;
    }

    public static ImageButton getCleanButton(LoginByPhoneActivity activity) {
        return activity.cleanButton;
    }

    public static Button getSubmitButton(LoginByPhoneActivity activity) {
        return activity.submitButton;
    }

    /**
     * Draws the agreement title in orange with no underline or shadow, and on tap opens the
     * agreement page.
     */
    class AgreementSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(mContext, R.color.orange));
            ds.clearShadowLayer();
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            ConfigBean config = AccountHelper.getConfigBean();
            // The page opens only when a config is stored and its share-settings list is
            // non-empty; otherwise the tap does nothing.
            if (config != null && config.getShareSettings() != null && config.getShareSettings().size() > 0) {
                CommonHelper.openWeb(mContext, config.serviceProtocolUrl, "示例通服务协议");
            }
        }
    }

}
