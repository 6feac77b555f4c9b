/*
 * Shows a dialog for entering or editing one mobile number, prefilled from the given phone, and
 * reports the result to a callback along with the caller's index. The phone-book button starts the
 * contacts picker through the hosting activity. A picked number comes back as a PhoneBookEvent on
 * the EventBus, which this fragment receives while registered, from onCreateDialog until
 * onDestroyView. On submit, a non-empty entry is checked with StringUntil.isMobileNO before it is
 * passed on, and an empty field is reported as an empty string.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.eventbus.PhoneBookEvent;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import unnamed.AddPhoneTextWatcher;

public class AddPhoneDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Request code for the contacts pick. The intent is started from getActivity(), so the
     * activity's result handler must match this value, and the result reaches the activity rather
     * than this fragment.
     */
    public static int REQUEST_PHONE_BOOK = 11;

    private View view;

    private EditText phoneEdit;
    private ImageButton clearButton;
    private ImageButton cancelButton;
    private Button phoneBookButton;
    private Button submitButton;

    private PhoneDoalogLinstener listener;

    private String phone;

    /**
     * This dialog never reads this value. It is returned unchanged with every result.
     */
    private int index;

    // Used by the text watcher to toggle the clear button
    public static ImageButton getClearButton(AddPhoneDialog dialog) {
        return dialog.clearButton;
    }

    /**
     * Sets the fields directly on a new instance. The listener must be non-null, because submit
     * calls it without a check.
     */
    public static AddPhoneDialog create(int index, String phone,PhoneDoalogLinstener listener){

        AddPhoneDialog dialog = new AddPhoneDialog();
        dialog.listener = listener;
        dialog.phone = phone;
        dialog.index = index;

        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = View.inflate(getActivity(), R.layout.dialog_add_phone, null);
        builder.setView(view);

        // Each registration here is undone in onDestroyView, and the two must stay balanced,
        // because greenrobot EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);

        // findViews must run before initInput, which reads phoneEdit and clearButton.
        findViews();

        initInput();

        return builder.create();
    }

    private void initInput(){

        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            // Places the cursor after the last character; for example, an 11-character prefill
            // puts the selection at 11.
            phoneEdit.setSelection(phone.length());
            clearButton.setVisibility(View.VISIBLE);
        } else {
            phoneEdit.setText("");
            clearButton.setVisibility(View.GONE);
        }

        // The watcher is attached after the initial setText, so the prefill does not reach it;
        // that is why the clear button's first state is set by hand above.
        phoneEdit.addTextChangedListener(new AddPhoneTextWatcher(this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each PhoneBookEvent posted while the fragment is
     * registered. A null or empty phone leaves the field as it is. Unlike the prefill, this
     * setText does go through the attached text watcher.
     */
    public void onEventMainThread(PhoneBookEvent event){
        if(!TextUtils.isEmpty(event.phone)){
            phoneEdit.setText(event.phone);
            phoneEdit.setSelection(event.phone.length());
        }
    }

    private void findViews(){

        phoneEdit = (EditText) findViewById(R.id.contactPhone);
        clearButton = (ImageButton) findViewById(R.id.clear_search_keyword);
        cancelButton = (ImageButton) findViewById(R.id.cancel_button);
        phoneBookButton = (Button) findViewById(R.id.phone_book);
        submitButton = (Button) findViewById(R.id.submit);

        phoneBookButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private View findViewById(int id){
        return view.findViewById(id);
    }

    @Override
    public void onClick(View v) {

        // Views are compared by identity with the fields bound in findViews.
        if(v == phoneBookButton){

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            getActivity().startActivityForResult(intent, REQUEST_PHONE_BOOK);

        }else if(v == submitButton){
            // Empty input is allowed and reported as "". Non-empty input is trimmed before it is
            // validated and before it is reported.
            if (!TextUtils.isEmpty(phoneEdit.getText())) {
                if (!StringUntil.isMobileNO(phoneEdit.getText().toString().trim())) {
                    ToastHelper.ShowToast("请输入正确的手机号码", getActivity());
                    // Returns without dismissing, so the dialog stays open for the user to correct
                    // the number.
                    return;
                } else {

                    listener.resultPhone(phoneEdit.getText().toString().trim(), index);

                }
            } else {
                listener.resultPhone("", index);
            }

            dismiss();
        }else if(v == clearButton){
            // Only empties the field; the dialog stays open.
            phoneEdit.setText("");
        }else if(v == cancelButton){
            dismiss();
        }
    }

    public interface PhoneDoalogLinstener{
        void resultPhone(String phone, int index);
    }
}
