/*
 * Shows a MaterialDialog holding a single sample image, with no buttons of its own. The ImageView
 * fills the width, adjusts its bounds to the drawable and scales with FIT_XY. customView is called
 * with false, so the image is not wrapped in a scroll view. Each call builds and shows a new
 * dialog.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.R;

public class RegisterSamplePhotoDialog {

    public static void show(Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(lp);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.sample_card);

        builder.customView(imageView, false);
        builder.show();
    }
}
