/*
 * Turns the text entered in the edit dialog into an add-favorite request for the current goods,
 * with a progress bar shown until AddCollectApiCallback reports back and sets the local favorite
 * flag.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;

public class AddCollectDialogListener implements CommonEditDialogFragment.CommonDialogListener {
    final OrderInfoDetialActivity activity;

    public AddCollectDialogListener(OrderInfoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Result(String text) {
        activity.showProgressBar("正在提交…");

        // The entered text is sent together with the goods id, and the request is registered with
        // the activity through addApiCall.
        activity.addApiCall(AccountRequest.addCollectOrder(activity.mContext, OrderInfoDetialActivity.getGoods(activity)._id, text, new AddCollectApiCallback(this)));
    }

    @Override
    public void oncancel() {
        activity.hideProgressBar();
    }
}
