/*
 * Keeps the clear button and the submit button of the user-info update screen in step with one
 * text field. The two earlier hooks are empty, and afterTextChanged works from the final text of
 * each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.UserInfoUpdateActivity;

/**
 * Shows the clean button and enables submit only while the field holds text.
 */
public class InputTextWatcher implements TextWatcher {
    final UserInfoUpdateActivity activity;

    public InputTextWatcher(UserInfoUpdateActivity activity) {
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
        // TextUtils.isEmpty treats null and zero length alike, so clearing the field hides the
        // clear button (GONE, taking no space) and disables submit; a lone space counts as text.
        UserInfoUpdateActivity.getCleanButton(activity).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        UserInfoUpdateActivity.getSubmitButton(activity).setEnabled(!TextUtils.isEmpty(s));
    }
}
