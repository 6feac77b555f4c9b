/*
 * Prompts about an unpaid order. create puts the order id into the arguments. onCreateDialog
 * copies the id into a field and gives each of the two buttons a listener built with this
 * fragment. The static getOrderId lets code outside the class read the private id, which is null
 * until the dialog has been created.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sydanor.yundaona.customer.client.R;

import unnamed.UnPayCloseListener;
import unnamed.UnPayOrderClickListener;

/**
 * Tells the user an order is still unpaid: one button opens its payment, the other closes.
 */
public class UnPayDialog extends DialogFragment {

    private String orderId;

    public static String getOrderId(UnPayDialog dialog) {
        return dialog.orderId;
    }

    public static UnPayDialog create(String orderId) {
        UnPayDialog dialog = new UnPayDialog();
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before the buttons are wired, so every click already sees the id.
        orderId = getArguments().getString("orderId");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = View.inflate(getActivity(), R.layout.dialog_unpay, null);
        builder.setView(contentView);
        contentView.findViewById(R.id.ok_btn).setOnClickListener(new UnPayOrderClickListener(this));
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new UnPayCloseListener(this));
        return builder.create();
    }
}
