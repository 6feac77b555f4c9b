/*
 * Runs AddressMapActivity's keyword search, passing false, when the keyboard's search action is
 * pressed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.ui.activity.AddressMapActivity;

public class AddressMapEditorActionListener implements TextView.OnEditorActionListener{
    private final AddressMapActivity activity;

    public AddressMapEditorActionListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            AddressMapActivity.searchKeyword(activity, false);
            // Returning true consumes the search action. Other actions return false and go on to
            // the default editor handling.
            return true;
        }
        return false;
    }
}
