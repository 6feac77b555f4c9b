/*
 * Click listener that returns the comment text to the caller: the content input's text goes into
 * the result intent under extra_comment with RESULT_OK, then CommentActivity finishes. An empty
 * input still returns RESULT_OK with an empty string.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CommentActivity;

public class CommentResultListener implements View.OnClickListener {
    final CommentActivity activity;

    public CommentResultListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("extra_comment", CommentActivity.getContentInput(activity).getText().toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
