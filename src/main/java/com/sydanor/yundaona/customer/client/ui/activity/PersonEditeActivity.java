/*
 * Shows the signed-in user's phone number and offers logout and change-password actions. onCreate
 * binds the views, then setUpPage sets the header, attaches listeners and fills the phone from
 * AccountHelper.getUser(). Logout asks for confirmation first; the change-password entry opens
 * ChangePassWordActivity.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;

import unnamed.LogoutClickListener;
import unnamed.PersonEditeCloseListener;

public class PersonEditeActivity extends BaseHeadActivity implements View.OnClickListener {

    private Button logoutButton;

    private View changePasswordView;

    private TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_person_edite);
        initViews();
        // initViews() must run first, because setUpPage() attaches listeners to those views.
        setUpPage();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. The confirm button runs LogoutClickListener, and the cancel
        // button has a null listener, so it only closes the dialog.
        if (v.getId() == logoutButton.getId()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("退出当前账号？");
            builder.setPositiveButton("确定", new LogoutClickListener(this));
            builder.setNegativeButton("取消", null);
            builder.show();
        } else if (changePasswordView.getId() == v.getId()) {

            Intent intent = new Intent(mContext, ChangePassWordActivity.class);
            startActivity(intent);
        }


    }

    private void setUpPage() {
        showTitle("个人用户");
        showBackButton(new PersonEditeCloseListener(this));
        UserBean userBean = AccountHelper.getUser();

        logoutButton.setOnClickListener(this);

        changePasswordView.setOnClickListener(this);

        // The phone text is set only when mobile is non-empty; otherwise the layout's text stays.
        if (!TextUtils.isEmpty(userBean.mobile)) {
            phoneView.setText(userBean.mobile);
        }

    }

    private void initViews() {
        changePasswordView = findViewById(R.id.changePassword);
        phoneView = (TextView) findViewById(R.id.phone);
        logoutButton = (Button) findViewById(R.id.logout);
    }
}
