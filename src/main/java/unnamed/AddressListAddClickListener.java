/*
 * Starts AddAddressActivity for a result with request code 12. It forwards the optional
 * "extras_address_title" extra and passes AddressListActivity.common_type under "common_type_key".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.AddAddressActivity;
import com.sydanor.yundaona.customer.client.ui.activity.AddressListActivity;

/**
 * Opens the add-address screen to add a new common address.
 */
public class AddressListAddClickListener implements View.OnClickListener{
    private final AddressListActivity activity;

    public AddressListAddClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, AddAddressActivity.class);
        // hasExtra guards the getExtras() call: when the extra exists, getExtras() cannot be null.
        if(activity.getIntent().hasExtra("extras_address_title")) {
            intent.putExtra("extras_address_title",
                    activity.getIntent().getExtras().getString("extras_address_title"));
        }
        intent.putExtra("common_type_key", AddressListActivity.common_type);
        // The reply comes back to AddressListActivity's onActivityResult tagged with request code
        // 12.
        activity.startActivityForResult(intent, 12);
    }
}
