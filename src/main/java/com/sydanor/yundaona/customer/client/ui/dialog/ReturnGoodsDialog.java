/*
 * Asks the user to confirm or cancel, using two buttons in an inflated layout. create stores a
 * ReturnGoodsListener. onCreateDialog inflates the layout and wires both buttons to onClick, which
 * reports the choice and dismisses.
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

public class ReturnGoodsDialog extends DialogFragment implements View.OnClickListener {

    private View contentView;
    private ReturnGoodsListener listener;
    private Button cancelButton;
    private Button okButton;

    /**
     * The listener is kept only in a field and is not saved in arguments.
     */
    public static ReturnGoodsDialog create(ReturnGoodsListener listener) {
        ReturnGoodsDialog dialog = new ReturnGoodsDialog();
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        contentView = View.inflate(getActivity(), R.layout.dialog_return_goods, null);
        builder.setView(contentView);

        // Runs after contentView is assigned, because findView reads from it.
        initButtons();

        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so it closes only through a button, and the listener, when present, hears either
        // onPositive or onNegative.
        setCancelable(false);
    }

    private View findView(int id) {
        return contentView.findViewById(id);
    }

    private void initButtons() {
        cancelButton = (Button) findView(R.id.cancel_btn);
        okButton = (Button) findView(R.id.ok_btn);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the views found in initButtons.
        if (v == cancelButton) {
            // The listener is called before dismiss. It is absent after the fragment is recreated.
            if (listener != null) {
                listener.onNegative();
            }
            dismiss();
        } else if (v == okButton) {
            if (listener != null) {
                listener.onPositive();
            }
            dismiss();
        }
    }


    /**
     * One button press produces exactly one of these calls, and only when a listener is present.
     */
    public interface ReturnGoodsListener {
        void onPositive();
        void onNegative();
    }

}
