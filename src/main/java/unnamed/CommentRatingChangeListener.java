/*
 * Keeps the comment dialog's OK button and problem list in step with the star rating the user
 * picks.
 */
package unnamed;

import android.widget.RatingBar;

import com.sydanor.yundaona.customer.client.ui.dialog.CommentDialog;

public class CommentRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final CommentDialog dialog;

    public CommentRatingChangeListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Zero stars disables OK. Above 3 (for example 3.5 or 4) enables it and hides the problem
        // list. Any rating above 0 and up to 3, for example 2.5, enables it and shows the list.
        if (rating == 0) {
            CommentDialog.getOkButton(dialog).setEnabled(false);
        } else if (rating > 3) {
            CommentDialog.getOkButton(dialog).setEnabled(true);
            CommentDialog.hideProblemsFor(dialog);
        } else {
            CommentDialog.getOkButton(dialog).setEnabled(true);
            CommentDialog.showProblemsFor(dialog);
        }
    }
}
