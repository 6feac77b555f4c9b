/*
 * Lets a user reset a forgotten password by phone: the user enters a mobile number, asks for an
 * SMS code, then submits that code with a new password typed twice. Both actions arrive through
 * onClick. Each checks its input locally, shows a progress dialog stored in progressDialog, and
 * queues a request with addApiCall, passing a callback object built from this activity. The static
 * invoke and get methods make the private views, countdown timer, dialog and saved phone number
 * reachable from outside the class. The countdown timer is created in setUpViews and cancelled in
 * onDestroy.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import unnamed.FindPassWordBackClickListener;
import unnamed.FindPassWordCodeCallback;
import unnamed.FindPassWordSubmitCallback;
import unnamed.FindPassWordEditorActionListener;
import unnamed.FindPassWordCountDownTimer;
import unnamed.FindPassWordPhoneTextWatcher;

/**
 * 找回密码
 */
public class FindPassWordActivity extends BaseHeadActivity implements View.OnClickListener
{
    private EditText userNameEdit;
    private Button requestCodeButton;
    private EditText verificationCodeEdit;
    private EditText passwordEdit;
    private EditText passwordRepeatEdit;
    private Button submitButton;
    private CountDownTimer countDownTimer;

    /**
     * One dialog reference shared by the code request and the password submit; each action
     * overwrites it with a new ProgressDialog just before queuing its request.
     */
    private Dialog progressDialog;

