/*
 * Switches the new password input of ChangePassWordActivity between visible and masked text when
 * its check box changes.
 */
package unnamed;

import android.text.InputType;
import android.widget.CompoundButton;

import com.sydanor.yundaona.customer.client.ui.activity.ChangePassWordActivity;

//新密码显示隐藏过滤器listener
public class NewPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ChangePassWordActivity activity;

    public NewPasswordVisibilityListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            // Both input types include TYPE_CLASS_TEXT and differ only in the variation. After the
            // type change, setSelection puts the cursor at the text length, for example 6 for a
            // six-character password, so typing continues at the end.
            ChangePassWordActivity.getPassWordInput(activity).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ChangePassWordActivity.getPassWordInput(activity).setSelection(ChangePassWordActivity.getPassWordInput(activity).length());
        } else {
            ChangePassWordActivity.getPassWordInput(activity).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ChangePassWordActivity.getPassWordInput(activity).setSelection(ChangePassWordActivity.getPassWordInput(activity).length());
        }
    }
}
