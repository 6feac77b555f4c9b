/*
 * Turns the long-pressed list position into an adapter index. It then starts AddAddressActivity
 * for a result, passing that address as JSON, its index, the incoming address title and the common
 * type. A long press on a header row is not consumed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydanor.yundaona.customer.client.ui.activity.AddAddressActivity;
import com.sydanor.yundaona.customer.client.ui.activity.AddressListActivity;

/**
 * Opens the held address in the address editor; the edited address comes back under REQUEST_EDIT.
 */
public class AddressListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final AddressListActivity activity;

    public AddressListItemLongClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the header, the editor's index is the adapter's.
        int index = position - AddressListActivity.getListView(activity).getHeaderViewsCount();
        // A negative index means a header row, and returning false leaves the press to other
        // handlers. With one header, list position 3 is index 2.
        if (index < 0) return false;
        Intent intent = new Intent(activity.mContext, AddAddressActivity.class);
        intent.putExtra(AddAddressActivity.EXTRAS_ADDRESS_TITLE, activity.getIntent().getStringExtra(AddressListActivity.EXTRAS_ADDRESS_TITLE));
        intent.putExtra(AddAddressActivity.EXTRAS_ADDRESS, AddressListActivity.getAddressAdapter(activity).entities.get(index).toJosn());
        intent.putExtra(AddAddressActivity.EXTRAS_ADDRESS_INDEX, index);
        // common_type is read from a static field at the moment of the click.
        intent.putExtra(AddressListActivity.COMMON_TYPE_KEY, AddressListActivity.common_type);
        activity.startActivityForResult(intent, AddressListActivity.REQUEST_EDIT);
        return true;
    }
}
