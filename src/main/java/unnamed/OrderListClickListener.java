/*
 * Sends a click on an order row to the order list adapter's listener as onClick, with the row
 * position fixed at construction.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.OrderListAdapter;

public class OrderListClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    final int position;

    public OrderListClickListener(OrderListAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        OrderListAdapter.getListener(adapter).onClick(position);
    }
}
