/*
 * Shows one message line in a fixed layout. create stores the message in the arguments and
 * onCreateDialog reads it back, so the text survives recreation. The class extends the framework
 * DialogFragment, not the support one, so it is shown through the framework fragment manager.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;

/**
 * Shows a success message; the caller dismisses it.
 */
public class SuccessDialogFragment extends DialogFragment {

    /**
     * Copied from the arguments in onCreateDialog, and null before then.
     */
    private String message;

    public static SuccessDialogFragment create(String message) {
        SuccessDialogFragment dialog = new SuccessDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read here rather than kept from create, because only the arguments remain after
        // recreation.
        message = getArguments().getString("message");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = View.inflate(getActivity(), R.layout.dialog_success, null);
        ((TextView) contentView.findViewById(R.id.message)).setText(message);
        builder.setView(contentView);
        return builder.create();
    }
}
