/*
 * On the dialog's positive button, shows a progress bar and sends a request to remove the current
 * goods from favorites; CancelCollectApiCallback clears the local flag only if the server accepts.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;

public class CancelCollectDialogCallback extends MaterialDialog.ButtonCallback {
    final OrderInfoDetialActivity activity;

    public CancelCollectDialogCallback(OrderInfoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);

        activity.showProgressBar("正在提交…");

        // Unlike the add path, no text is sent here, only the goods id.
        activity.addApiCall(AccountRequest.cancelCollectOrder(activity.mContext, OrderInfoDetialActivity.getGoods(activity)._id, new CancelCollectApiCallback(this)));
    }
}
