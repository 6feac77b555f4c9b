/*
 * Lets the user change the phone number drivers will call. It shows the account's current number,
 * using phone and falling back to mobile when phone is empty. A verification code is sent to the
 * entered number while a 60-second countdown runs, and then the code and number are submitted
 * through changeOperator. Callbacks, the timer and the text watcher are built with this activity
 * and reach its views, and the button reset, through the static accessors. The countdown is
 * cancelled in onDestroy.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;

import unnamed.AddContactPhoneBackListener;
import unnamed.VerifyCodeCountDownTimer;
import unnamed.ContactPhoneTextWatcher;
import unnamed.VerifyCodeCallBack;
import unnamed.ContactPhoneBindCallBack;

/**
 * 添加联系人电话
 */
public class AddContactPhoneActivity extends BaseHeadActivity implements View.OnClickListener {
    private CountDownTimer countDownTimer;
    private TextView remindText;
    private Button sendCodeButton;
    private EditText nameInput;
    private EditText codeInput;
    private ImageButton clearNameButton;
    private Button submitButton;
    /**
     * Static accessors give the helper classes access to the private views and to
     * resetSendCodeButton.
     */
    public static Button getSendCodeButton(AddContactPhoneActivity addContactPhoneActivity) {
        return addContactPhoneActivity.sendCodeButton;
    }
    public static void triggerResetSendCode(AddContactPhoneActivity addContactPhoneActivity) {
        addContactPhoneActivity.resetSendCodeButton();
    }
    public static Button getSubmitButton(AddContactPhoneActivity addContactPhoneActivity) {
        return addContactPhoneActivity.submitButton;
    }
    public static EditText getCodeInput(AddContactPhoneActivity addContactPhoneActivity) {
        return addContactPhoneActivity.codeInput;
    }
    public static EditText getNameInput(AddContactPhoneActivity addContactPhoneActivity) {
        return addContactPhoneActivity.nameInput;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_add_contact_phone);
        initViews();
        initData();
    }
    private void initData() {
        showTitle(R.string.title_activity_add_contact);
        showBackButton(new AddContactPhoneBackListener(this));
        // Counts down 60000 ms in ticks of 1000 ms, which gives 60 ticks before the timer
        // finishes.
        countDownTimer = new VerifyCodeCountDownTimer(this, 60000L, 1000L);
        UserBean userBean = AccountHelper.getUser();
        if(userBean != null) {
            // If the account has no phone set, the reminder shows its mobile number instead.
            if(TextUtils.isEmpty(userBean.phone))
                remindText.setText(String.format("下单后司机拨打%s联系你,若要更改号码，可在下面填写新号码",userBean.mobile));
            else
                remindText.setText(String.format("下单后司机拨打%s联系你,若要更改号码，可在下面填写新号码",userBean.phone));

        }
        // The verification-code field gets a watcher built with this activity, which can reach the
        // buttons through the accessors.
        codeInput.addTextChangedListener(new ContactPhoneTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer!=null) countDownTimer.cancel();
    }

    /**
     * Puts the send-code button back to its "验证" label and enables it again, for example after the
     * countdown ends or a send fails.
     */
    private void resetSendCodeButton() {
        sendCodeButton.setText("验证");
        sendCodeButton.setEnabled(true);
    }

    private void initViews() {
        remindText =(TextView)findViewById(R.id.remind);
        sendCodeButton=(Button)findViewById(R.id.sendCode);
        nameInput=(EditText)findViewById(R.id.nameInput);
        clearNameButton=(ImageButton)findViewById(R.id.clean);
        codeInput=(EditText)findViewById(R.id.codeInput);
        submitButton=(Button)findViewById(R.id.submit);
        sendCodeButton.setOnClickListener(this);
        clearNameButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == sendCodeButton) {
            // Nothing happens if the number is empty; otherwise the countdown starts before the
            // request is queued.
            if(!TextUtils.isEmpty(nameInput.getText())) {
                String phone=nameInput.getText().toString();
                countDownTimer.start();
                addApiCall(AccountRequest.sendVerificationCode(mContext, phone,2, new VerifyCodeCallBack(this)));
            }
        }
        else if(v == clearNameButton)
            nameInput.setText("");
        else if(v == submitButton) {
            String phone=nameInput.getText().toString();
            String code=codeInput.getText().toString();
            // Only the code is checked for emptiness; the number is sent as typed, and an empty
            // string is passed as the third value.
            if(TextUtils.isEmpty(code))
                codeInput.setError("验证码不能为空");
            else
                addApiCall(AccountRequest.changeOperator(mContext, code,phone,"", new ContactPhoneBindCallBack(this)));
        }
    }

}
