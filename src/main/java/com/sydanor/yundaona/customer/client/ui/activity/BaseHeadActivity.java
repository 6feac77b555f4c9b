/*
 * Gives subclasses a shared screen frame made of a header bar, a content area and a loading
 * overlay. onCreate installs the frame through the superclass and looks up its views. After that,
 * the overridden setContentView variants place a subclass layout inside the content area instead
 * of replacing the window content. The header starts with its title and three buttons hidden; each
 * show method reveals one view and attaches its listener, and hideLoading crossfades from the
 * overlay to the content.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.helper.AnimationHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

public class BaseHeadActivity extends BaseActivity {


    private LinearLayout headArea;

    private FrameLayout contentArea;
    private FrameLayout loadingArea;
    private ProgressBar progressBar;

    private ImageButton leftImageButton;
    private TextView titleView;
    private ImageButton rightImageButton;
    private Button rightButton;
    private CheckBox checkBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView bypasses the overrides below, which need contentArea, and
        // contentArea has not been found yet at this point.
        super.setContentView(R.layout.base_head_layout);

        initViews();
        // The check box is not hidden here, so it keeps whatever visibility the layout gives it.
        hideHeaderViews();
    }

    /**
     * Subclasses must call this after super.onCreate, because contentArea is null until initViews
     * runs. Inflating with contentArea as parent but without attaching gives the root view
     * FrameLayout params built from its XML attributes.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, contentArea, false));
    }


    @Override
    public void setContentView(View view) {
        // Falls back to full-width, full-height FrameLayout params when the view has none.
        setContentView(view, view.getLayoutParams() != null ? view.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Index 0 places the view first among contentArea's children, so it is drawn beneath any
        // that come after it.
        contentArea.addView(view, 0, params);
    }


    private void hideHeaderViews() {
        titleView.setVisibility(View.GONE);
        leftImageButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        rightImageButton.setVisibility(View.GONE);
    }

    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void showTitle(int titleResId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(titleResId));
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public void showBackButton(View.OnClickListener clk) {
        leftImageButton.setVisibility(View.VISIBLE);
        leftImageButton.setImageResource(R.drawable.ic_arrow_left);
        leftImageButton.setOnClickListener(clk);
    }

    /**
     * Sizes the right button to 86 by 40 dp with an 8 dp right margin, aligned right and centered
     * vertically. The RelativeLayout params presume a RelativeLayout parent, and each call
     * replaces the layout params and the listener.
     */
    public void showRightYellowBorderTextButton(String buttonTitle,View.OnClickListener clk){
        getRightButton().setBackgroundResource(R.drawable.bg_white_border_yellow);
        getRightButton().setText(buttonTitle);
        getRightButton().setTextColor(getResources().getColor(R.color.orange));
        getRightButton().setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) Unit.convertDpToPixel(86, mContext),
                (int) Unit.convertDpToPixel(40, mContext));
        params.setMargins(0, 0, (int) Unit.convertDpToPixel(8, mContext), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        getRightButton().setLayoutParams(params);
        getRightButton().setOnClickListener(clk);
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void showRightButton(String title, View.OnClickListener clk) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(title);
        rightButton.setOnClickListener(clk);
    }

    /**
     * Same as the two-argument form, plus a text color taken from a color resource.
     */
    public void showRightButton(String title, int textColorResId, View.OnClickListener clk) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(title);
        rightButton.setOnClickListener(clk);
        getRightButton().setTextColor(getResources().getColor(textColorResId));
    }

    public void showRightImageButton(int imageResId, View.OnClickListener clk) {
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(imageResId);
        rightImageButton.setOnClickListener(clk);
    }

    public void showRightCheckBox(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setOnCheckedChangeListener(listener);
    }


    public void hideHeadArea(){
        headArea.setVisibility(View.GONE);
    }

    public void showHeadArea(){headArea.setVisibility(View.VISIBLE);}

    public void showLoading() {
        loadingArea.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // The crossfade uses the platform's short animation duration, whereas showLoading shows
        // the overlay with no animation.
        AnimationHelper.crossfade(loadingArea, contentArea, getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    /**
     * Requires the base layout to be set already; every field here stays null until this runs.
     */
    private void initViews() {

        contentArea = (FrameLayout) findViewById(R.id.contentArea);
        loadingArea = (FrameLayout) findViewById(R.id.loadingArea);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        headArea= (LinearLayout)findViewById(R.id.headArae);
        leftImageButton = (ImageButton) findViewById(R.id.leftImageButton);
        titleView = (TextView) findViewById(R.id.title);
        rightImageButton = (ImageButton) findViewById(R.id.rightImageButton);
        rightButton = (Button) findViewById(R.id.rightButton);
        checkBox = (CheckBox) findViewById(R.id.check_box);
    }


}
