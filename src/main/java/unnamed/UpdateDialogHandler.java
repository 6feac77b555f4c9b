/*
 * Turns download messages into UI on the update dialog: 1 shows the progress dialog and sets the
 * percentage, 3 toasts a failure and dismisses it, and 2 installs the APK.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sydanor.yundaona.customer.client.ui.dialog.UpdateDialog;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

/**
 * 注释:更新Dialog处理下载进度、失败与安装的Handler
 */
public class UpdateDialogHandler extends Handler {


    final UpdateDialog dialog;

    public UpdateDialogHandler(UpdateDialog dialog) {

        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            UpdateDialog.getProgressDialog(dialog).show();
            // Float division avoids truncating to 0; for example, 512 of 2048 bytes gives 25.
            int progress = (int) ((msg.arg1 / (float) msg.arg2) * 100);
            UpdateDialog.getProgressDialog(dialog).setProgress(progress);
            // At 100 percent the progress dialog closes, and the install message from the download
            // thread follows.
            if (progress == 100) {
                UpdateDialog.getProgressDialog(dialog).dismiss();
            }
        } else if (msg.what == 3) {
            ToastHelper.ShowToast("下载apk失败，请重试", dialog.getActivity());
            if (UpdateDialog.getProgressDialog(dialog) != null)
                UpdateDialog.getProgressDialog(dialog).dismiss();
        } else if (msg.what == 2) {
            UpdateDialog.installApk(dialog);

        }
    }
}
