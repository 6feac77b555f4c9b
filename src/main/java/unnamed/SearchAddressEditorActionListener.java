/*
 * Starts an address search through SearchAddressActivity.triggerSearch, with false as its flag,
 * when the keyboard's search action is pressed in the attached field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.ui.activity.SearchAddressActivity;

public class SearchAddressEditorActionListener implements TextView.OnEditorActionListener {
    final SearchAddressActivity activity;

    public SearchAddressEditorActionListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchAddressActivity.triggerSearch(activity, false);
            // Returning true consumes the action; any other action returns false so the system's
            // default handling still runs.
            return true;
        }
        return false;
    }
}
