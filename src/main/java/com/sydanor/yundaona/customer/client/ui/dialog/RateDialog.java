/*
 * Collects a star rating, optional tags and free text, then reports them to a RateListener. Rating
 * changes go to RateRatingChangeListener, and the public static wrappers let that outside code
 * reach private views and methods. The rating picks the tag list: above 3 uses the praise tags,
 * and 3 or below uses the feedback tags. Tags come from the ConfigBean. Checked tag texts
 * accumulate in positiveTags or negativeTags, and updateOkButton requires at least one feedback
 * tag for a rating of 3 or below. submit joins the tags matching the current rating with the
 * comment, reports the result and dismisses.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.view.FlowLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import unnamed.RateRatingChangeListener;

public class RateDialog extends DialogFragment implements View.OnClickListener, FlowLayout.ViewOnClickListener {

    /**
     * Set only by create, so it is null after the fragment is recreated.
     */
    private RateListener listener;
    private View rootView;
    private RatingBar ratingBar;
    private TextView commentTips;
    private LinearLayout commentArea;
    private FlowLayout feedbackFlow;
    private FlowLayout praiseFlow;
    private EditText commentEdit;
    private Button okButton;

    /**
     * Hold the texts of checked praise and feedback tags in click order. submit reads only the
     * list that matches the current rating, so entries in the other list are ignored.
     */
    ArrayList<String> positiveTags = new ArrayList<>();
    ArrayList<String> negativeTags = new ArrayList<>();

    /**
     * Static wrappers let code that receives the dialog as an argument reach these private
     * members.
     */
    public static void showCommentArea(RateDialog dialog) {
        dialog.showCommentArea();
    }

    public static void showRatingOnly(RateDialog dialog) {
        dialog.showRatingOnly();
    }

    public static Button getOkButton(RateDialog dialog) {
        return dialog.okButton;
    }

    public static void updateOkButton(RateDialog dialog) {
        dialog.updateOkButton();
    }

    public static TextView getCommentTips(RateDialog dialog) {
        return dialog.commentTips;
    }

    public static void showFeedbackList(RateDialog dialog) {
        dialog.showFeedbackList();
    }

    public static void showPraiseList(RateDialog dialog) {
        dialog.showPraiseList();
    }

    public static RateDialog create(RateListener listener) {
        RateDialog dialog = new RateDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_rate, container);
        // Must run before the dialog gets its content, which happens after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initViews must come first, because ratingBar is null until it is looked up.
        initViews();
        bindRatingListener();
        return rootView;
    }

    private void bindRatingListener() {
        ratingBar.setOnRatingBarChangeListener(new RateRatingChangeListener(this));
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Hides the tips and the comment area and leaves only the rating bar.
     */
    private void showRatingOnly() {
        ratingBar.setVisibility(View.VISIBLE);
        commentTips.setVisibility(View.GONE);
        commentArea.setVisibility(View.GONE);
    }

    /**
     * Only reveals the area and never hides it. showRatingOnly does the hiding.
     */
    private void showCommentArea() {
        if (commentArea.getVisibility() != View.VISIBLE) {
            commentArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The feedback and praise lists are shown one at a time. Each of these methods shows one list
     * and hides the other.
     */
    private void showFeedbackList() {
        feedbackFlow.setVisibility(View.VISIBLE);
        praiseFlow.setVisibility(View.GONE);
        commentTips.setVisibility(View.VISIBLE);
    }

    private void showPraiseList() {
        feedbackFlow.setVisibility(View.GONE);
        praiseFlow.setVisibility(View.VISIBLE);
        commentTips.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        ratingBar = (RatingBar) findView(R.id.rating_bar);
        commentTips = (TextView) findView(R.id.comment_tips);
        commentArea = (LinearLayout) findView(R.id.comment_area);
        feedbackFlow = (FlowLayout) findView(R.id.recycler_view);
        praiseFlow = (FlowLayout) findView(R.id.praise_view);
        commentEdit = (EditText) findView(R.id.comment_edit);
        okButton = (Button) findView(R.id.ok_btn);

        // The feedback list starts visible. The praise list keeps its layout visibility until
        // showPraiseList runs.
        feedbackFlow.setVisibility(View.VISIBLE);

        okButton.setOnClickListener(this);

        // With no ConfigBean, both flows stay empty. When a bean exists, its feedback and praise
        // lists must be non-null.
        ConfigBean bean = AccountHelper.getConfigBean();
        if (bean != null) {
            // One LayoutParams instance is shared by every tag item. Its margins are in pixels: 20
            // left and right, 5 top and bottom.
            ViewGroup.MarginLayoutParams lps = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lps.leftMargin = 20;
            lps.rightMargin = 20;
            lps.topMargin = 5;
            lps.bottomMargin = 5;
            // Each item is added in list order, so a child's position in the flow equals its
            // index. ViewOnclick relies on this to find the clicked child.
            for (int i = 0; i < bean.feedback.size(); i++) {
                View view1 = View.inflate(getActivity(), R.layout.item_recycler_view, null);
                CheckBox check = (CheckBox) view1.findViewById(R.id.checkbox);
                check.setText(bean.feedback.get(i));
                feedbackFlow.addView(view1, lps);

            }
            for (int j = 0; j < bean.praise.size(); j++) {
                View view2 = View.inflate(getActivity(), R.layout.item_praise_view, null);
                CheckBox check = (CheckBox) view2.findViewById(R.id.checkbox);
                check.setText(bean.praise.get(j));
                praiseFlow.addView(view2, lps);

            }
        }
        feedbackFlow.setOnItemClickListener(this);
        praiseFlow.setOnItemClickListener(this);
    }

    private void updateOkButton() {
        // The button is disabled only for a rating of 3 or below with no feedback tag. For
        // example, 2 stars with no tag disables it, 2 stars with one tag enables it, and 3.5 or 4
        // stars always enables it.
        if (ratingBar.getRating() <= 3 && negativeTags.size() == 0) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            submit();
        }
    }

    /**
     * Each selected tag is followed by a space, and the comment text is appended after the tags.
     * For example, tags A and B with the comment x give "A B x". No tags and an empty comment give
     * "".
     */
    private void submit() {
        String commentResult = "";
        if (ratingBar.getRating() > 3) {
            if (positiveTags.size() != 0) {
                for (int i = 0; i < positiveTags.size(); i++) {
                    commentResult += positiveTags.get(i) + " ";
                }
            }
        } else {
            if (negativeTags.size() != 0) {
                for (int i = 0; i < negativeTags.size(); i++) {
                    commentResult += negativeTags.get(i) + " ";
                }
            }

        }
        if (!TextUtils.isEmpty(commentEdit.getText())) {
            commentResult += commentEdit.getText().toString();
        }
        // The cast truncates half stars. A rating of 3.5 passes the float check above 3 as praise
        // but reports a score of 3.
        // After the system recreates the dialog, the hosting activity is the listener.
        RateListener target = listener != null ? listener
                : getActivity() instanceof RateListener ? (RateListener) getActivity() : null;
        if (target != null) {
            target.Result((int) ratingBar.getRating(), commentResult);
        }
        dismiss();
    }

    @Override
    public void ViewOnclick(int position) {
        // Uses the same above-3 threshold as submit, so position indexes the praise flow above 3
        // and the feedback flow otherwise. The checkbox is flipped here. Its text is then added
        // when checked, or entries equal to it are removed when unchecked.
        if (ratingBar.getRating() > 3) {
            View view = praiseFlow.getChildAt(position);
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            if (checkbox.isChecked()) {
                checkbox.setChecked(false);
            } else {
                checkbox.setChecked(true);
            }
            if (checkbox.isChecked()) {
                positiveTags.add(checkbox.getText().toString());
            } else {
                if (positiveTags.size() > 0) {
                    for (int i = 0; i < positiveTags.size(); i++) {
                        if (positiveTags.get(i).equals(checkbox.getText().toString())) {
                            positiveTags.remove(i);
                        }
                    }
                }
            }
        } else {
            View view = feedbackFlow.getChildAt(position);
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            if (checkbox.isChecked()) {
                checkbox.setChecked(false);
            } else {
                checkbox.setChecked(true);
            }
            if (checkbox.isChecked()) {
                negativeTags.add(checkbox.getText().toString());
            } else {
                if (negativeTags.size() > 0) {
                    for (int i = 0; i < negativeTags.size(); i++) {
                        if (negativeTags.get(i).equals(checkbox.getText().toString())) {
                            negativeTags.remove(i);
                        }
                    }
                }
            }
        }
        // Logs both tag lists as JSON after every tag click.
        Logger.i(new Gson().toJson(positiveTags));
        Logger.i(new Gson().toJson(negativeTags));
        // The button state is re-evaluated after each tag change, because the feedback list can
        // become empty or non-empty.
        updateOkButton();
    }


    /**
     * Receives the rating cast to int and the joined tag and comment text.
     */
    public interface RateListener {
        void Result(int score, String message);
    }

}
