/*
 * Waits for an animation to end and then starts every animator held in the pending list,
 * registering each one with the owning AnimatorSet through AnimatorSet.a. A cancel reported before
 * the end suppresses that start.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;

/**
 * AnimatorSet类的播放动效合集动画监听器
 */
public class AnimatorSetListener extends AnimatorListenerAdapter {
    final AnimatorSet animatorSet;
    final ArrayList pendingAnimators;
    /**
     * Set by onAnimationCancel and never cleared, so every later end callback on this listener
     * starts nothing.
     */
    boolean cancelled = false;

    public AnimatorSetListener(AnimatorSet animatorSet, ArrayList pendingAnimators) {
        super();
        this.animatorSet = animatorSet;
        this.pendingAnimators = pendingAnimators;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            // size is read once before the loop, so entries added to pendingAnimators while the
            // loop runs are not started here.
            int size = this.pendingAnimators.size();
            for (int i = 0; i < size; i++) {
                AnimatorSet.d node = (AnimatorSet.d) this.pendingAnimators.get(i);
                node.a.start();
                AnimatorSet.a(this.animatorSet).add(node.a);
            }
        }
    }
}
