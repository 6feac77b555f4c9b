/*
 * Turns an animation fraction into an int by interpolating across IntKeyframes, using the same
 * four paths as the float version. getValue boxes getIntValue, and copy, cloneSet and clone build
 * a new set from cloned keyframes. Without an evaluator, each path multiplies the value difference
 * as a float and casts it back to int, truncating toward zero before the start value is added.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Keyframe;

import java.util.ArrayList;

public class IntKeyframeSet extends BaseKeyframeSet {
    /**
     * Endpoint cache for the two-keyframe path, filled on the first call while firstRun is true.
     */
    private int startValue;
    private int endValue;
    private int deltaValue;
    private boolean firstRun = true;

    @Override
    public BaseKeyframeSet cloneSet() {
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public IntKeyframeSet(Keyframe.IntKeyframe... keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(float f) {
        return Integer.valueOf(getIntValue(f));
    }

    /**
     * Every keyframe is cloned into a fresh set whose cache is still empty.
     */
    public IntKeyframeSet copy() {
        ArrayList arrayList = this.keyframes;
        int size = this.keyframes.size();
        Keyframe.IntKeyframe[] keyframeArray = new Keyframe.IntKeyframe[size];
        for (int i = 0; i < size; i++) {
            keyframeArray[i] = (Keyframe.IntKeyframe) ((Keyframe.IntKeyframe) arrayList.get(i)).clone();
        }
        return new IntKeyframeSet(keyframeArray);
    }

    /**
     * 计算给定fraction的int类型值
     */
    public int getIntValue(float fraction) {
        int i;
        Keyframe.IntKeyframe nextKeyframe;
        // Example with no interpolator or evaluator: values 0 and 5 at fraction 0.5 give 2.5, cast
        // to 2. For values 5 and 0 the result is -2.5, cast to -2, giving 3. The endpoints are
        // read only once.
        if (this.keyframeCount == 2) {
            //仅仅有两个关键帧的情况
            if (firstRun) {
                firstRun = false;
                startValue = ((Keyframe.IntKeyframe) this.keyframes.get(0)).getIntValue();
                endValue = ((Keyframe.IntKeyframe) this.keyframes.get(1)).getIntValue();
                deltaValue = endValue - startValue;
            }
            // The set-wide interpolator reshapes fraction here; the other paths use the later
            // keyframe's own interpolator.
            if (this.interpolator != null) {
                fraction = this.interpolator.getInterpolation(fraction);
            }
            if (this.evaluator == null) {
                return this.startValue + ((int) (((float) this.deltaValue) * fraction));
            }
            return ((Number) this.evaluator.evaluate(fraction, Integer.valueOf(this.startValue), Integer.valueOf(this.endValue))).intValue();
        }else if (fraction <= 0.0f) {
            //fraction在0以前的情况
            Keyframe.IntKeyframe firstKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(0);
            // Extends the first pair below the start: with (0, 10), (0.5, 20) and fraction -0.25,
            // intervalFraction is -0.5, 10 * -0.5 casts to -5, and the result is 5.
            nextKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(1);
            int fromValue = firstKeyframe.getIntValue();
            int toValue = nextKeyframe.getIntValue();
            float fromFraction = firstKeyframe.getFraction();
            float toFraction = nextKeyframe.getFraction();
            Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - fromFraction) / (toFraction - fromFraction);
            if (this.evaluator == null) {
                return ((int) (((float) (toValue - fromValue)) * intervalFraction)) + fromValue;
            }
            return ((Number) this.evaluator.evaluate(intervalFraction, Integer.valueOf(fromValue), Integer.valueOf(toValue))).intValue();
        } else if (fraction >= 1.0f) {
            //fraction在1以后的情况
            Keyframe.IntKeyframe previousKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(this.keyframeCount - 2);
            // Extends the last pair past the end: with (0.5, 20), (1, 40) and fraction 1.25,
            // intervalFraction is 1.5 and the result is 50.
            nextKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(this.keyframeCount - 1);
            int fromValue = previousKeyframe.getIntValue();
            int toValue = nextKeyframe.getIntValue();
            float fromFraction = previousKeyframe.getFraction();
            float toFraction = nextKeyframe.getFraction();
            Interpolator interpolator2 = nextKeyframe.getInterpolator();
            if (interpolator2 != null) {
                fraction = interpolator2.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - fromFraction) / (toFraction - fromFraction);
            if (this.evaluator == null) {
                return ((int) (((float) (toValue - fromValue)) * intervalFraction)) + fromValue;
            }
            return ((Number) this.evaluator.evaluate(intervalFraction, Integer.valueOf(fromValue), Integer.valueOf(toValue))).intValue();
        } else {
            //fraction在两个关键帧之间的情况
            Keyframe.IntKeyframe previousKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(0);
            // The first keyframe whose fraction is greater than fraction closes the pair; its
            // predecessor opens it.
            i = 1;
            while (i < this.keyframeCount) {
                Keyframe.IntKeyframe currentKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(i);
                if (fraction < currentKeyframe.getFraction()) {
                    Interpolator interpolator3 = currentKeyframe.getInterpolator();
                    if (interpolator3 != null) {
                        fraction = interpolator3.getInterpolation(fraction);
                    }
                    float intervalFraction = (fraction - previousKeyframe.getFraction()) / (currentKeyframe.getFraction() - previousKeyframe.getFraction());
                    int fromValue = previousKeyframe.getIntValue();
                    int toValue = currentKeyframe.getIntValue();
                    if (this.evaluator == null) {
                        return ((int) (((float) (toValue - fromValue)) * intervalFraction)) + fromValue;
                    }
                    return ((Number) this.evaluator.evaluate(intervalFraction, Integer.valueOf(fromValue), Integer.valueOf(toValue))).intValue();
                }
                i++;
                previousKeyframe = currentKeyframe;
            }
            // Reached only if no keyframe fraction exceeds fraction; returns the last keyframe's
            // value.
            return ((Number) ((Keyframe.IntKeyframe) this.keyframes.get(this.keyframeCount - 1)).getValue()).intValue();
        }
    }

}
