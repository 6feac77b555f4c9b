/*
 * Passes a delete click to the notification adapter's listener with the notification id fixed at
 * construction, so the item is named by id rather than position.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.NotificationAdapter;

public class NotificationDeleteListener implements View.OnClickListener {

    final NotificationAdapter adapter;
    final long id;

    public NotificationDeleteListener(NotificationAdapter adapter, long id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        NotificationAdapter.getListener(adapter).onDelele(id);
    }
}
