/*
 * Sets its view to GONE once an animation ends, so the view also stops taking layout space. The
 * start, cancel and repeat hooks do nothing.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;

public final class HiddenAnimatorListener implements Animator.AnimatorListener {

    final View view;

    public HiddenAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
