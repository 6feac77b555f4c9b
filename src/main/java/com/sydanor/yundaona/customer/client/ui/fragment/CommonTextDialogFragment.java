/*
 * Shows a confirmation dialog whose title string is rendered as HTML, with OK and cancel buttons.
 * OK calls listener.ok, if a listener was given, and then dismisses; cancel dismisses without any
 * callback. The title travels in the arguments, but the listener is kept only in a field.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;

public class CommonTextDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private View rootView;
    private TextView titleView;
    private Button cancelButton;
    private Button okButton;
    private DoOkListener listener;
    private String title;
    public static CommonTextDialogFragment create(String title,DoOkListener listener){
        CommonTextDialogFragment fragment = new CommonTextDialogFragment();
        Bundle args = new Bundle();
        args.putString("title",title);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the two-argument inflate with the given container as the root.
        rootView = inflater.inflate(R.layout.dialog_common_text,container);
        // The window title is turned off so only the layout's own title view shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        title = getArguments().getString("title");
        initViews();
        bindListeners();
        return rootView;
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private View findView(int id){
        return rootView.findViewById(id);
    }

    private void initViews(){
        titleView = (TextView) findView(R.id.title);
        // Parsed with Html.fromHtml, so markup in the title, such as bold tags, renders styled.
        titleView.setText(Html.fromHtml(title));
        cancelButton = (Button) findView(R.id.cancel);
        okButton = (Button) findView(R.id.ok_btn);
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view id rather than by field reference.
        switch (view.getId()){
            case R.id.ok_btn:
                confirm();
                break;
            case R.id.cancel:
                dismissDialog();
                break;
        }
    }

    private void confirm() {
        if (listener != null) {
            listener.ok();
        }
        dismissDialog();
    }

    private void dismissDialog() {
        dismiss();
    }

    public interface DoOkListener{
        void ok();
    }
}
