/*
 * Lets the user set an account password using a text field, a show-password checkbox and a submit
 * button, each wired to a separately defined listener that reaches back through the static
 * helpers. A submit validates the input locally and sends it with AccountRequest.setPassWord only
 * if the input passes, showing a progress bar while SetPassWordCallback is pending.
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

import unnamed.SetPassWordBackListener;
import unnamed.SetPassWordSubmitListener;
import unnamed.SetPassWordVisibilityListener;
import unnamed.SetPassWordPasswordTextWatcher;
import unnamed.SetPassWordCallback;

/**
 * 设置密码界面
 */
public class SetPassWordActivity extends BaseHeadActivity {
    private EditText mPassword;
    private CheckBox mShowPassWord;
    private Button mSubmit;

    //供外部监听器访问
    public static void submit(SetPassWordActivity activity) {
        activity.triggerSubmit();
    }

    public static EditText getPasswordEdit(SetPassWordActivity activity) {
        return activity.mPassword;
    }

    public static Button getSubmitButton(SetPassWordActivity activity) {
        return activity.mSubmit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        showTitle("设置密码");
        showBackButton(new SetPassWordBackListener(this));
        setContentView(R.layout.activity_set_pass_word);
        // bindViews must run before setListeners, because setListeners dereferences the three view
        // fields.
        bindViews();
        setListeners();
    }
    private void setListeners(){
        //提交
        mSubmit.setOnClickListener(new SetPassWordSubmitListener(this));
        //显示密码
        mShowPassWord.setOnCheckedChangeListener(new SetPassWordVisibilityListener(this));
        //判断密码
        mPassword.addTextChangedListener(new SetPassWordPasswordTextWatcher(this));

    }
    //提交事件
    private void triggerSubmit() {
        // The checks run in order and stop at the first failure, and each failure shows a toast
        // and refocuses the field. The order is: empty, then a length outside 6 to 12 inclusive,
        // then StringUntil.filterPassWord. For example "abc12" (5 characters) fails on length,
        // while "abc123" goes on to the character check.
        String passWord = mPassword.getText().toString();
        if (TextUtils.isEmpty(passWord)) {
            ToastHelper.ShowToast("密码不能为空", mContext);
            mPassword.requestFocus();
        } else if (passWord.length() < 6 || passWord.length() > 12) {
            ToastHelper.ShowToast("密码长度仅限 6-12 位", mContext);
            mPassword.requestFocus();
        } else {
            if (!StringUntil.filterPassWord(passWord)) {
                ToastHelper.ShowToast("密码为非法字符,只允许数字与字母", mContext);
                mPassword.requestFocus();
            } else {
                // The button is made unclickable before the request is queued, so repeated taps
                // cannot send it twice. Nothing in this class makes it clickable again.
                mSubmit.setClickable(false);
                addApiCall(AccountRequest.setPassWord(mContext, passWord, new SetPassWordCallback(this)));
                showProgressBar("正在提交…");
            }

        }
    }


    private void bindViews() {
        //输入的密码
        mPassword = (EditText) findViewById(R.id.password);
        //显示密码
        mShowPassWord = (CheckBox) findViewById(R.id.chkShowPassWord);
        //提交按钮
        mSubmit = (Button) findViewById(R.id.submit);
    }
}
