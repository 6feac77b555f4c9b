/*
 * Shows a RecyclerView of checkable labels from entities and keeps the checked ones, by label
 * text, in message. onBindViewHolder sets each row's CheckBox text and restores its checked state
 * from message. It then attaches a DriverCommentCheckListener built from this adapter and the
 * holder, and pushes the box to the left or right edge of its RelativeLayout parent by position
 * parity. Both lists are public and are filled by callers; the constructor starts entities empty.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.sydanor.yundaona.customer.client.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DriverCommentCheckListener;

public class DriverCommentRecyclerAdapter extends RecyclerView.Adapter {

    public LayoutInflater mInflater;
    private Context context;
    public List<String> entities;
    /**
     * Checked state is stored as label strings, so two rows with equal labels show the same state.
     */
    public List<String> message = new ArrayList<>();

    public DriverCommentRecyclerAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    public class DriverCommentViewHolder extends RecyclerView.ViewHolder{
        private CheckBox checkBox;

        public DriverCommentViewHolder(View v) {
            super(v);
            checkBox = (CheckBox) v.findViewById(R.id.checkbox);
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DriverCommentViewHolder(mInflater.inflate(R.layout.item_recycler_view, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The old listener is cleared before setChecked, so restoring state on a recycled row does
        // not fire the listener attached for its previous position.
        if (holder instanceof DriverCommentViewHolder) {
            ((DriverCommentViewHolder) holder).getCheckBox().setText(entities.get(position));
            ((DriverCommentViewHolder) holder).getCheckBox().setOnCheckedChangeListener(null);
            ((DriverCommentViewHolder) holder).getCheckBox().setChecked(message.contains(entities.get(position)));

            ((DriverCommentViewHolder) holder).getCheckBox().setOnCheckedChangeListener(new DriverCommentCheckListener(this, holder));
            // The cast needs the CheckBox's parent in item_recycler_view to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    ((DriverCommentViewHolder) holder).getCheckBox().getLayoutParams();

            // alternate items between the left and right edge
            if (position % 2 == 0) {
                // A rule value of 0 removes the opposite alignment a recycled row may still carry.
                // Position 0 goes left, 1 right and 2 left again.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            ((DriverCommentViewHolder) holder).getCheckBox().setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }
}
