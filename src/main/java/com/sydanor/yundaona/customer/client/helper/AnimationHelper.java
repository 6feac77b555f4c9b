package com.sydanor.yundaona.customer.client.helper;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

import unnamed.HiddenAnimatorListener;

/**
 * Animation Helper
 */
public class AnimationHelper {

    /**
     * Fades hideView out and showView in over duration ms; hideView is GONE at the end.
     */
    public static void crossfade(View hideView, View showView, int duration) {
        showView.setAlpha(0f);
        showView.setVisibility(View.VISIBLE);
        ViewPropertyAnimator.animate(showView).alpha(1f).setDuration(duration).setListener(null);
        ViewPropertyAnimator.animate(hideView).alpha(0f).setDuration(duration).setListener(new HiddenAnimatorListener(hideView));
    }
}
