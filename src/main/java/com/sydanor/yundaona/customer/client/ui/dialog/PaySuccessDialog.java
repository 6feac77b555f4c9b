/*
 * Shows a payment-success dialog that the user cannot cancel. create stores a PaySuccessListener,
 * and the positive button's click goes to PaySuccessConfirmListener, which is given this fragment.
 * The static getListener lets code outside the class read the private listener.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.sydanor.yundaona.customer.client.R;

import unnamed.PaySuccessConfirmListener;

public class PaySuccessDialog extends DialogFragment {

    private View contentView;
    private Button positiveButton;

    public static PaySuccessDialog.PaySuccessListener getListener(PaySuccessDialog dialog) {
        return dialog.listener;
    }

    /**
     * Set only by create and not saved in a Bundle, so it is null after the system recreates the
     * fragment.
     */
    private PaySuccessListener listener;

    public static PaySuccessDialog create(PaySuccessListener listener) {
        PaySuccessDialog dialog = new PaySuccessDialog();
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        contentView = View.inflate(getActivity(), R.layout.dialog_pay_success, null);
        builder.setView(contentView);

        // Runs after contentView is assigned, because findView reads from it.
        initButtons();

        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog, so the positive button's path
        // is the way out.
        setCancelable(false);
    }

    private View findView(int id) {
        return contentView.findViewById(id);
    }

    private void initButtons() {
        positiveButton = (Button) findView(R.id.positive);
        positiveButton.setOnClickListener(new PaySuccessConfirmListener(this));
    }


    public interface PaySuccessListener {
        void onPositive();
    }

}
