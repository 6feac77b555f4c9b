/*
 * Starts the address search in AddressInfoActivity, passing false, when the keyboard's search
 * action is pressed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.ui.activity.AddressInfoActivity;

public class AddressInfoEditorActionListener implements TextView.OnEditorActionListener{
    private final AddressInfoActivity activity;

    public AddressInfoEditorActionListener(AddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            AddressInfoActivity.startSearch(activity, false);
            // Returning true consumes the search action. Any other action returns false and is
            // left to the default editor handling.
            return true;
        }
        return false;
    }
}
