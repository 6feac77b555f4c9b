package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.AddAddressActivity;

public class AddAddressCloseClickListener implements View.OnClickListener {
    final AddAddressActivity activity;

    public AddAddressCloseClickListener(AddAddressActivity _activity){
        activity = _activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
