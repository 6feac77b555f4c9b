/*
 * Second registration step: three checkboxes act as a single choice of account type. A click
 * checks the chosen box in white text, clears the others and sets registerType to 1, 2 or 3 on the
 * RegisterBean read from the incoming extra. It then opens the next screen with the bean
 * re-serialized under the same key. Person goes to PersonRegisterActivity; commercial and third
 * party both go to CompanyRegisterActivity. The screen closes on LoginSuccessEvent.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.RegisterBean;
import com.sydanor.yundaona.customer.client.eventbus.LoginSuccessEvent;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import unnamed.RegisterTwoCloseListener;

public class RegisterTwoActivity extends BaseHeadActivity implements View.OnClickListener {
    /**
     * The same key is used to read the incoming bean and to forward it to the next screen.
     */
    public static String EXTRA_BEAN = "extra_bean";

    private CheckBox personCheckBox;
    private CheckBox commercialCheckBox;
    private CheckBox thirdPartyCheckBox;
    /**
     * Set only when the EXTRA_BEAN extra is present; callers must pass it, because each click
     * writes registerType into it.
     */
    private RegisterBean registerBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_register);
        showTitle(R.string.title_activity_register);
        showBackButton(new RegisterTwoCloseListener(this));

        initViews();
        // Runs after initViews because it attaches listeners to the boxes that initViews looks up.
        setUpChoices();
        EventBus.getDefault().register(this);

    }
    public void onEvent(LoginSuccessEvent result) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }




    @Override
    public void onClick(View view) {
        // Each branch compares view ids, so only the clicked box's branch runs.
        if (personCheckBox.getId() == view.getId()) {

            commercialCheckBox.setChecked(false);
            commercialCheckBox.setTextColor(getResources().getColor(R.color.font_black));
            thirdPartyCheckBox.setChecked(false);
            thirdPartyCheckBox.setTextColor(getResources().getColor(R.color.font_black));
            personCheckBox.setChecked(true);
            personCheckBox.setTextColor(getResources().getColor(R.color.white));
            // Type 1 is the only one that goes to the person form.
            registerBean.registerType = 1;
            Intent intent = new Intent(mContext, PersonRegisterActivity.class);
            intent.putExtra(EXTRA_BEAN, registerBean.toJosn());
            startActivity(intent);

        }
        if (commercialCheckBox.getId() == view.getId()) {

            commercialCheckBox.setChecked(true);
            commercialCheckBox.setTextColor(getResources().getColor(R.color.white));
            thirdPartyCheckBox.setChecked(false);
            thirdPartyCheckBox.setTextColor(getResources().getColor(R.color.font_black));
            personCheckBox.setChecked(false);
            personCheckBox.setTextColor(getResources().getColor(R.color.font_black));
            // Type 2 and type 3 both open CompanyRegisterActivity and differ only in registerType.
            registerBean.registerType = 2;
            Intent intent = new Intent(mContext, CompanyRegisterActivity.class);
            intent.putExtra(EXTRA_BEAN, registerBean.toJosn());
            startActivity(intent);
        }
        if (thirdPartyCheckBox.getId() == view.getId()) {

            commercialCheckBox.setChecked(false);
            commercialCheckBox.setTextColor(getResources().getColor(R.color.font_black));
            thirdPartyCheckBox.setChecked(true);
            thirdPartyCheckBox.setTextColor(getResources().getColor(R.color.white));
            personCheckBox.setChecked(false);
            personCheckBox.setTextColor(getResources().getColor(R.color.font_black));
            // Third-party registration uses type 3.
            registerBean.registerType = 3;
            Intent intent = new Intent(mContext, CompanyRegisterActivity.class);
            intent.putExtra(EXTRA_BEAN, registerBean.toJosn());
            startActivity(intent);
        }


    }

    private void setUpChoices() {

        if (getIntent().hasExtra(EXTRA_BEAN)) {
            registerBean = (RegisterBean) ConverUtil.jsonToBean(getIntent().getExtras().getString(EXTRA_BEAN), RegisterBean.class);
        }

        personCheckBox.setOnClickListener(this);
        commercialCheckBox.setOnClickListener(this);
        thirdPartyCheckBox.setOnClickListener(this);
    }


    private void initViews() {

        commercialCheckBox = (CheckBox) this.findViewById(R.id.commercial_manufacturing);
        thirdPartyCheckBox = (CheckBox) this.findViewById(R.id.third_party);
        personCheckBox = (CheckBox) this.findViewById(R.id.person);
    }
}
