/*
 * Keeps the adapter's message list of chosen comment texts in step with the checkboxes in the
 * driver comment list.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.sydanor.yundaona.customer.client.adapter.DriverCommentRecyclerAdapter;

public class DriverCommentCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DriverCommentRecyclerAdapter adapter;
    final RecyclerView.ViewHolder holder;

    public DriverCommentCheckListener(DriverCommentRecyclerAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking adds the checkbox text to the adapter's message list; unchecking takes it out.
        if (isChecked) {
            // The label is read from the holder's checkbox after a cast to
            // DriverCommentViewHolder, so the holder must be of that type or a ClassCastException
            // follows.
            adapter.message.add(((DriverCommentRecyclerAdapter.DriverCommentViewHolder) holder).getCheckBox().getText().toString());
        } else {
            // remove(Object) drops only the first equal string, so entries are matched by text,
            // not by which box added them.
            adapter.message.remove(buttonView.getText().toString());
        }
    }
}
