/*
 * Collects a feedback message and a phone number and sends them through CommonRequest.feedBack
 * once both pass checks. The phone is prefilled from the signed-in user. submitFor exposes the
 * private submit to code outside this class, and FeedBackSubmitCallback receives the reply.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.CommonRequest;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import unnamed.FeedBackBackListener;
import unnamed.FeedBackSubmitClickListener;
import unnamed.FeedBackSubmitCallback;

public class FeedBackActivity extends BaseHeadActivity {

    private EditText messageEdit, phoneEdit;
    private Button submitButton;
    /**
     * The signed-in user read in setUpForm. When it is null, the phone field starts empty.
     */
    private UserBean user;

    public static void submitFor(FeedBackActivity feedBackActivity) {
        feedBackActivity.submit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_feed_back);
        // findViews binds the views first, because setUpForm writes to phoneEdit and
        // attaches the submit listener.
        this.findViews();
        this.setUpForm();
    }

    private void setUpForm() {
        user = AccountHelper.getUser();
        if (user != null) {
            phoneEdit.setText(user.mobile);
        }
        showTitle(R.string.title_activity_feed_back);
        showBackButton(new FeedBackBackListener(this));
        submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
    }

    /**
     * Both fields are trimmed before the checks, so a message of only spaces counts as empty.
     * Checks run in order and only the first failure is shown.
     */
    private void submit() {
        String message = messageEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastHelper.ShowToast("请先输入您的意见", mContext);
        } else if (TextUtils.isEmpty(phone)) {
            ToastHelper.ShowToast("请留下您的手机号码", mContext);
        } else if (!StringUntil.isMobileNO(phone)) {
            ToastHelper.ShowToast("手机号码格式不对", mContext);
        } else {
            // The progress bar goes up before the request is queued with addApiCall.
            showProgressBar("正在提交…");
            addApiCall(CommonRequest.feedBack(mContext, message, phone, new FeedBackSubmitCallback(this)));
        }
    }

    private void findViews() {
        messageEdit = (EditText) this.findViewById(R.id.message);
        phoneEdit = (EditText) this.findViewById(R.id.phone);
        submitButton = (Button) this.findViewById(R.id.submit);
    }
}
