/*
 * A bottom-anchored, full-width Dialog with its own theme that lists the given strings as tappable
 * rows above a cancel row. Each row gets a CommonMenuItemClickListener that holds this dialog and
 * the row's index, and the cancel row gets a CommonMenuCloseListener. Listener.click takes that
 * index and a Dialog. The context must be a BaseActivity, because onCreate casts it to get the
 * inflater.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.activity.BaseActivity;

import unnamed.CommonMenuCloseListener;
import unnamed.CommonMenuItemClickListener;

public class CommonMenuDialog extends Dialog
{
	View view;
	private LayoutInflater inflater;
	private LinearLayout menuLayout;
	private TextView cancelView;
	boolean canceled = false;
	Context context;
	private String[]  items;

	public Listener listener;

	public CommonMenuDialog(Context context, CommonMenuDialog.Listener listener, String[] items)
	{
		super(context, R.style.Theme_Dialog_From_Bottom);
		this.context = context;
		this.listener = listener;
		this.items = items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = ((BaseActivity)context).getLayoutInflater();
		view = inflater.inflate(R.layout.dialog_common_menu, null);
		setContentView(view);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams wl = dialogWindow.getAttributes();

		DisplayMetrics d = context.getResources().getDisplayMetrics();
		wl.width = d.widthPixels;

		wl.gravity = Gravity.BOTTOM;

		dialogWindow.setAttributes(wl);

		initViews();

		addItems();

	}

	private void addItems(){
		// Goes from the last item to the first and inserts each at position 0, so the rows end up
		// in array order above any views the layout already had. For {"A","B"}, B is inserted
		// first, then A, which gives A, B. An empty array adds no rows.
		for(int i = items.length - 1; i >= 0; i--){
			View itemView = createItemView(items[i], i);
			menuLayout.addView(itemView, 0);
		}
	}

	private View createItemView(String item, int index){
		// Uses the inflater set in onCreate, so rows can be built only after that point.
		View view = inflater.inflate(R.layout.item_common_dioalg_menu, null);
		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(item);
		// index is the item's position in items, and it is the value that reaches click.
		textView.setOnClickListener(new CommonMenuItemClickListener(this, index));
		return view;
	}

	private void initViews(){
		// Dialog.findViewById searches the content view, so initViews must come after
		// setContentView.
		menuLayout = (LinearLayout) this.findViewById(R.id.linearLayout);
		cancelView = (TextView) this.findViewById(R.id.cancel);
		cancelView.setOnClickListener(new CommonMenuCloseListener(this));
	}

	public interface Listener
	{
		public void click(int index, Dialog dialog);
	}

}
