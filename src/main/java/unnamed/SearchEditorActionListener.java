/*
 * Starts a POI search when the keyboard's search action is pressed in the keyword field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.ui.activity.AddAcceptSiteActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final AddAcceptSiteActivity activity;

    public SearchEditorActionListener(AddAcceptSiteActivity _activity){
        activity = _activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes only the search action. Any other action returns false and keeps
        // its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AddAcceptSiteActivity.startPoiSearch(activity,false);
            return true;
        }
        return false;
    }
}
