/*
 * Returns the tapped address to the screen that opened AddressListActivity. The bean's JSON goes
 * in "extras_address", the caller's "extras_address_index" is echoed back if it was supplied, and
 * the list closes with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.ui.activity.AddressListActivity;

public class AddressListItemClickListener implements AdapterView.OnItemClickListener{
    private final AddressListActivity activity;

    public AddressListItemClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Header views take the first list positions, so their count is subtracted. With one
        // header, a tap at position 3 selects entity 2.
        AddressBean addressBean = AddressListActivity.getAddressAdapter(activity).entities.get(position -
                AddressListActivity.getListView(activity).getHeaderViewsCount());
        // siteId is copied from _id before serializing so the receiver finds the id under siteId.
        // This also changes the bean held by the adapter.
        addressBean.siteId = addressBean._id;
        intent.putExtra("extras_address", addressBean.toJosn());
        if(activity.getIntent() != null && activity.getIntent().hasExtra("extras_address_index")) {
            intent.putExtra("extras_address_index", activity.getIntent()
                    .getExtras().getInt("extras_address_index"));
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
