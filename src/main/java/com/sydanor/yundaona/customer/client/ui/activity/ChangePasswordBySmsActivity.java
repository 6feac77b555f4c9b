/*
 * Lets the signed-in user set a new password by confirming an SMS code sent to the account's
 * mobile number. That number comes from the stored user rather than from an input field. initView
 * fills the phone hint, wires the password watcher, the visibility checkbox and a one-minute
 * countdown, then clicks the send button itself so a code goes out as soon as the screen opens.
 * onClick handles both sending and submitting. The static accessors expose views and the
 * timer-finish handler to objects built with this activity.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import unnamed.ChangePasswordBySmsBackListener;
import unnamed.ChangePasswordBySmsPassWordWatcher;
import unnamed.ChangePasswordBySmsCountdownTimer;
import unnamed.ChangePasswordBySmsVisibilityListener;
import unnamed.ChangePasswordBySmsCodeCallback;
import unnamed.ChangePasswordBySmsCallback;

/**
 * 根据短信，修改密码
 */
public class ChangePasswordBySmsActivity extends BaseHeadActivity implements View.OnClickListener{

    private Button sendCodeButton,submitButton;
    private EditText passWordInput,codeInput;
    private CheckBox showPassWordCheck;
    private TextView phoneTipsView;

    /**
     * Read once in initView. When it is null, no listener or timer is set up.
     */
    private UserBean currentUser;
    private CountDownTimer countDownTimer;

    public static Button getSubmitButton (ChangePasswordBySmsActivity activity) {
        return activity.submitButton;
    }

    public static Button getSendCodeButton (ChangePasswordBySmsActivity activity) {
        return activity.sendCodeButton;
    }

    public static void notifyTimeFinish (ChangePasswordBySmsActivity activity) {
        activity.timeFinish();
    }

    public static EditText getPassWordInput (ChangePasswordBySmsActivity activity) {
        return activity.passWordInput;
    }

    public static EditText getCodeInput (ChangePasswordBySmsActivity activity) {
        return activity.codeInput;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_change_password_by_sms);
        findView();
        initView();
    }

    @Override
    protected void onDestroy () {
        // Cancels the countdown before the base teardown runs. The timer is null when no stored
        // user was found.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
    private void findView(){
        codeInput = (EditText) findViewById(R.id.code);
        sendCodeButton = (Button) findViewById(R.id.sendCode);
        passWordInput = (EditText) findViewById(R.id.password);
        showPassWordCheck = (CheckBox) findViewById(R.id.chkShowPassWord);
        submitButton = (Button) findViewById(R.id.submit);
        phoneTipsView = (TextView) findViewById(R.id.phoneTips);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    private void initView () {
        showTitle("修改密码");
        showBackButton(new ChangePasswordBySmsBackListener(this));
        currentUser = AccountHelper.getUser();
        // Everything in this block depends on a stored user. Without one, no watcher, timer or
        // checkbox listener is attached and no code is sent automatically.
        if (null != currentUser) {
            phoneTipsView.setText("验证码已经发送到手机 " + currentUser.mobile);
            passWordInput.addTextChangedListener(new ChangePasswordBySmsPassWordWatcher(this));
            // Runs 60 000 ms in total and ticks every 1000 ms. The send click starts it, and
            // timeFinish re-enables the button so a new code can be requested.
            countDownTimer = new ChangePasswordBySmsCountdownTimer(this, 60 * 1000, 1000);
            showPassWordCheck.setOnCheckedChangeListener(new ChangePasswordBySmsVisibilityListener(this));
            //自动触发点击事件，发送验证码
            sendCodeButton.performClick();
        }
    }

    private void timeFinish () {
        // 倒计时结束
        sendCodeButton.setText("验证");
        sendCodeButton.setEnabled(true);
    }

    @Override
    public void onClick (View v) {
        if (v == sendCodeButton) {
            // 发送验证码
            countDownTimer.start();
            // Each send restarts the countdown and requests a code for currentUser.mobile with
            // type value 2. This also runs on the automatic click from initView.
            addApiCall(AccountRequest.sendSmsCodeNew(mContext, currentUser.mobile, 2, new ChangePasswordBySmsCodeCallback(this)));
        } else if (v == submitButton) {
            // 提交
            String code = codeInput.getText().toString().trim();
            String password = passWordInput.getText().toString().trim();
            // Validation stops at the first failure: empty password, length outside 6-12 after
            // trimming, characters rejected by filterPassWord, then empty code. Only the filter
            // failure moves focus. For example, " abc12 " trims to 5 characters and is rejected.
            if (TextUtils.isEmpty(password)) {
                ToastHelper.ShowToast("密码不能为空", mContext);
            } else if (password.length() < 6 || password.length() > 12) {
                ToastHelper.ShowToast("密码长度不能少于 6 位或大于 12 位", mContext);
            } else {
                if (!StringUntil.filterPassWord(password)) {
                    ToastHelper.ShowToast("密码为非法字符,只允许数字与字母", mContext);
                    passWordInput.requestFocus();
                } else if (TextUtils.isEmpty(code)) {
                    ToastHelper.ShowToast("验证码不能为空", mContext);
                } else {
                    // 修改密码
                    addApiCall(AccountRequest.changePassWordBySms(mContext, currentUser.mobile, password, code, new ChangePasswordBySmsCallback(this)));
                }
            }
        }
    }

}
