/*
 * Gives every screen a context field, a list of HTTP calls to cancel, and a progress dialog that
 * is built on first use. Subclasses register their calls through addApiCall. onDestroy first
 * dismisses the dialog, then cancels every registered call, and only then runs the superclass
 * teardown.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.okhttp.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for every screen. It tracks HTTP calls to cancel them on destroy and keeps one reusable
 * progress dialog, as BaseFragment does.
 */
public class BaseActivity extends AppCompatActivity {
    public Context mContext;
    /**
     * Created on the first registration. Calls are never removed, so finished calls stay listed
     * until the activity is destroyed.
     */
    private List<Call> apiCalls;
    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void addApiCall(Call call) {
        if (apiCalls == null) {
            apiCalls = new ArrayList<Call>();
        }
        apiCalls.add(call);
    }

    public void showProgressBar(String hint) {
        // The dialog is built once, with an indeterminate spinner and no way for the user to
        // cancel it. Later calls only swap its text and show it again.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(hint)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        } else {
            progressDialog.setContent(hint);
            progressDialog.show();
        }
    }

    public void hideProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away, so the dialog window does not outlive it.
        hideProgressBar();
        if (apiCalls != null) {
            for (Call call : apiCalls) {
                // Null entries are skipped.
                if (call != null) {
                    call.cancel();
                }
            }
        }
        super.onDestroy();
    }
}
