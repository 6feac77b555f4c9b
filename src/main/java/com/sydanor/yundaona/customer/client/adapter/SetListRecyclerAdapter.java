/*
 * Shows address templates in a RecyclerView, each row from item_accept_grid with one AddressBean's
 * template. Row taps are handled by a SetListClickListener built from the adapter and the holder,
 * which can reach the constructor's callback through the static getListener.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SetListClickListener;

/**
 * A list of address templates. Taps reach the listener through SetListClickListener.
 */
public class SetListRecyclerAdapter extends RecyclerView.Adapter {

    public LayoutInflater mInflater;
    public List<AddressBean> entities;

    /**
     * Receives the index of the tapped row.
     */
    public interface onRecyclerListClickListener {
        void onLsitClick(int position);
    }

    private onRecyclerListClickListener listener;

    // Used by the item click listener to reach the adapter's listener.
    public static onRecyclerListClickListener getListener(SetListRecyclerAdapter adapter) {
        return adapter.listener;
    }

    public SetListRecyclerAdapter(Context context, onRecyclerListClickListener listener) {
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one view type, so viewType is never read.
        return new ListHolder(mInflater.inflate(R.layout.item_accept_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListHolder) {
            // A listener is made on every bind from the adapter and this holder, replacing the one
            // a recycled row had.
            holder.itemView.setOnClickListener(new SetListClickListener(SetListRecyclerAdapter.this, holder));
            ((ListHolder) holder).siteTv.setText(entities.get(position).template);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the list adapters, the count reads entities' size directly, so entities must not
        // be null here.
        return entities.size();
    }

    class ListHolder extends RecyclerView.ViewHolder {
        private TextView siteTv;

        public ListHolder(View itemView) {
            super(itemView);
            siteTv = itemView.findViewById(R.id.site);
        }
    }
}
