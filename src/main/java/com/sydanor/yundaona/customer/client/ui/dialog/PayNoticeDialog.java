/*
 * Shows a notice dialog inflated from a layout through AlertDialog.Builder. A click anywhere on
 * its root layout goes to PayNoticeCloseListener, which is given this fragment.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sydanor.yundaona.customer.client.R;

import unnamed.PayNoticeCloseListener;

public class PayNoticeDialog extends DialogFragment {

    private View contentView;


    /**
     * Takes no arguments, so the dialog carries no state.
     */
    public static PayNoticeDialog create() {
        PayNoticeDialog dialog = new PayNoticeDialog();
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        contentView = View.inflate(getActivity(), R.layout.dialog_pay_notice, null);
        builder.setView(contentView);

        contentView.findViewById(R.id.layout).setOnClickListener(new PayNoticeCloseListener(this));
        return builder.create();
    }

}
