/*
 * Maps the checked radio button of the payment-type group to a numeric pay type on
 * PublicGoodsTwoFragment: the bank-transfer radio gives 1, the send-pay radio 2 and the
 * receipt-pay radio 3. Any other checked id, including -1 when the group is cleared, leaves the
 * pay type unchanged.
 */
package unnamed;

import android.widget.RadioGroup;

import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsTwoFragment;

public class PublicGoodsPayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final PublicGoodsTwoFragment fragment;

    public PublicGoodsPayTypeCheckListener(PublicGoodsTwoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if(checkedId==PublicGoodsTwoFragment.getBankTransferRadio(fragment).getId()){
            PublicGoodsTwoFragment.setPayType(fragment, 1);
        }else if (checkedId==PublicGoodsTwoFragment.getSendPayRadio(fragment).getId()){
            PublicGoodsTwoFragment.setPayType(fragment, 2);
        }else if (checkedId==PublicGoodsTwoFragment.getReceiptPayRadio(fragment).getId()){
            PublicGoodsTwoFragment.setPayType(fragment, 3);
        }
    }
}
