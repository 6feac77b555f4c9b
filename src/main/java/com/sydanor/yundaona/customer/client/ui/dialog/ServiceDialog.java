/*
 * Shows the staff member assigned to a goods item, with an avatar and a nickname, and offers to
 * open the phone dialer with that person's number. create stores the GoodsBean and retains the
 * instance. onCreateDialog inflates the layout, looks up the views and binds the staff info, in
 * that order. The OK button starts a dial intent and then dismisses, and cancel only dismisses.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;

public class ServiceDialog extends DialogFragment implements View.OnClickListener {

    private View contentView;

    private GoodsBean goods;

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private Button okButton;
    private Button cancelButton;

    /**
     * goods must be non-null, because bindStaffInfo and onClick read goods.staffInfo without a
     * check on goods.
     */
    public static ServiceDialog create(GoodsBean goods) {
        ServiceDialog dialog = new ServiceDialog();
        dialog.goods = goods;
        // Keep this instance, and with it goods, across configuration changes such as rotation.
        dialog.setRetainInstance(true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Stop the retained dialog from being dismissed when its view is torn down on rotation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        contentView = View.inflate(getActivity(), R.layout.dialog_service, null);
        builder.setView(contentView);

        // initViews must run before bindStaffInfo, which writes into avatarView and nameView.
        initViews();
        bindStaffInfo();
        return builder.create();
    }

    private void bindStaffInfo() {
        // With no staffInfo, the avatar and name keep their layout defaults.
        if (goods.staffInfo != null) {
            // The avatar string is parsed into a Uri, which SimpleDraweeView loads the image from.
            avatarView.setImageURI(Uri.parse(goods.staffInfo.avatar));
            nameView.setText(goods.staffInfo.nickName);
        }
    }

    private View findView(int id) {
        return contentView.findViewById(id);
    }

    private void initViews() {
        avatarView = (SimpleDraweeView) findView(R.id.server_avatar);
        nameView = (TextView) findView(R.id.server_name);
        okButton = (Button) findView(R.id.ok_btn);
        cancelButton = (Button) findView(R.id.cancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            // no staff assigned: nothing to dial
            if (goods.staffInfo != null) {
                String phone = goods.staffInfo.phone;

                // ACTION_DIAL opens the dialer with the number filled in and places no call. For
                // example, the phone 123 becomes tel:123.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }

            // Dismisses whether or not a dial intent was started.
            dismiss();
        } else if (v == cancelButton) {
            dismiss();
        }
    }

}
