/*
 * Runnable that calls dismiss on the time dialog fragment each time it is run.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.plug.TimeDialogFragment;

public class TimeDialogDismissRunnable implements Runnable {

    final TimeDialogFragment fragment;

    public TimeDialogDismissRunnable(final TimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismiss();
    }
}
