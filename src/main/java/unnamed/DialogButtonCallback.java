/*
 * Button callback for a MaterialDialog created by a PublicGoodsTwoFragment.MaxLimitWatcher.
 * onPositive only forwards to the base ButtonCallback, so the positive button adds nothing beyond
 * the default.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsTwoFragment;

/**
 * 对话框点击确定和取消的回调
 */
public class DialogButtonCallback extends MaterialDialog.ButtonCallback {
    /**
     * 创建该回调的外部对象
     */
    final PublicGoodsTwoFragment.MaxLimitWatcher owner;

    public DialogButtonCallback(PublicGoodsTwoFragment.MaxLimitWatcher owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
    }
}
