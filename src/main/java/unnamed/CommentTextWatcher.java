/*
 * After each edit, writes the note's current length into the activity's counter view; only
 * afterTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.ui.activity.GoodsInfoActivity;

/**
 * Shows how many characters the note holds.
 */
public class CommentTextWatcher implements TextWatcher {
    final GoodsInfoActivity activity;

    public CommentTextWatcher(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length counts UTF-16 chars, so a single emoji can add 2.
        GoodsInfoActivity.getNumView(activity).setText(String.valueOf(s.length()));
    }
}