    /**
     * Number the last code request went to. It is recorded only after the number passes both
     * checks, so when set it always holds a number that isMobileNO accepted. The submit path reads
     * the field's current text instead.
     */
    private String savedPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // findViews must run before setUpViews, because setUpViews attaches listeners to the views
        // that findViews looks up.
        super.onCreate(savedInstanceState);
        /// 设置上下文
        mContext=this;
        /// 加载 layout
        setContentView(R.layout.activity_find_pass_word);
        /// 初始化顶部控件
        showTitle(R.string.title_activity_find_pass_word);
        showBackButton(new FindPassWordBackClickListener(this));
        /// 获取各 view 的引用
        findViews();
        /// 初始化各 view 的数据
        setUpViews();
    }

    @Override
    protected void onDestroy()
    {
        // The timer is only null if setUpViews never ran, so the check keeps onDestroy from
        // failing in that case while still stopping any further ticks otherwise.
        if(countDownTimer!=null)
        {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Both buttons share this handler; matching by view id sends each click to its action, and
     * clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v)
    {
        //点击提交
        if(v.getId()==submitButton.getId())
        {
            //提交信息
            submitNewPassword();
        }
        //请求验证码
        if(v.getId()==requestCodeButton.getId())
        {
            requestVerificationCode();
        }
    }


    /**
     * 初始化各数据
     */
    private void setUpViews()
    {
        requestCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        /// 监听重复密码输入框的完成动作
        passwordRepeatEdit.setOnEditorActionListener(new FindPassWordEditorActionListener(this));
        // 60秒倒计时，每次间隔1秒
        countDownTimer=new FindPassWordCountDownTimer(this,60*1000,1000);
        /// 监听手机号码变化
        userNameEdit.addTextChangedListener(new FindPassWordPhoneTextWatcher(this));

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast and
     * focusing that field. The phone number and code are trimmed, but the passwords are taken as
     * typed, so surrounding spaces count toward the length and the match.
     */
    private void submitNewPassword()
    {
        //取值
        String userName=userNameEdit.getText().toString().trim();
        String password=passwordEdit.getText().toString();
        String passwordRepeat=passwordRepeatEdit.getText().toString();
        String code=verificationCodeEdit.getText().toString().trim();

        /// 判断手机号
        if(TextUtils.isEmpty(userName))
        {
            ToastHelper.ShowToast("输入手机号码",mContext);
            userNameEdit.requestFocus();
            return;
        }
        /// 判断手机号是否合法
        if(!StringUntil.isMobileNO(userName))
        {
            ToastHelper.ShowToast("手机号码格式不对",mContext);
            userNameEdit.requestFocus();
            return;
        }
        /// 判断验证码
        if(TextUtils.isEmpty(code))
        {
            ToastHelper.ShowToast("输入验证码",mContext);
            verificationCodeEdit.requestFocus();
            return;
        }
        /// 判断密码
        if(TextUtils.isEmpty(password))
        {
            ToastHelper.ShowToast("密码不能为空",mContext);
            passwordEdit.requestFocus();
            return;
        }
        /// 判断密码的有效性
        if(password.length()<6 || password.length()>12)
        {
            // Length must be 6 to 12 inclusive: 5 or 13 characters are rejected, 6 and 12 pass.
            ToastHelper.ShowToast("密码长度仅限 6-12 位",mContext);
            passwordEdit.requestFocus();
            return;
        }
        /// 判断重复密码是否相同
        if(!password.equals(passwordRepeat))
        {
            // This is only reached once the first password has passed its checks, so this toast
            // means a real mismatch, not a bad length.
            ToastHelper.ShowToast("两次密码不一致",mContext);
            passwordRepeatEdit.requestFocus();
            return;
        }
        ///　显示等待对话框
        progressDialog= ProgressDialog.show(mContext,null, "正在提交…");
        // The reply is handled by the callback object, not in this method.
        addApiCall(AccountRequest.findPassWord(mContext, userName, password, code, new FindPassWordSubmitCallback(this)));

    }


    /**
     * 验证手机号码，并发送验证码
     */
    private void requestVerificationCode()
    {
        /// 确认是否存在手机号码，并且手机号码是否为正确的手机号码格式
        String phone=userNameEdit.getText().toString().trim();
        // Same empty and format checks as the submit path, so no code is ever requested for an
        // unusable number.
        if(TextUtils.isEmpty(phone))
        {
            ToastHelper.ShowToast("请先输入手机号码",mContext);
            userNameEdit.requestFocus();
            return;
        }

        if(!StringUntil.isMobileNO(phone))
        {
            ToastHelper.ShowToast("手机号码格式不对",mContext);
            userNameEdit.requestFocus();
            return;
        }

        /// 禁用验证码按钮
        requestCodeButton.setClickable(false);
        //显示等待对话框
        progressDialog = ProgressDialog.show(mContext, null, "正在请求发送验证码…");
        // The button was made unclickable just above, so a second code request cannot start from
        // it until resetRequestCodeButton makes it clickable again.
        savedPhone = phone;
        addApiCall(AccountRequest.sendSmsCode(mContext, phone, 2, new FindPassWordCodeCallback(this)));
    }


    /**
     * 重置发送验证码的按钮
     */
    private void resetRequestCodeButton()
    {
        // Text, clickability and background are all restored, so the button looks and acts as it
        // did before a code was requested.
        requestCodeButton.setText("验证");
        /// 已经解除锁定
        requestCodeButton.setClickable(true);
        ///　恢复按钮样式
        requestCodeButton.setBackgroundResource(R.drawable.bg_btn_dark_yellow);
    }



    /**
     * 查找各 view 的引用
     */
    private void findViews()
    {
        // Each cast relies on the layout defining these ids with these widget types; a mismatched
        // type throws ClassCastException here.
        userNameEdit=(EditText)findViewById(R.id.user_name);
        requestCodeButton=(Button)findViewById(R.id.request_verification_code);
        verificationCodeEdit=(EditText)findViewById(R.id.verification_code);
        passwordEdit=(EditText)findViewById(R.id.password);
        passwordRepeatEdit=(EditText)findViewById(R.id.password_repeat);
        submitButton=(Button)findViewById(R.id.submit);

    }

    /**
     * 提交新密码
     */
    public static void invokeSubmitNewPassword(FindPassWordActivity activity){
        //提交信息
        activity.submitNewPassword();
    }
    /**
     * 获取请求验证码按钮
     */
    public static Button getRequestCodeButton(FindPassWordActivity activity)
    {
        return activity.requestCodeButton;
    }

    public static void invokeResetRequestCodeButton(FindPassWordActivity activity){
        activity.resetRequestCodeButton();
    }

    /**
     * Like the other static accessors, this returns the live field, so callers see the current
     * object, or null before onCreate has set it.
     */
    public static EditText getUserNameEdit(FindPassWordActivity activity)
    {
        return activity.userNameEdit;
    }

    public static CountDownTimer getCountDownTimer(FindPassWordActivity activity){
        return activity.countDownTimer;
    }

    public static Dialog getProgressDialog(FindPassWordActivity activity){
        return activity.progressDialog;
    }

    public static String getSavedPhone(FindPassWordActivity activity){
        return activity.savedPhone;
    }
}
