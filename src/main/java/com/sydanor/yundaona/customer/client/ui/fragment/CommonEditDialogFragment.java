/*
 * Shows an edit dialog with a title, one text field, cancel and OK buttons, and an optional button
 * that picks a phone number from the contacts. The factories put title, hint and optional preset
 * text into the arguments and keep the listener and context in fields; onCreateDialog reads the
 * arguments back into the views. OK hands non-empty text to listener.Result and closes the dialog.
 * Cancel calls oncancel and closes it. The contacts button starts a pick activity whose result is
 * resolved to the contact's first phone number and written into the field.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

public class CommonEditDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Request code used to match the contact-pick result in onActivityResult.
     */
    public static final int REQUEST_PHONE_BOOK = 14;
    private View rootView;
    private TextView titleView;
    private EditText editText;
    private Button cancelButton;
    private Button okButton;
    private String title;
    private String hint;
    /**
     * Kept only in this field and not in the arguments, so after the system recreates the fragment
     * it is null; the null checks in onClick and submitInput skip the callback in that case.
     */
    private CommonDialogListener listener;
    private ImageButton phoneBookButton;
    private Context context;
    /*是否展示选择联系人按钮 */
    private boolean showPhone = true;

    /**
     * Leaves the input type as the layout defines it and keeps the contacts button visible.
     */
    public static CommonEditDialogFragment create(Context context, String title,
                                                  String hint, CommonDialogListener listener) {
        CommonEditDialogFragment fragment = new CommonEditDialogFragment();
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("hint",hint);
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.context = context;
        return fragment;
    }
    /**
     * Also presets the field with text, forces plain-text input and hides the contacts button.
     */
    public static CommonEditDialogFragment createNoPhone(Context context, String title,
                                                  String hint,String text,CommonDialogListener listener) {
        CommonEditDialogFragment fragment = new CommonEditDialogFragment();
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("hint",hint);
        args.putString("text",text);
        args.putBoolean("isShowPhone",false);
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.context = context;
        return fragment;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        rootView = View.inflate(getActivity(), R.layout.dialog_common, null);
        // Changes the soft-input mode of the hosting activity's window, not the dialog's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A missing title or hint becomes an empty string.
        title = getArguments().getString("title","");
        hint = getArguments().getString("hint","");
        context = getActivity();
        initViews();
        // The presence of the key, not its value, switches the field to plain text input; the
        // value only decides whether the contacts button stays.
        if(getArguments().containsKey("isShowPhone")){
            showPhone = getArguments().getBoolean("isShowPhone");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if(getArguments().containsKey("text")){
            editText.setText(getArguments().getString("text"));
            // Puts the cursor after the preset text.
            editText.setSelection(editText.length());
        }
        if(!showPhone){
            phoneBookButton.setVisibility(View.GONE);
        }
        builder.setView(rootView);
        return builder.create();
    }

    private void initViews() {
        titleView = (TextView) findView(R.id.title);
        titleView.setText(title);
        editText = (EditText) findView(R.id.edit);
        editText.setHint(hint);
        cancelButton = (Button) findView(R.id.cancel_btn);
        okButton = (Button) findView(R.id.ok_btn);
        phoneBookButton = (ImageButton) findView(R.id.phone_book);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        phoneBookButton.setOnClickListener(this);
    }

    private View findView(int id){
        return rootView.findViewById(id);
    }

    @Override
    public void onClick(View view) {
        if(view == cancelButton){
            // The listener, when set, is told before the dialog closes, here and in
            // submitInput.
            if (listener != null) listener.oncancel();
            closeDialog();
        }else if(view == okButton){
            submitInput();
        }else if(view == phoneBookButton){
            Intent intent = new Intent();
            // This is the standard pick action; with the contacts URI, the picker returns the
            // chosen contact's URI.
            intent.setAction("android.intent.action.PICK");
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            // Started from the fragment so the result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(intent, REQUEST_PHONE_BOOK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_PHONE_BOOK:
                switch (resultCode){
                    // Other result codes, such as a cancelled pick, leave the field unchanged.
                    case Activity.RESULT_OK:
                        if(data != null){
                            String [] conInfo =  queryContact(data.getData());
                            if(conInfo != null){
                                // Index 1 holds the phone number; index 0, the name, is not used
                                // here.
                                editText.setText(conInfo[1]);
                            }
                        }
                        break;
                }
                break;
        }

    }

    /**
     * Returns {name, first phone number}, with entries left null when not found. It uses the
     * hosting activity as its context.
     */
    private String[] queryContact(Uri uri) {
        // Index 0 holds the display name and index 1 the phone number.
        String[] contactsArr = new String[2];
        ContentResolver cr = context.getContentResolver();
        Cursor nameCursor = cr.query(uri, null, null, null, null);
        if (nameCursor != null) {
            nameCursor.moveToFirst();
            // 取得联系人名字
            int nameIndex = nameCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            contactsArr[0] = nameCursor.getString(nameIndex);
            String contractId = nameCursor.getString(nameCursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // Looks up phone rows whose contact id equals the picked contact's _ID, passed as a
            // selection argument.
            Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contractId}, null);
            if (phoneCursor != null) {
                // 联系人可能没有电话号码
                if (phoneCursor.moveToFirst()) {
                    int phoneNumberIndex = phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // 取得电话号码
                    contactsArr[1] = phoneCursor.getString(phoneNumberIndex);
                }
                // The phone cursor is closed before the name cursor; on the failure branch no
                // cursor was opened.
                phoneCursor.close();
            }
            nameCursor.close();
        } else {
            ToastHelper.ShowToast("获取联系人失败",context);
        }
        return contactsArr;
    }


    private void submitInput() {
        // Only a zero-length field is rejected, so whitespace-only input passes; after the toast
        // the dialog stays open.
        if(TextUtils.isEmpty(editText.getText())){
            ToastHelper.ShowToast("不能为空",context);
        }else{
            if (listener != null) listener.Result(editText.getText().toString());
            closeDialog();
        }
    }

    private void closeDialog() {
        dismiss();
    }

    public interface CommonDialogListener {
        public void Result(String result);
        public void oncancel();
    }
}
