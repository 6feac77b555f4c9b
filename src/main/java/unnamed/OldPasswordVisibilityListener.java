/*
 * Switches the old password input of ChangePassWordActivity between visible and masked text when
 * its check box changes; it works like the new password listener but acts on getOldPassWordInput.
 */
package unnamed;

import android.text.InputType;
import android.widget.CompoundButton;

import com.sydanor.yundaona.customer.client.ui.activity.ChangePassWordActivity;

//原密码显示隐藏过滤器listener
public class OldPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ChangePassWordActivity activity;

    public OldPasswordVisibilityListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            ChangePassWordActivity.getOldPassWordInput(activity).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // The selection is set to the text length after each type change, for example 10 for a
            // ten-character password, so the cursor sits after the last character.
            ChangePassWordActivity.getOldPassWordInput(activity).setSelection(ChangePassWordActivity.getOldPassWordInput(activity).length());
        } else {
            ChangePassWordActivity.getOldPassWordInput(activity).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ChangePassWordActivity.getOldPassWordInput(activity).setSelection(ChangePassWordActivity.getOldPassWordInput(activity).length());
        }
    }
}
