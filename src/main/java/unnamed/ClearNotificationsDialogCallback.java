/*
 * On confirmation, deletes the current user's stored notifications, then refreshes the list and
 * the clear button from the database.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.NotificationActivity;

class ClearNotificationsDialogCallback extends MaterialDialog.ButtonCallback {
    final ClearNotificationsClickListener owner;

    ClearNotificationsDialogCallback(ClearNotificationsClickListener listener) {
        owner = listener;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);

        owner.activity.notificationDao.deleteUserNotification(AccountHelper.getUser()._id);
        // The adapter gets a fresh query made after the delete, so the list reflects what remains;
        // notifyDataSetChanged then redraws it.
        NotificationActivity.getAdapter(owner.activity).changeCursor(owner.activity.notificationDao.getUserNotification(AccountHelper.getUser()._id));
        NotificationActivity.getAdapter(owner.activity).notifyDataSetChanged();
        // The clear button is updated last, once the adapter already holds the new cursor.
        NotificationActivity.updateClearButton(owner.activity);
    }
}
