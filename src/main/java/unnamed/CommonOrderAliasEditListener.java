/*
 * Opens the alias edit dialog for the order on the detail screen when its view is clicked. The
 * dialog is prefilled with the order's current alias, and its result goes to a listener that keeps
 * this object as its owner.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CommonOrderDetailActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;

public class CommonOrderAliasEditListener implements View.OnClickListener {
  final CommonOrderDetailActivity activity;

  public CommonOrderAliasEditListener(CommonOrderDetailActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    CommonEditDialogFragment.createNoPhone(activity.mContext, "修改备注",
            "输入关键词方便记忆本运单",
            CommonOrderDetailActivity.getGoods(activity).alias, new CommonOrderAliasDialogListener(this)).show(activity.getSupportFragmentManager(), "edite");
  }
}
