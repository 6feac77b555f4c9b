/*
 * Sends a menu click on an order row to the order list adapter's listener as onMenu, with the row
 * position fixed at construction.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.OrderListAdapter;

public class OrderListMenuListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    final int position;

    public OrderListMenuListener(OrderListAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        OrderListAdapter.getListener(adapter).onMenu(position);
    }
}
