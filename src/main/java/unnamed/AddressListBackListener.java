/*
 * Closes AddressListActivity on click without setting a result, so a caller that started it for a
 * result gets RESULT_CANCELED.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.AddressListActivity;

public class AddressListBackListener implements View.OnClickListener {
    private final AddressListActivity activity;

    public AddressListBackListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
