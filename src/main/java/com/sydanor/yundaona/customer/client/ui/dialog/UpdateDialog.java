/*
 * Runs the in-app update flow. create packs the force flag, version, description and download URL
 * into the arguments. onCreate restores them and builds the handler, and onCreateDialog fills the
 * layout and hides the second button for a forced update. The first button shows a single reusable
 * horizontal progress dialog and starts a download thread with the URL. installApk then opens the
 * file named APK_NAME in external storage. The static accessors expose the private handler,
 * progress dialog and force flag to code outside the class.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;

import java.io.File;

import unnamed.ApkDownloadThread;
import unnamed.UpdateDialogHandler;
import unnamed.UpdateKeyListener;

/**
 * Offers a new app version. "Update" downloads the APK with a progress dialog and then opens the
 * installer. A forced update has no "later" button, and Back on it posts ForceUpdateCancelEvent.
 */
public class UpdateDialog extends DialogFragment implements View.OnClickListener {
    /**
     * A file name in the external storage root. installApk opens this exact path, so the download
     * is expected to write there.
     */
    static final String APK_NAME = "yundaona_dz_client.apk";

    private boolean forceUpdate;
    private String version;
    private String updateDesc;
    private String updateUrl;
    /**
     * Created in onCreate, and null before then.
     */
    private Handler handler;
    /**
     * Built on the first tap and reused afterwards, so repeated taps show the same dialog.
     */
    private ProgressDialog progressDialog;

    public static Handler getHandler(UpdateDialog dialog) {
        return dialog.handler;
    }

    public static ProgressDialog getProgressDialog(UpdateDialog dialog) {
        return dialog.progressDialog;
    }

    public static boolean isForceUpdate(UpdateDialog dialog) {
        return dialog.forceUpdate;
    }

    /**
     * Opens the downloaded APK in the system installer; an optional update then closes.
     */
    public static void installApk(UpdateDialog dialog) {
        File file = new File(Environment.getExternalStorageDirectory(), APK_NAME);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.getActivity().startActivity(intent);
        // A forced update stays open after the installer starts, so the dialog is still in front
        // if the install is abandoned.
        if (!dialog.forceUpdate) {
            // Allowing state loss avoids an exception if the activity has already saved its state
            // by the time this runs.
            dialog.dismissAllowingStateLoss();
        }
    }

    public static UpdateDialog create(boolean forceUpdate, ConfigBean config) {
        // Takes currentVersion, updateDesc and updateUrl from the update fields that the config
        // inherits.
        return create(forceUpdate, config.currentVersion, config.updateDesc, config.updateUrl);
    }

    public static UpdateDialog create(boolean forceUpdate, String version, String updateDesc, String updateUrl) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        // Stored in the arguments, so a recreated dialog restores the same values in onCreate.
        args.putBoolean("force", forceUpdate);
        args.putString("version", version);
        args.putString("desc", updateDesc);
        args.putString("url", updateUrl);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forceUpdate = getArguments().getBoolean("force");
        version = getArguments().getString("version");
        updateDesc = getArguments().getString("desc");
        updateUrl = getArguments().getString("url");
        // Built after the fields are read, and given this fragment.
        handler = new UpdateDialogHandler(this);
        // Outside taps never close it; Back is handled by UpdateKeyListener.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = View.inflate(getActivity(), R.layout.dialog_update, null);
        builder.setView(contentView);
        ((TextView) contentView.findViewById(R.id.title)).setText("发现新版本 " + (version == null ? "" : version));
        ((TextView) contentView.findViewById(R.id.content)).setText(updateDesc);
        contentView.findViewById(R.id.ok_btn).setOnClickListener(this);
        View cancelButton = contentView.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);
        // A forced update hides the second button, leaving only the update action.
        cancelButton.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        Dialog dialog = builder.create();
        // The key listener is given this fragment, so it can read isForceUpdate.
        dialog.setOnKeyListener(new UpdateKeyListener(this));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_btn) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("正在下载新版本…");
                // With a maximum of 100, progress values are on a 0 to 100 scale.
                progressDialog.setMax(100);
                // Cannot be cancelled, so Back does not hide it during the download.
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
            // Each tap on the update button starts a new download thread with the stored URL.
            new ApkDownloadThread(this, updateUrl).start();
        } else {
            // Any other click, which here means the second button, just closes the dialog.
            dismiss();
        }
    }
}
