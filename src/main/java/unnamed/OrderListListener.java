/*
 * Handles the two actions of the order list's per-order dialog. publishAgain fetches the order
 * detail so the order can be published again. addCommon opens a keyword dialog whose result
 * CollectOrderDialogListener submits to save the order as a common one. Both close the triggering
 * dialog first and find the order by its index in the fragment's adapter.
 */
package unnamed;

import android.app.Dialog;

import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.ui.activity.BaseActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.OrderListDialog;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.OrderListFragment;

public class OrderListListener implements OrderListDialog.Listener {
    final OrderListFragment fragment;

    public OrderListListener(OrderListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void publishAgain(int index, Dialog dialog) {
        dialog.dismiss();
        ((BaseActivity)fragment.getActivity()).showProgressBar("正确加载…");
        // The detail reply opens the publish screen, and OrderListPublishAgainCallback hides the progress
        // bar on both success and failure.
        fragment.addApiCall(OrderRequest.getOrderDetail(fragment.getActivity(), OrderListFragment.getAdapter(fragment).entities.get(index)._id, new OrderListPublishAgainCallback(this)));
    }

    @Override
    public void addCommon(int index, Dialog dialog) {
        dialog.dismiss();
        // The dialog gets a title, a hint and an empty starting text. The index travels with the
        // listener so the save request can look up the order's id.
        CommonEditDialogFragment.createNoPhone(fragment.getActivity(),"添加为常用运单","输入关键词方便记忆本运单","",new CollectOrderDialogListener(this ,index)).show(fragment.getActivity().getSupportFragmentManager(),"edite");
    }
}
