/*
 * Shows or hides the password typed on the set-password screen as the toggle changes. It swaps the
 * edit field's input type between visible and masked password text.
 */
package unnamed;

import android.text.InputType;
import android.widget.CompoundButton;

import com.sydanor.yundaona.customer.client.ui.activity.SetPassWordActivity;

public class SetPassWordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private final SetPassWordActivity activity;

    public SetPassWordVisibilityListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SetPassWordActivity.getPasswordEdit(activity).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // The cursor is moved to the end of the text after each input-type change, so typing
            // continues after the last character.
            SetPassWordActivity.getPasswordEdit(activity).setSelection(SetPassWordActivity.getPasswordEdit(activity).length());
        } else {
            SetPassWordActivity.getPasswordEdit(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The same cursor step runs on the masking path, so both toggle directions leave the
            // cursor at the end.
            SetPassWordActivity.getPasswordEdit(activity).setSelection(SetPassWordActivity.getPasswordEdit(activity).length());
        }
    }
}
