/*
 * Turns the text entered in the alias edit dialog into a save request for the order shown on the
 * detail screen. It reaches that screen through the click listener that opened the dialog.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.ui.activity.CommonOrderDetailActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;

class CommonOrderAliasDialogListener implements CommonEditDialogFragment.CommonDialogListener {
  final CommonOrderAliasEditListener owner;

  CommonOrderAliasDialogListener(CommonOrderAliasEditListener owner) {
    this.owner=owner;
  }

  @Override
  public void Result(String text) {
    owner.activity.showProgressBar("正在提交…");
    // The entered text travels with the callback, so it can be shown and stored once the server
    // accepts it.
    owner.activity.addApiCall(AccountRequest.editCollectOrder(owner.activity.mContext, CommonOrderDetailActivity.getGoods(owner.activity)._id, text, new CommonOrderAliasSaveCallback(this,text)));
  }

  @Override
  public void oncancel() {
    owner.activity.hideProgressBar();
  }
}
