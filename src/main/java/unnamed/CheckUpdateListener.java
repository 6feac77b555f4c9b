/*
 * Handles the result of an update check started from the user center. An available update opens
 * the SDK's update dialog, and the no-update, no-wifi and timeout codes each show a toast. The
 * progress dialog, if the fragment has one, is then dismissed in every case.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.ui.fragment.MainUserCenterFragment;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class CheckUpdateListener implements UmengUpdateListener {
    final MainUserCenterFragment fragment;

    public CheckUpdateListener(MainUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int code, UpdateResponse updateResponse) {
        // Codes outside 0 to 3 fall through the switch without any message.
        switch (code) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(fragment.getActivity(), updateResponse);
                break;
            case 1:// has no update
                ToastHelper.ShowToast("没有更新", fragment.getActivity());
                break;
            case 2: // none wifi
                ToastHelper.ShowToast("没有wifi连接， 只在wifi下更新", fragment.getActivity());
                break;
            case 3: // time out
                ToastHelper.ShowToast("超时", fragment.getActivity());
                break;
        }
        // Runs after the switch for every code, so the spinner closes whatever the outcome.
        if (MainUserCenterFragment.getProgressDialog(fragment) != null) {
            MainUserCenterFragment.getProgressDialog(fragment).dismiss();
        }
    }
}
