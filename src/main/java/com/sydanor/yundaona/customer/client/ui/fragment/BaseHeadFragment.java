/*
 * Builds a common frame with a header bar, a content area and a loading overlay for subclasses. A
 * subclass first calls super.onCreateView, which inflates the frame and binds the widgets. It then
 * passes its own view to setContentView and returns the frame that call gives back. The header's
 * title, back button, text button and image button stay as the layout defines them until a show
 * call makes them visible and sets their text, icon and listener. showLoading and hideLoading
 * switch between the overlay and the content.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.helper.AnimationHelper;
import com.orhanobut.logger.Logger;

public class BaseHeadFragment extends BaseFragment {
    public View mBaseView;
    private FrameLayout contentArea;
    private FrameLayout loadingArea;
    private ProgressBar progressBar;
    /*||==================================================================||
    || 顶部抬头区域
    ||==================================================================||*/
    private LinearLayout headArea;
    private ImageButton leftButton;
    private TextView titleView;
    private Button rightButton;
    private ImageButton rightImageButton;

    public BaseHeadFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The frame is not attached to the container; the caller returns it, so the system
        // attaches it.
        mBaseView = inflater.inflate(R.layout.base_head_layout,container,false);
        initViews();
        return mBaseView;
    }

    /**
     * Inserts the view as the first child of contentArea, below any later children in drawing
     * order, and returns the whole frame so the subclass returns that frame rather than its own
     * view. This fails if onCreateView has not run.
     */
    public View setContentView(View view){
        contentArea.addView(view,0);
        return mBaseView;
    }
    public void showTitle(String title){
        this.titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);

    }
    public void showTitle(int resourceID){
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(resourceID));
    }
    /**
     * Always uses the left-arrow icon; only the listener comes from the caller.
     */
    public void showBackButton(View.OnClickListener listener){
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.ic_arrow_left);
        leftButton.setOnClickListener(listener);
    }

    public ImageButton getRightImageButton(){
        return rightImageButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void showRightButton(String text,View.OnClickListener listener){
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
    }

    /**
     * Despite its name, the first parameter can be any drawable resource id.
     */
    public void showRightImageButton(int ic_arrow_right_black, View.OnClickListener listener) {
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(ic_arrow_right_black);
        rightImageButton.setOnClickListener(listener);
    }

    public void hideHeadArea(){
        headArea.setVisibility(View.GONE);
    }
    /**
     * Only makes the overlay visible; the content area's visibility is not changed here.
     */
    public void showLoading(){
        Logger.i("show loading");
        loadingArea.setVisibility(View.VISIBLE);
    }
    /**
     * Does nothing unless the overlay is visible, so repeated calls are harmless; otherwise it
     * passes both areas to AnimationHelper.crossfade with the platform's short animation duration.
     */
    public void hideLoading(){
        if(loadingArea.getVisibility() == View.VISIBLE){
            AnimationHelper.crossfade(loadingArea,contentArea,getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    private View findView(int vID){
        return mBaseView.findViewById(vID);
    }
    private void initViews(){
        contentArea = (FrameLayout) findView(R.id.contentArea);
        loadingArea = (FrameLayout) findView(R.id.loadingArea);
        progressBar = (ProgressBar) findView(R.id.progressBar);

        // The view id is spelled headArae in the layout resource.
        headArea = (LinearLayout) findView(R.id.headArae);
        leftButton = (ImageButton) findView(R.id.leftImageButton);
        titleView = (TextView) findView(R.id.title);
        rightImageButton = (ImageButton) findView(R.id.rightImageButton);
        rightButton = (Button) findView(R.id.rightButton);


    }
}
