/*
 * Shows LoginByPhoneActivity's clear button while the phone field holds text and hides it when the
 * field is empty, rechecked after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.LoginByPhoneActivity;

/**
 * Shows the clean button only while a number is typed.
 */
public class PhoneTextWatcher implements TextWatcher {
    final LoginByPhoneActivity activity;

    public PhoneTextWatcher(LoginByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No submit button is changed here, and whitespace alone still shows the clear button.
        LoginByPhoneActivity.getCleanButton(activity).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
