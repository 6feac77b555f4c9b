/*
 * A confirm/cancel dialog whose view is built in onCreateView rather than in onCreateDialog. OK
 * calls ComplainListener.onSuccess when a listener is set and then dismisses; cancel only
 * dismisses.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.sydanor.yundaona.customer.client.R;

public class ComplainDialog extends DialogFragment implements View.OnClickListener {

    private Button okButton;
    private Button cancelButton;

    private View view;
    private String remark = "";

    private ComplainListener listener;

    public static ComplainDialog create(ComplainListener listener) {
        ComplainDialog dialog = new ComplainDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches the view only when container is non-null. For a dialog
        // fragment shown on its own, container is null, so the inflated layout itself is returned.
        view = inflater.inflate(R.layout.dialog_complatain, container);

        // Must be requested before the dialog's content is set, and DialogFragment sets the
        // content only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        initViews();

        return view;
    }

    private void initViews() {
        okButton = (Button) view.findViewById(R.id.ok_btn);
        cancelButton = (Button) view.findViewById(R.id.cancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            if (listener != null) {
                listener.onSuccess();
            }
            dismiss();
        } else if (v == cancelButton) {
            dismiss();
        }
    }

    public interface ComplainListener {
        void onSuccess();
    }
}
