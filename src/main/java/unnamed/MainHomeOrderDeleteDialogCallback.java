/*
 * Button callback for the dialog that confirms removing an order from the home list. Confirming
 * asks a background service to cancel the order, drops the row locally and updates the empty-state
 * view; declining only runs the default.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.server.CancelCollcetOrderIntentService;
import com.sydanor.yundaona.customer.client.ui.fragment.MainHomeFragment;

public class MainHomeOrderDeleteDialogCallback extends MaterialDialog.ButtonCallback {
    final MainHomeFragment fragment;
    /**
     * Index into the adapter's entities when the dialog was built; it must still point at the same
     * order when onPositive runs.
     */
    final int position;

    public MainHomeOrderDeleteDialogCallback(MainHomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The id is read before the row is removed, because remove(position) shifts the later rows
        // down by one.
        CancelCollcetOrderIntentService.start(fragment.getActivity(), MainHomeFragment.getOrderAdapter(fragment).entities.get(position)._id);
        MainHomeFragment.getOrderAdapter(fragment).entities.remove(position);
        MainHomeFragment.getOrderAdapter(fragment).notifyDataSetChanged();
        // The empty view is shown once the last row goes, for example when the size drops from 1
        // to 0, and is hidden otherwise.
        if (MainHomeFragment.getOrderAdapter(fragment) != null && MainHomeFragment.getOrderAdapter(fragment).entities != null) {
            if (MainHomeFragment.getOrderAdapter(fragment).entities.size() > 0) {
                MainHomeFragment.getEmptyAreaView(fragment).setVisibility(View.GONE);
            } else {
                MainHomeFragment.getEmptyAreaView(fragment).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }

}
