/*
 * Shows a bottom-anchored action menu for one order, stretched to the full screen width. Three
 * text buttons are wired to onClick. Two of them pass the order id and this dialog to the
 * Listener, and the third only dismisses. The dialog does not close itself on the two listener
 * actions, so closing is left to the listener. When isCommon is true at construction, the
 * add-to-common button is relabelled and disabled.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.activity.BaseActivity;

public class OrderListDialog extends Dialog implements View.OnClickListener
{
    View rootView;
    Context context;
    Listener listener;
    int orderId;
    boolean isCommon=false;
    private LinearLayout clearAllPanel;
    private TextView againView,addCommonView,cancelView;

    public OrderListDialog(Context context,Listener listener,int orderId,boolean isCommon)
    {
        super(context, R.style.Theme_Dialog_From_Bottom);
        this.context=context;
        this.listener=listener;
        this.orderId=orderId;
        this.isCommon=isCommon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The context must be a BaseActivity, or this cast throws ClassCastException. Its inflater
        // builds the menu layout with no parent.
        rootView = ((BaseActivity)context).getLayoutInflater().inflate(R.layout.dialog_order_menu, null);
        setContentView(rootView);
        //点击空白区域，可以取消
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Setting the width to the screen's pixel width and the gravity to bottom makes the dialog
        // span edge to edge along the bottom.
        lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度等于屏幕
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        // initViews must run before updateCommonButton, because addCommonView is null until
        // initViews looks it up.
        initViews();
        updateCommonButton();
    }

    /**
     * Acts only when isCommon is true. Otherwise the button keeps the layout's label and stays
     * clickable. Disabling it and making it non-clickable keeps onClick from ever reporting
     * addCommon for an order that is already common.
     */
    private void updateCommonButton() {
        if(isCommon){
            addCommonView.setText("已是常用运单");
            addCommonView.setEnabled(false);
            addCommonView.setTextColor(ContextCompat.getColor(context, R.color.font_black2));
            addCommonView.setClickable(false);
        }
    }


    private void initViews()
    {
        clearAllPanel= (LinearLayout)findViewById(R.id.clearallpan);
        againView=(TextView)findViewById(R.id.again);
        addCommonView=(TextView)findViewById(R.id.addCommon);
        cancelView=(TextView)findViewById(R.id.cancel);

        againView.setOnClickListener(this);
        addCommonView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v)
    {
        // Matches the clicked view by identity against the views found in initViews.
        if (v == againView)
        {
            //再来一单
            listener.publishAgain(orderId,this);

        }else if(v == addCommonView){
            listener.addCommon(orderId,this);
        }else if(v == cancelView){
            dismiss();
        }
    }


    /**
     * Callbacks receive the order id given to the constructor and the dialog itself, so the
     * implementation can dismiss it.
     */
    public interface Listener
    {
        public void addCommon(int id,Dialog dialog);
        public void publishAgain(int id,Dialog dialog);
    }
}
