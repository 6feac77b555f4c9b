/*
 * A plain Dialog that shows the banner layout across the full screen width, anchored to the top,
 * and can be closed with back or an outside touch. The context must be a BaseActivity, because
 * onCreate casts it to get the layout inflater.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.activity.BaseActivity;

public class BannerDialog extends Dialog{

	private Context context;
	private View view;

	public BannerDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		view = ((BaseActivity)context).getLayoutInflater().inflate(
				R.layout.dialog_banner, null);

		this.setContentView(view);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams wl = dialogWindow.getAttributes();

		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// Width is taken in pixels from the display metrics, so a 1080-pixel-wide screen gives a
		// 1080-pixel dialog. The changed attributes take effect only at setAttributes below.
		wl.width = d.widthPixels;

		wl.gravity = Gravity.TOP;


		dialogWindow.setAttributes(wl);

		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
	}
}
