/*
 * Asks for confirmation before clearing notifications; only the dialog's positive button, handled
 * by ClearNotificationsDialogCallback, deletes anything, so pressing cancel leaves the list
 * untouched.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.ui.activity.NotificationActivity;

public class ClearNotificationsClickListener implements View.OnClickListener {
    final NotificationActivity activity;

    public ClearNotificationsClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new MaterialDialog.Builder(activity.mContext)
                .title("确定清空所有通知？")
                .positiveText("确定")
                .negativeText("取消")
                .callback(new ClearNotificationsDialogCallback(this))
                .show();
    }
}
