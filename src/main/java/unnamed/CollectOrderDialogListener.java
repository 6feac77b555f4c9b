/*
 * Takes the keyword typed into the common-order dialog opened by OrderListListener.addCommon. It
 * submits the keyword with the id of the order at the stored list position, and
 * CollectOrderCallback handles the reply.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.ui.activity.BaseActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.OrderListFragment;

class CollectOrderDialogListener implements CommonEditDialogFragment.CommonDialogListener {
    final OrderListListener parent;
    final int position;

    CollectOrderDialogListener(OrderListListener orderListListener, int index) {
        parent = orderListListener;
        position = index;
    }

    @Override
    public void Result(String result) {
        ((BaseActivity) parent.fragment.getActivity()).showProgressBar("正在提交…");
        // The progress bar shown above stays up until CollectOrderCallback hides it, on either
        // success or failure.
        parent.fragment.addApiCall(AccountRequest.addCollectOrder(parent.fragment.getActivity(), OrderListFragment.getAdapter(parent.fragment).entities.get(position)._id, result, new CollectOrderCallback(this)));
    }

    @Override
    public void oncancel() {
        ((BaseActivity) parent.fragment.getActivity()).hideProgressBar();
    }
}
