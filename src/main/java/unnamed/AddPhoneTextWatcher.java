/*
 * Only afterTextChanged acts: on every edit it fetches the dialog's clear button through
 * AddPhoneDialog.getClearButton and sets its visibility from the text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.dialog.AddPhoneDialog;

/**
 * Shows the clear button only while a number is typed.
 */
public class AddPhoneTextWatcher implements TextWatcher {
    final AddPhoneDialog dialog;

    public AddPhoneTextWatcher(AddPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hidden button frees its space; any character, even a
        // space, shows the button.
        AddPhoneDialog.getClearButton(dialog).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
