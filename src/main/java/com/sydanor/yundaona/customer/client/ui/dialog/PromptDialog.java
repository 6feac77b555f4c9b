/*
 * Shows a fixed dialog inflated from a layout through AlertDialog.Builder. It holds no data and
 * sets no click handlers, so closing is left to DialogFragment's default cancel behaviour.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sydanor.yundaona.customer.client.R;

public class PromptDialog extends DialogFragment {

    private View contentView;


    /**
     * Takes no arguments, so every instance is the same.
     */
    public static PromptDialog create() {
        PromptDialog dialog = new PromptDialog();
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        contentView = View.inflate(getActivity(), R.layout.dialog_prompt, null);
        builder.setView(contentView);

        return builder.create();
    }

}
