/*
 * The close button only runs the fragment's exit animation through outAnim, and no time is
 * reported to the listener.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.plug.TimeDialogFragment;

public class TimeDialogCloseClickListener implements View.OnClickListener {

    final TimeDialogFragment fragment;

    public TimeDialogCloseClickListener(final TimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.outAnim();
    }
}
