/*
 * Drives the clear button of the phone-login fragment's number field from afterTextChanged; the
 * other two hooks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPhoneFragment;

/**
 * Shows the clean button only while a number is typed.
 */
public class NameTextWatcher implements TextWatcher {
    final LoginByPhoneFragment fragment;

    public NameTextWatcher(LoginByPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space; an empty or
        // cleared field hides it.
        LoginByPhoneFragment.getCleanButton(fragment).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
