/*
 * Plays a view animation chosen by the view's drawable state. addState registers state specs with
 * their animations in order, setView binds the view through a weak reference, and updateState
 * starts the animation of the first spec that matches. currentState and currentAnimation record
 * what is playing, so a repeated state does nothing and a new state clears the old animation
 * first.
 */
package unnamed;

import android.util.StateSet;
import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class StateAnimator {

    private WeakReference<View> viewRef;
    private final ArrayList<StateEntry> states = new ArrayList<>();
    private StateEntry currentState = null;
    Animation currentAnimation = null;
    /**
     * This one listener, built with this object, is set on every animation passed to addState.
     */
    private Animation.AnimationListener animationListener = new StateAnimationListener(this);

    public void addState(int[] stateSpec, Animation animation) {
        StateEntry entry = new StateEntry(stateSpec, animation);
        // setAnimationListener replaces any listener the animation already had.
        animation.setAnimationListener(animationListener);
        states.add(entry);
    }

    View getView() {
        return (viewRef == null) ? null : viewRef.get();
    }

    void setView(View view) {
        View v = getView();
        // Binding a different view first resets state and clears this animator's animation from
        // the old view. Passing null after a view only resets, which leaves viewRef null.
        if (v != view) {
            if (v != null) {
                reset();
            }
            if (view != null) {
                viewRef = new WeakReference<>(view);
            }
        }
    }

    private void reset() {
        View v = getView();
        final int size = states.size();
        for (int i = 0; i < size; i++) {
            Animation animation = states.get(i).animation;
            // The view's animation is cleared only when it is one of this animator's registered
            // animations.
            if (v.getAnimation() == animation) {
                v.clearAnimation();
            }
        }
        viewRef = null;
        currentState = null;
        currentAnimation = null;
    }

    void updateState(final int[] state) {
        StateEntry match = null;
        final int count = states.size();
        for (int i = 0; i < count; i++) {
            StateEntry entry = states.get(i);
            // The first matching entry wins, so a wildcard spec added early would hide every later
            // entry.
            if (StateSet.stateSetMatches(entry.stateSet, state)) {
                match = entry;
                break;
            }
        }

        // The same match as before, including null for no match, leaves the running animation
        // alone.
        if (match == currentState) {
            return;
        }

        if (currentState != null) {
            stopCurrentAnimation();
        }
        currentState = match;
        // viewRef is dereferenced directly, so setView must have bound a view before updateState
        // is called.
        View v = viewRef.get();
        // On a view that is not visible, currentState still records the match. The animation then
        // stays unstarted until the state changes again.
        if (match != null && v != null && v.getVisibility() == View.VISIBLE) {
            startAnimation(match);
        }
    }

    private void startAnimation(StateEntry entry) {
        currentAnimation = entry.animation;
        View v = getView();
        if (v != null) {
            v.startAnimation(currentAnimation);
        }
    }

    private void stopCurrentAnimation() {
        if (currentAnimation != null) {
            View v = getView();
            if (v != null && v.getAnimation() == currentAnimation) {
                v.clearAnimation();
            }
            currentAnimation = null;
        }
    }

    /**
     * Unlike stopCurrentAnimation, this keeps currentAnimation and currentState, so a later
     * updateState with the same state will not restart the animation.
     */
    public void cancelAnimation() {
        if (currentAnimation != null) {
            View v = getView();
            if (v != null && v.getAnimation() == currentAnimation) {
                v.clearAnimation();
            }
        }
    }

    /**
     * Pairs one state spec with the animation to play when that spec matches.
     */
    static class StateEntry {
        final int[] stateSet;
        final Animation animation;

        private StateEntry(int[] stateSet, Animation animation) {
            this.stateSet = stateSet;
            this.animation = animation;
        }

    }
}
