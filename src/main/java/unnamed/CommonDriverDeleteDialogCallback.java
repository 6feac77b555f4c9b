/*
 * Handles the buttons of the delete-driver confirmation. The positive button sends the delete
 * request for the row driver's mobile, with a CommonDriverDeleteCallBack pointing back here so the
 * reply can reach the adapter and the row position.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.adapter.CommonDriverAdapter;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;

class CommonDriverDeleteDialogCallback extends MaterialDialog.ButtonCallback {

    final CommonDriverDeleteListener holder;

    CommonDriverDeleteDialogCallback(CommonDriverDeleteListener holder) {
        this.holder = holder;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        AccountRequest.deleteCommonDriver(CommonDriverAdapter.getContext(holder.driverAdapter), holder.driver.mobile, new CommonDriverDeleteCallBack(this));
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // Cancel only runs the default behaviour, and no request is sent.
        super.onNegative(dialog);
    }
}
