/*
 * Reshapes the rate dialog for each whole-star rating. The comment area is shown on every change.
 * Zero stars then collapses the dialog to the rating alone and hides OK. Ratings 1 to 5 refresh
 * the OK button, set a tip text for that star count, show a list and make OK visible.
 */
package unnamed;

import android.view.View;
import android.widget.RatingBar;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.dialog.RateDialog;

public class RateRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final RateDialog dialog;

    public RateRatingChangeListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // This runs before the branches, so even a zero rating first shows the comment area before
        // showRatingOnly reshapes the dialog.
        RateDialog.showCommentArea(dialog);
        // The checks use exact float equality. A fractional rating such as 2.5 matches no branch
        // and leaves only the showCommentArea change.
        if (rating == 0) {
            RateDialog.showRatingOnly(dialog);
            RateDialog.getOkButton(dialog).setVisibility(View.GONE);
        } else if (rating == 1) {
            RateDialog.updateOkButton(dialog);
            RateDialog.getCommentTips(dialog).setText(R.string.rating_one);
            // Ratings 1 to 3 show the feedback list, and ratings 4 and 5 show the praise list.
            RateDialog.showFeedbackList(dialog);
            RateDialog.getOkButton(dialog).setVisibility(View.VISIBLE);
        } else if (rating == 2) {
            RateDialog.updateOkButton(dialog);
            RateDialog.getCommentTips(dialog).setText(R.string.rating_two);
            RateDialog.showFeedbackList(dialog);
            RateDialog.getOkButton(dialog).setVisibility(View.VISIBLE);
        } else if (rating == 3) {
            RateDialog.updateOkButton(dialog);
            RateDialog.getCommentTips(dialog).setText(R.string.rating_three);
            RateDialog.showFeedbackList(dialog);
            RateDialog.getOkButton(dialog).setVisibility(View.VISIBLE);
        } else if (rating == 4) {
            RateDialog.updateOkButton(dialog);
            RateDialog.getCommentTips(dialog).setText(R.string.rating_four);
            RateDialog.showPraiseList(dialog);
            RateDialog.getOkButton(dialog).setVisibility(View.VISIBLE);
        } else if (rating == 5) {
            RateDialog.updateOkButton(dialog);
            RateDialog.getCommentTips(dialog).setText(R.string.rating_five);
            RateDialog.showPraiseList(dialog);
            RateDialog.getOkButton(dialog).setVisibility(View.VISIBLE);
        }
    }
}
