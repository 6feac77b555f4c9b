/*
 * Screen with one phone-number field and a submit button. Submitting checks the number's format
 * with StringUntil.isMobileNO, then shows a progress indicator and queues the
 * OrderRequest.testOrder call with a callback built around this activity. The field is exposed to
 * that callback through a static accessor.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import unnamed.AddSalesManBackListener;
import unnamed.AddSalesManCallBack;

/**
 * 添加业务员
 */
public class AddSalesManActivity extends BaseHeadActivity implements View.OnClickListener {
    private EditText phoneInput;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        showTitle(R.string.title_activity_add_sales_man);
        showBackButton(new AddSalesManBackListener(this));
        setContentView(R.layout.activity_add_sales_man);
        initViews();

    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.edit);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton)
            submit();
    }

    private void submit() {
       // An empty field makes submit do nothing, and a number that fails the format check only
       // shows a toast.
       if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
            if (!(StringUntil.isMobileNO(phoneInput.getText().toString()))) {
                ToastHelper.ShowToast("请输入正确电话号码!", mContext);
            } else {
                // The progress indicator is shown before the request is queued; hiding it is left
                // to the callback.
                showProgressBar("正在加载..");
                addApiCall(OrderRequest.testOrder(mContext, new AddSalesManCallBack(this)));
            }
        }
    }

    /**
     * Static accessor that lets the callback read the phone field.
     */
    public static EditText getPhoneInput(AddSalesManActivity addSalesManActivity) {
        return addSalesManActivity.phoneInput;
    }
}
