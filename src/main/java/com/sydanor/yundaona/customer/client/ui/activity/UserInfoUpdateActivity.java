/*
 * Edits a single user field and submits it as a one-key JSON update. Callers launch it through
 * open, and onCreate reads back its title, value and key extras, so a launch without those extras
 * fails at getExtras. The title text also chooses the mode: the account-name title shows a hint
 * and enforces a byte-length rule, and the company-address title adds a detail field and a
 * current-location button. The text watchers and the callback are built with this activity and
 * reach its buttons through the static getters.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

import unnamed.UserInfoUpdateBackListener;
import unnamed.InputTextWatcher;
import unnamed.DetailAddressTextWatcher;
import unnamed.UserInfoUpdateCallBack;

/**
 * 个人信息更改
 */
public class UserInfoUpdateActivity extends BaseHeadActivity implements View.OnClickListener {
    //edittext对象
    private EditText inputEdit;
    //提交按钮
    private Button submitButton;
    //清除按钮
    private ImageButton cleanButton;
    //账户名提示
    private TextView nameTipsView;
    //当前标题
    private String title;
    private String value;
    private String key;
    //当前位置按钮
    private ImageButton currentAddressButton;
    //当前详细地址
    private EditText detailAddressEdit;
    //详细地址清除按钮
    private ImageButton detailAddressCleanButton;
    //地址布局
    private RelativeLayout addressLayout;

    //供外部监听器访问
    public static ImageButton getCleanButton(UserInfoUpdateActivity activity) {
        return activity.cleanButton;
    }

    public static Button getSubmitButton(UserInfoUpdateActivity activity) {
        return activity.submitButton;
    }

    public static ImageButton getDetailAddressCleanButton(UserInfoUpdateActivity activity) {
        return activity.detailAddressCleanButton;
    }

    /**
     * The title is stored under the extra "name", not "title". key is the JSON field name sent
     * later, for example "contact" or "name".
     */
    public static void open(Context context, String title, String value, String key) {
        Intent intent = new Intent(context, UserInfoUpdateActivity.class);
        intent.putExtra("name",  title);
        intent.putExtra("value", value);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        title = getIntent().getExtras().getString("name");
        value = getIntent().getExtras().getString("value");
        key = getIntent().getExtras().getString("key");
        setContentView(R.layout.activity_user_info_update);
        initViews();
        setUpForm();
    }

    private void setUpForm() {
        showTitle(title);

        showBackButton(new UserInfoUpdateBackListener(this));

        inputEdit.setHint(title);

        inputEdit.setText(value);
        // Selecting at the text length puts the cursor after the prefilled value.
        inputEdit.setSelection(inputEdit.length());

        cleanButton.setVisibility(View.VISIBLE);

        // Modes are chosen by exact title text, so a caller that passes any other title gets the
        // plain form.
        if (title.equals("账户名")) {
            nameTipsView.setVisibility(View.VISIBLE);
        } else {
            nameTipsView.setVisibility(View.GONE);
        }

        //地址显示
        if (title.equals("公司地址")) {
            currentAddressButton.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            currentAddressButton.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
        }
        //输入监听事件
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        //详细输入判断
        detailAddressEdit.addTextChangedListener(new DetailAddressTextWatcher(this));
    }

    private void initViews() {
        inputEdit = (EditText) findViewById(R.id.input);
        submitButton = (Button) findViewById(R.id.submit);
        cleanButton = (ImageButton) findViewById(R.id.clean);
        nameTipsView = (TextView) findViewById(R.id.nameTips);
        currentAddressButton = (ImageButton) findViewById(R.id.current_address);
        detailAddressEdit = (EditText) findViewById(R.id.detail_address);
        detailAddressCleanButton = (ImageButton) findViewById(R.id.detail_address_clean);
        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);

        submitButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        detailAddressCleanButton.setOnClickListener(this);
        currentAddressButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton){
            String result = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(result)) {
                ToastHelper.ShowToast("请先输入" + title, mContext);
            } else {
                // Length is counted in bytes in the platform default charset, which is UTF-8 on
                // Android. "abc" is 3 bytes and is rejected, four Chinese characters are 12 bytes
                // and are accepted, and anything over 32 bytes is rejected.
                if (title.equals("账户名") && (result.getBytes().length < 4 || result.getBytes().length > 32)) {
                    ToastHelper.ShowToast("账户名，限制 4-16 个字符", mContext);
                } else {
                    //公司地址拼接详细地址
                    if (title.equals("公司地址") && !TextUtils.isEmpty(detailAddressEdit.getText())) {
                        // The detail text is appended with no separator, so a street of "A" and a
                        // detail of "B" are submitted as "AB".
                        result += detailAddressEdit.getText().toString().trim();
                    }
                    // The button is made unclickable and a progress bar is shown before the
                    // request is queued; this class undoes neither.
                    submitButton.setClickable(false);
                    showProgressBar("正在提交…");
                    // JSONObject.quote escapes the value, so with key "contact" and the result abc
                    // the body is {"contact":"abc"}.
                    addApiCall(AccountRequest.updateInfo(mContext, String.format("{\"%s\":%s}", key, JSONObject.quote(result)),
                            new UserInfoUpdateCallBack(this)));
                }
            }
        } else if (v == cleanButton) {
            //清除
            inputEdit.setText("");
        } else if(v == detailAddressCleanButton){
            //详细地址清除按钮
            detailAddressEdit.setText("");
        } else if (v == currentAddressButton){
            //获取当前地址

            BDLocation bdLocation = LocationHelper.getLastLocation();
            // A missing location, or an empty street or address, shows a toast and asks
            // LocationHelper to refresh, so a later tap may get a fix. Otherwise the street fills
            // the main field and the full address fills the detail field.
            if (null == bdLocation || TextUtils.isEmpty(bdLocation.getAddress().street) || TextUtils.isEmpty(bdLocation.getAddress().address)) {
                ToastHelper.ShowToast("定位失败,请重试",mContext);
                LocationHelper.refreshLocation(mContext);
            } else {
                inputEdit.setText(bdLocation.getAddress().street);
                detailAddressEdit.setText(bdLocation.getAddress().address);
            }

        }
    }
}
