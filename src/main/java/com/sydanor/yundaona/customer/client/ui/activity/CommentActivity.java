/*
 * Shows an editable text box for a comment, filled from the EXTRA_COMMENT intent extra when the
 * caller supplies one. The activity closes when the OK button's listener runs.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.sydanor.yundaona.customer.client.R;

import unnamed.CommentBackListener;
import unnamed.CommentResultListener;

/**
 * 评论
 */
public class CommentActivity extends BaseHeadActivity {

	/**
	 * Intent extra key for the starting text. If the extra is absent, the box keeps its layout
	 * default.
	 */
	public static final String EXTRA_COMMENT = "extra_comment";

	private EditText contentInput;
	private Button okButton;

	public static void performOk (CommentActivity activity) {
		activity.oKButton();
	}

	public static EditText getContentInput (CommentActivity activity) {
		return activity.contentInput;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		showTitle(R.string.title_activity_special);
		showBackButton(new CommentBackListener(this));
		setContentView(R.layout.activity_special);
		findView();
		initView();
	}

	private void initView () {
		if (getIntent().hasExtra(EXTRA_COMMENT)) {
			contentInput.setText(getIntent().getExtras().getString(EXTRA_COMMENT));
		}
		okButton.setOnClickListener(new CommentResultListener(this));
	}

	/**
	 * Only finishes the activity; it is reached through the static performOk.
	 */
	private void oKButton () {
		finish();
	}
	private void findView(){
		contentInput = (EditText) findViewById(R.id.edit);
		okButton = (Button) findViewById(R.id.ok_btn);
	}
}
