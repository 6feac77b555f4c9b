/*
 * Passes each click straight to CommentActivity.performOk with the activity given at construction,
 * and keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CommentActivity;

public class CommentBackListener implements View.OnClickListener {

    final CommentActivity activity;

    public CommentBackListener(CommentActivity activity) {
        this.activity = activity;
    }

    /**
     * All result handling is left to CommentActivity.performOk.
     */
    @Override
    public void onClick(View v) {
        CommentActivity.performOk(activity);
    }
}
