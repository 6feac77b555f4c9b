/*
 * Applies the goods type chosen in a single-choice MaterialDialog to a PublicGoodsTwoFragment. It
 * stores the index, shows the matching goodsTypes name in black, copies the shown text into
 * goodsName and dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsTwoFragment;

/**
 * 物品类型选择回调结构
 */
public class GoodsTypeSelectCallback implements MaterialDialog.ListCallbackSingleChoice {
    /**
     * 包含该回调结构的fragment
     */
    final PublicGoodsTwoFragment fragment;

    public GoodsTypeSelectCallback(PublicGoodsTwoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // which is used as an index into the config's goodsTypes list, so the dialog's items must
        // follow the same order; an index beyond the end of the list makes get throw.
        PublicGoodsTwoFragment.getGoodsInfo(fragment).goodsTypeIndex = which;
        PublicGoodsTwoFragment.getGoodsTypeNameView(fragment).setText(PublicGoodsTwoFragment.getConfigBean(fragment).goodsTypes
                .get(PublicGoodsTwoFragment.getGoodsInfo(fragment).goodsTypeIndex));
        PublicGoodsTwoFragment.getGoodsTypeNameView(fragment).setTextColor(fragment.getResources()
                .getColor(R.color.font_black));
        PublicGoodsTwoFragment.getGoodsInfo(fragment).goodsName = PublicGoodsTwoFragment.getGoodsTypeNameView(fragment)
                .getText().toString();
        dialog.dismiss();
        return true;
    }

}
