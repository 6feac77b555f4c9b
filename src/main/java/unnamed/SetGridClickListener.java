/*
 * Reports a grid cell click to the adapter's listener using the holder's adapter position. The
 * position is read at click time, so it follows items that have moved.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.SetGridRecyclerAdapter;

public class SetGridClickListener implements View.OnClickListener {

    final SetGridRecyclerAdapter adapter;
    final RecyclerView.ViewHolder holder;

    public SetGridClickListener(SetGridRecyclerAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns NO_POSITION (-1) if the item was removed or a layout is still
        // pending.
        SetGridRecyclerAdapter.getListener(adapter).onClick(holder.getAdapterPosition());
    }
}
