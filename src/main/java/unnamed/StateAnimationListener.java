package unnamed;

import android.view.animation.Animation;

/**
 * The one listener of StateAnimator's animations: an animation that ends is no longer current.
 */
final class StateAnimationListener implements Animation.AnimationListener {
    final StateAnimator animator;

    StateAnimationListener(StateAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animator.currentAnimation == animation) {
            animator.currentAnimation = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
