/*
 * Switches the improve-info password field between showing and masking its text, following the
 * checked state of the compound button it listens to.
 */
package unnamed;

import android.text.InputType;
import android.widget.CompoundButton;

import com.sydanor.yundaona.customer.client.ui.activity.ImproveInfoActivity;

public class ImproveInfoPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ImproveInfoActivity activity;

    public ImproveInfoPasswordVisibilityListener(ImproveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //如果选中，显示密码
            ImproveInfoActivity.getPasswordEdit(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Puts the cursor after the last character, for example at 6 for a six-character
            // password, so typing continues at the end after the input type changes.
            ImproveInfoActivity.getPasswordEdit(activity).setSelection(ImproveInfoActivity.getPasswordEdit(activity).length());
        } else {
            //否则隐藏密码
            ImproveInfoActivity.getPasswordEdit(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ImproveInfoActivity.getPasswordEdit(activity).setSelection(ImproveInfoActivity.getPasswordEdit(activity).length());
        }
    }
}
