/*
 * Click listener that dismisses the common menu dialog it was built with and does nothing else.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.dialog.CommonMenuDialog;

public class CommonMenuCloseListener implements View.OnClickListener {
    final CommonMenuDialog dialog;

    public CommonMenuCloseListener(CommonMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
