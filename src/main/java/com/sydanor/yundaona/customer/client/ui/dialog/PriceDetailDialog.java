/*
 * Shows a price breakdown built from five ints passed to create: total, base price, discount,
 * return price and distance. onCreateDialog inflates the layout, initViews looks up the text
 * views, and bindData formats the values into them. That order is required, because bindData
 * writes to views that initViews sets. The total gets a larger, coloured span, and taps on the
 * dialog layout are handed to an outside listener.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;

import unnamed.PriceDetailDialogCloseListener;

public class PriceDetailDialog extends DialogFragment {

    private View contentView;

    private int totalPrice;
    private int basePrice;
    private int discount;
    private int returnPrice;
    private int distance;

    private TextView totalPriceView;
    private LinearLayout dialogLayout;
    private TextView basePriceView;
    private TextView discountView;
    private TextView returnPriceView;
    private TextView distanceView;

    /**
     * The fields are assigned by name, not by parameter order. They are not put in fragment
     * arguments, so all of them are zero after the system recreates the fragment.
     */
    public static PriceDetailDialog create(int totalPrice, int basePrice, int discount, int returnPrice, int distance) {
        PriceDetailDialog dialog = new PriceDetailDialog();
        dialog.totalPrice = totalPrice;
        dialog.basePrice = basePrice;
        dialog.returnPrice = returnPrice;
        dialog.discount = discount;
        dialog.distance = distance;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        contentView = View.inflate(getActivity(), R.layout.dialog_price_detail, null);
        builder.setView(contentView);

        initViews();
        bindData();
        return builder.create();
    }

    private void bindData() {
        // The whole formatted string, from 0 to its length, is highlighted, so the currency sign
        // gets the same size and colour as the number.
        String total = String.format("￥ %d", totalPrice);
        totalPriceView.setText(buildHighlight(total, 0, total.length()));
        basePriceView.setText(String.format("%d 元", basePrice));
        // A zero discount is shown without a minus sign. For example, 0 shows "0" and 5 shows
        // "-5". Both are coloured through an HTML font tag.
        if (discount == 0) {
            discountView.setText(Html.fromHtml(String.format("<font color='#ff3e2c'>%d</font> 元", discount)));
        } else {
            discountView.setText(Html.fromHtml(String.format("<font color='#ff3e2c'>-%d</font> 元", discount)));
        }
        returnPriceView.setText(String.format("%d 元", returnPrice));
        // Uses integer division, so 2500 shows 2 and any value under 1000 shows 0.
        distanceView.setText(String.format("总里程约 %d 公里", distance / 1000));

        // Clicks on the dialog layout go to PriceDetailDialogCloseListener, which is given this
        // fragment.
        dialogLayout.setOnClickListener(new PriceDetailDialogCloseListener(this));
    }

    /**
     * Applies three spans over [start, end): a 22 dip size, a colour from resources and a normal
     * style. Exclusive-exclusive flags keep text inserted at either edge out of the spans.
     */
    private Spannable buildHighlight(String text, int start, int end) {
        Spannable span = new SpannableString(text);

        span.setSpan(new AbsoluteSizeSpan(22, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_red2)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    private View findView(int id) {
        return contentView.findViewById(id);
    }

    private void initViews() {
        totalPriceView = (TextView) findView(R.id.total_price);
        dialogLayout = (LinearLayout) findView(R.id.dialog_layout);
        basePriceView = (TextView) findView(R.id.base_price);
        discountView = (TextView) findView(R.id.discount_price);
        returnPriceView = (TextView) findView(R.id.return_price);
        distanceView = (TextView) findView(R.id.total_mile);
    }

}
