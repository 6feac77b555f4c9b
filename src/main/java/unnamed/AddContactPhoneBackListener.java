/*
 * Closes AddContactPhoneActivity when the attached view is clicked. No result is set, so a caller
 * that started it for a result gets RESULT_CANCELED.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.AddContactPhoneActivity;

public class AddContactPhoneBackListener implements View.OnClickListener{
    private final AddContactPhoneActivity activity;

    public AddContactPhoneBackListener(AddContactPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
