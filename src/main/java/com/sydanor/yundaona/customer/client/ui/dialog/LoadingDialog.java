/*
 * A dialog that holds only the indeterminate progress bar from the pay-loading layout, tinted
 * light gray. It has no buttons or callbacks, so it closes through dismiss or the default cancel
 * behaviour of DialogFragment.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import com.sydanor.yundaona.customer.client.R;

public class LoadingDialog extends DialogFragment {
    private View view;
    private ProgressBar progressBar;

    public static LoadingDialog create() {
        LoadingDialog dialog = new LoadingDialog();
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = View.inflate(getActivity(), R.layout.dialog_pay_loading, null);
        builder.setView(view);

        progressBar = (ProgressBar) view.findViewById(R.id.customProgressBar);
        // SRC_IN keeps the drawable's shape and alpha but replaces its color with the opaque light
        // gray 0xffcccccc, so a spinner of any color is drawn gray.
        progressBar.getIndeterminateDrawable().setColorFilter(0xffcccccc, PorterDuff.Mode.SRC_IN);


        return builder.create();
    }

}
