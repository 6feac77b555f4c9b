/*
 * Close button listener that dismisses the share dialog fragment and shares nothing.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.dialog.ShareDialogFragment;

public class ShareCloseListener implements View.OnClickListener {
    final ShareDialogFragment fragment;

    public ShareCloseListener(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
