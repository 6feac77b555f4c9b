/*
 * Maps the radio selection on QuickLoginActivity to its ViewPager: button one shows page 0 and
 * button two shows page 1, each with a smooth scroll.
 */
package unnamed;

import android.widget.RadioGroup;

import com.sydanor.yundaona.customer.client.ui.activity.QuickLoginActivity;

public class QuickLoginRadioListener implements RadioGroup.OnCheckedChangeListener {
    final QuickLoginActivity activity;

    public QuickLoginRadioListener(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id instead of checkedId; any other button, or no
        // selection (-1), leaves the pager where it is.
        if (group.getCheckedRadioButtonId() == QuickLoginActivity.getRadioButtonOne(activity).getId()) {
            QuickLoginActivity.getViewPager(activity).setCurrentItem(0, true);
        } else if (group.getCheckedRadioButtonId() == QuickLoginActivity.getRadioButtonTwo(activity).getId()) {
            QuickLoginActivity.getViewPager(activity).setCurrentItem(1, true);
        }
    }
}
