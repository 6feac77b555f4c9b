/*
 * Mirrors a checkbox in the cancel-order list into the isSelect flag of the entity at a fixed
 * position. It then tells the adapter's listener through message() that the selection changed.
 */
package unnamed;

import android.widget.CompoundButton;

import com.sydanor.yundaona.customer.client.adapter.CancelOrderAdapter;

public class CancelOrderCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Index into orderAdapter.entities fixed at construction. It must still be in range when the
     * box is toggled, or get throws.
     */
    final int position;
    final CancelOrderAdapter orderAdapter;

    public CancelOrderCheckListener(CancelOrderAdapter orderAdapter, int i) {
        this.orderAdapter = orderAdapter;
        position = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            orderAdapter.entities.get(position).isSelect = true;
        } else {
            orderAdapter.entities.get(position).isSelect = false;
        }
        // Runs after the flag is set, so the listener sees the new state.
        CancelOrderAdapter.getListener(orderAdapter).message();
    }
}
