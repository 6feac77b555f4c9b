/*
 * Forwards a notification row click to the adapter's listener. It sends the row position,
 * notification id and text, all captured when the listener was created.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.NotificationAdapter;

public class NotificationItemClickListener implements View.OnClickListener {

    final NotificationAdapter adapter;
    final int position;
    final long id;
    final String text;

    public NotificationItemClickListener(NotificationAdapter adapter, int i, long id, String text) {
        this.adapter = adapter;
        position = i;
        this.id = id;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        NotificationAdapter.getListener(adapter).onClick(position, id, text);
    }
}
