/*
 * Tracks typing in the address search field. The text before each change is kept as the search
 * keyword, and the clear button follows whether any text is present. A search starts after a
 * change only when the new non-empty text differs from the kept keyword.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.SearchAddressActivity;

public class SearchAddressTextWatcher implements TextWatcher {
    final SearchAddressActivity activity;

    public SearchAddressTextWatcher(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int after, int count) {
        // Runs before each edit, so the keyword holds the pre-edit text that afterTextChanged
        // compares against.
        SearchAddressActivity.setSearchKeyword(activity, s.toString());
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int
            before, int count) {
        if (s.length() > 0) {
            SearchAddressActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        } else {
            SearchAddressActivity.getClearButton(activity).setVisibility(View.GONE);
            // When the field is emptied the hint is reset; no search follows, since
            // afterTextChanged skips empty text.
            SearchAddressActivity.resetHint(activity);
        }
        SearchAddressActivity.getSearchButton(activity).setClickable(true);
    }


    @Override
    public void afterTextChanged(Editable s) {
        // The text is not trimmed, so adding a space to "abc" gives "abc " and still counts as a
        // change that triggers a search.
        String trim = s.toString();
        if (!TextUtils.isEmpty(trim)) {
            if (!trim.equals(SearchAddressActivity.getSearchKeyword(activity))) {
                SearchAddressActivity.triggerSearch(activity, true);
            }
        }
    }
}
