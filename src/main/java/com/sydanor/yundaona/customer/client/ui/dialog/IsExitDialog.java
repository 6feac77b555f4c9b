/*
 * Asks the user to confirm exiting. Cancel only dismisses. OK calls ok() on the ExitListener
 * passed to create, or, if that is null, on the hosting activity when it implements ExitListener,
 * and then dismisses.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.sydanor.yundaona.customer.client.R;

public class IsExitDialog extends DialogFragment implements View.OnClickListener {

    private Button cancelButton;
    private Button okButton;

    private View view;
    private ExitListener listener;

    public static IsExitDialog create(ExitListener listener) {
        IsExitDialog dialog = new IsExitDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = View.inflate(getActivity(), R.layout.dialog_is_exit, null);
        // Running before setView is fine, because initViews only looks up views in the freshly
        // inflated tree.
        initViews();
        builder.setView(view);
        return builder.create();
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.cancel);
        okButton = (Button) findViewById(R.id.ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private View findViewById(int id) {
        return view.findViewById(id);
    }

    @Override
    public void onClick(View v) {

        if (v == cancelButton) {
            dismiss();
        } else if (v == okButton) {
            // When no listener was given, the hosting activity is used instead; if neither is
            // available, OK just dismisses.
            ExitListener target = listener != null ? listener
                    : getActivity() instanceof ExitListener ? (ExitListener) getActivity() : null;
            if (target != null) {
                target.ok();
            }
            dismiss();
        }
    }

    public interface ExitListener {
        void ok();
    }
}
