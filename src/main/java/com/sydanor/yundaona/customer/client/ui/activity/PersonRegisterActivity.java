/*
 * Registers an individual user with phone, SMS code, name and password. onCreate binds the views,
 * then setUpForm reads an optional RegisterBean from RegisterTwoActivity.EXTRA_BEAN, attaches
 * listeners and builds the countdown timer. Tapping verify checks the number, disables the button,
 * starts the countdown and sends the SMS request; getVerifyButton lets the countdown class reach
 * that button. Submit checks the fields in order and sends register_individual with userType and
 * registerBean.id.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.RegisterBean;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import unnamed.PersonRegisterCloseListener;
import unnamed.PersonRegisterCodeCallBack;
import unnamed.PersonRegisterSuccessCallBack;
import unnamed.PersonRegisterCountDownTimer;

public class PersonRegisterActivity extends BaseHeadActivity implements View.OnClickListener {

    /**
     * Set only when the intent carries EXTRA_BEAN; submit reads its id.
     */
    private RegisterBean registerBean;

    /**
     * Sent as the user type on registration; smsType below is sent with the SMS code request.
     */
    private int userType = 3;
    private int smsType = 1;


    private EditText phoneInput;
    private Button verifyButton;
    private EditText codeInput;

    private EditText nameInput;
    private EditText passwordInput;
    private EditText repeatPasswordInput;

    private TextView agreementView;

    private Button submitButton;

    /**
     * Created in setUpForm, started by the verify button and cancelled in onDestroy, so it stops
     * ticking once the page is gone.
     */
    private CountDownTimer codeTimer;

    // Accessor used by the countdown timer
    public static Button getVerifyButton(PersonRegisterActivity activity) {
        // Exposes the verify button to the countdown timer class.
        return activity.verifyButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_person_register);
        showTitle(R.string.title_person_register);
        showBackButton(new PersonRegisterCloseListener(this));
        initViews();
        setUpForm();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the activity is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == verifyButton.getId()) {

            // An empty phone is rejected first, then one that fails StringUntil.isMobileNO.
            if (TextUtils.isEmpty(phoneInput.getText())) {
                ToastHelper.ShowToast("电话不能为空", mContext);
                return;
            }

            if (!StringUntil.isMobileNO(phoneInput.getText().toString())) {

                ToastHelper.ShowToast("号码无效", mContext);
                return;
            }

            // Disabling the button before the countdown starts stops repeated taps from requesting
            // more codes while it runs.
            verifyButton.setEnabled(false);
            codeTimer.start();

            //发送短信
            this.addApiCall(AccountRequest.sendSmsCode(mContext, phoneInput.getText().toString(), smsType,
                    new PersonRegisterCodeCallBack(this)));

        } else if (v.getId() == submitButton.getId()) {

            // Checks run in order; the first failure shows its toast and stops. The repeat
            // password is only compared, after trimming both, so "abc " matches "abc".
            if (TextUtils.isEmpty(phoneInput.getText())) {
                ToastHelper.ShowToast("电话不能为空", mContext);
                return;
            }
            if (TextUtils.isEmpty(codeInput.getText())) {
                ToastHelper.ShowToast("验证码不能为空", mContext);
                return;
            }
            if (TextUtils.isEmpty(nameInput.getText())) {
                ToastHelper.ShowToast("姓名不能为空", mContext);
                return;
            }
            if (TextUtils.isEmpty(passwordInput.getText())) {
                ToastHelper.ShowToast("密码不能为空", mContext);
                return;
            }

            if (!passwordInput.getText().toString().trim().equals(repeatPasswordInput.getText().toString().trim())) {
                ToastHelper.ShowToast("两次密码不一致", mContext);
                return;
            }

            this.showProgressBar("正在提交…");
            // Phone, password and code are sent trimmed, the name as typed.
            this.addApiCall(AccountRequest.register_individual(mContext,
                    phoneInput.getText().toString().trim(),
                    nameInput.getText().toString(),
                    passwordInput.getText().toString().trim(),
                    codeInput.getText().toString().trim(),
                    userType,
                    registerBean.id,
                    new PersonRegisterSuccessCallBack(this)));

        } else if (v.getId() == agreementView.getId()) {

            CommonHelper.openAgreement(mContext);

        }

    }

    private void setUpForm() {

        if (getIntent().hasExtra(RegisterTwoActivity.EXTRA_BEAN)) {

            registerBean = (RegisterBean) ConverUtil.jsonToBean(
                    this.getIntent().getExtras().getString(RegisterTwoActivity.EXTRA_BEAN),
                    RegisterBean.class
            );

        }

        verifyButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        agreementView.setOnClickListener(this);

        // 60*1000L is 60000 ms in total with a 1000 ms interval, so the timer runs for one minute
        // and ticks once a second.
        codeTimer = new PersonRegisterCountDownTimer(this, 60*1000L, 1*1000L);

    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.person_phone);
        verifyButton = (Button) findViewById(R.id.verify_btn);
        codeInput = (EditText) findViewById(R.id.verify);
        nameInput = (EditText) findViewById(R.id.person_name);
        passwordInput = (EditText) findViewById(R.id.person_pass_word);
        repeatPasswordInput = (EditText) findViewById(R.id.password_repeat);
        submitButton = (Button) findViewById(R.id.submit);
        agreementView = (TextView) findViewById(R.id.service_agreement);

    }

}
