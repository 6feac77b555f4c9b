/*
 * Shows AddressBean entries as cells, each labelled with the bean's template. Each bind gives the
 * cell's content layout a click listener built from this adapter and the holder, and getListener
 * lets it reach the onRecyclerItemClickListener passed at construction. The listener receives the
 * holder, not the bound position.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SetGridClickListener;

public class SetGridRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;

    public LayoutInflater mInflater;
    public List<AddressBean> entities;

    /**
     * Callback for a tapped cell, keyed by position.
     */
    public interface onRecyclerItemClickListener {
        void onClick(int position);
    }

    private onRecyclerItemClickListener listener;

    // Used by the item click listener to reach the adapter's listener.
    public static onRecyclerItemClickListener getListener(SetGridRecyclerAdapter adapter) {
        return adapter.listener;
    }

    public SetGridRecyclerAdapter(Context context, onRecyclerItemClickListener listener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
        this.listener = listener;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The cell is inflated against the parent with attachToRoot false, so its root layout_
        // attributes apply and the RecyclerView attaches it.
        RecyclerView.ViewHolder holder = new GridHolder(mInflater.inflate(R.layout.item_accept_grid, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GridHolder) {
            ((GridHolder) holder).contentLayout.setOnClickListener(new SetGridClickListener(SetGridRecyclerAdapter.this, holder));
            // The item is read at the position argument, which is valid even while
            // adapter updates are pending.
            AddressBean addressBean = entities.get(position);
            ((GridHolder) holder).siteTv.setText(addressBean.template);
        }
    }

    @Override
    public int getItemCount() {
        // entities must stay non-null, since its size is read directly.
        return entities.size();
    }

    /**
     * Holds the clickable content area and the label, each looked up once when the holder is
     * created.
     */
    class GridHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentLayout;
        private TextView siteTv;

        public GridHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content);
            siteTv = itemView.findViewById(R.id.site);
        }
    }
}
