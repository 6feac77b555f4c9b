/*
 * Shows the cancellation terms, a timeout in minutes and a fee, taken from the cached ConfigBean,
 * and passes the user's choice to a CancelListener. Each of the two buttons calls its listener
 * method first and then dismisses the dialog.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;

public class CancelDialog extends DialogFragment implements View.OnClickListener{

    private Button cancelButton;
    private Button okButton;
    private TextView messageView;

    private CancelListener listener;
    private View view;

    /**
     * The listener must be non-null, because both buttons call it without a check.
     */
    public static CancelDialog create(CancelListener listener){

        CancelDialog dialog = new CancelDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = View.inflate(getActivity(), R.layout.dialog_cancel, null);
        builder.setView(view);

        initViews();
        return builder.create();
    }

    private View findViewById(int id){
        return view.findViewById(id);
    }

    private void initViews(){

        cancelButton = (Button) findViewById(R.id.cancel_btn);
        messageView = (TextView) findViewById(R.id.CancelTv);
        okButton = (Button) findViewById(R.id.ok_btn);

        ConfigBean config = AccountHelper.getConfigBean();
        if (config != null) {
            // Because of %d, cancelOrderTimeout and cancelPayout must be integer types; a
            // floating-point field would make String.format throw
            // IllegalFormatConversionException. Html.fromHtml renders the colored span and the
            // line break. For example, a timeout of 5 and a payout of 20 give the same text as the
            // fallback below.
            messageView.setText(Html.fromHtml(String.format("司机接单<font color='#fd9527'>%d分钟</font>后取消运单<br />会向你收取%d元放空费", config.cancelOrderTimeout, config.cancelPayout)));
        }else{
            // Fallback text with fixed figures, used when no config is cached.
            messageView.setText(Html.fromHtml("司机接单<font color='#fd9527'>5分钟</font>后取消运单<br />会向你收取20元放空费"));
        }
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if(v == cancelButton){
            listener.onNegative();
            dismiss();
        }else if(v == okButton){
            listener.onPositive();
            dismiss();
        }
    }

    public interface CancelListener{
        void onNegative();
        void onPositive();
    }
}
