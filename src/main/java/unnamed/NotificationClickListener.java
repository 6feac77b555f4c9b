/*
 * Click handler on MainHomeFragment that opens NotificationActivity, but only when
 * AccountHelper.isLoginOrOpen returns true for the fragment's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.NotificationActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.MainHomeFragment;

public class NotificationClickListener implements View.OnClickListener {
    final MainHomeFragment fragment;

    public NotificationClickListener(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The check runs on every click, so the activity starts only while the helper reports
        // true.
        if (AccountHelper.isLoginOrOpen(fragment.getActivity())) {
            Intent intent = new Intent(fragment.getActivity(), NotificationActivity.class);
            fragment.startActivity(intent);
        }
    }
}
