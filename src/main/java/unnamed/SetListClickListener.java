/*
 * Reports a list row click to the adapter's listener as onLsitClick. It uses the holder's adapter
 * position read at click time, not at bind time.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.SetListRecyclerAdapter;

public class SetListClickListener implements View.OnClickListener {

    final SetListRecyclerAdapter adapter;
    final RecyclerView.ViewHolder holder;

    public SetListClickListener(SetListRecyclerAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns NO_POSITION (-1) if the item was removed or a layout is still
        // pending.
        SetListRecyclerAdapter.getListener(adapter).onLsitClick(holder.getAdapterPosition());
    }
}
