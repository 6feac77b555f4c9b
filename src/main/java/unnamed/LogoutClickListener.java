/*
 * Logs the user out when any button of the dialog it is attached to is clicked, since the button
 * index is ignored. It starts the clean action of JPushIntentService, queues the exit request,
 * wipes local account data, returns to MainActivity, then posts an event and shows a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.eventbus.LoginSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.server.JPushIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.PersonEditeActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

public class LogoutClickListener implements DialogInterface.OnClickListener {
    final PersonEditeActivity activity;

    public LogoutClickListener(PersonEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) {
        // 先清除JPush推送
        JPushIntentService.startActionCLeanJPush(activity.mContext);
        // Queued on the activity without waiting for a reply; the local cleanup below runs at
        // once, and ExitUserCallBack does nothing with the answer.
        activity.addApiCall(AccountRequest.exitUser(activity.mContext,
                new ExitUserCallBack(this)));
        AccountHelper.clearUserData(activity.mContext);
        Intent intent = new Intent(activity.mContext, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity in this task, this
        // screen included, instead of stacking another screen on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Posted only after clearUserData, so any subscriber that reads account data in response
        // finds it already cleared.
        EventBus.getDefault().post(new LoginSuccessEvent());
        ToastHelper.ShowToast("已退出", activity.mContext);
    }
}
