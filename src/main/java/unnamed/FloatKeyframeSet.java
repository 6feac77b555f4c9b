/*
 * Turns an animation fraction into a float by interpolating across FloatKeyframes. getValue boxes
 * the result of getFloatValue, and copy, cloneSet and clone each build a new set from cloned
 * keyframes. getFloatValue takes one of four paths: a fast path for exactly two keyframes with
 * cached endpoints, extension of the first pair at or below 0, extension of the last pair at or
 * above 1, and a scan for the surrounding pair in between. When an evaluator is set, it replaces
 * the linear formula in every path.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Keyframe;

import java.util.ArrayList;

public class FloatKeyframeSet extends BaseKeyframeSet {
    /**
     * startValue, endValue and deltaValue cache the two keyframe values for the two-keyframe path;
     * firstRun stays true until that cache is filled.
     */
    private float startValue;
    private float endValue;
    private float deltaValue;
    private boolean firstRun = true;

    @Override
    public BaseKeyframeSet cloneSet() {
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public FloatKeyframeSet(Keyframe.FloatKeyframe... keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(float f) {
        return Float.valueOf(getFloatValue(f));
    }

    /**
     * Each keyframe is cloned, so the new set shares no keyframe objects with this one; its cache
     * starts empty and fills on its own first call.
     */
    public FloatKeyframeSet copy() {
        ArrayList arrayList = this.keyframes;
        int size = this.keyframes.size();
        Keyframe.FloatKeyframe[] keyframeArray = new Keyframe.FloatKeyframe[size];
        for (int i = 0; i < size; i++) {
            keyframeArray[i] = (Keyframe.FloatKeyframe) ((Keyframe.FloatKeyframe) arrayList.get(i)).clone();
        }
        return new FloatKeyframeSet(keyframeArray);
    }

    /**
     * 计算给定fraction的float类型值
     */
    public float getFloatValue(float fraction) {
        int i;
        Keyframe.FloatKeyframe nextKeyframe;
        // Covers every fraction when there are exactly two keyframes. Example with no interpolator
        // or evaluator: values 10 and 30 give deltaValue 20, so fraction 0.25 returns 10 + 20 *
        // 0.25 = 15. The cache is filled only once.
        if (this.keyframeCount == 2) {
            //仅仅有两个关键帧的情况
            if (firstRun) {
                firstRun = false;
                startValue =  ((Keyframe.FloatKeyframe) this.keyframes.get(0)).getFloatValue();
                endValue =  ((Keyframe.FloatKeyframe) this.keyframes.get(1)).getFloatValue();
                deltaValue = endValue - startValue;
            }
            // This path uses the set-wide interpolator; the other paths use the interpolator of
            // the later keyframe in the chosen pair.
            if (this.interpolator != null) {
                fraction = this.interpolator.getInterpolation(fraction);
            }
            if (this.evaluator == null) {
                return this.startValue + (this.deltaValue * fraction);
            }
            return ((Number) this.evaluator.evaluate(fraction, Float.valueOf(this.startValue), Float.valueOf(this.endValue))).floatValue();
        }else if (fraction <= 0.0f) {
            //fraction在0以前的情况
            Keyframe.FloatKeyframe firstKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(0);
            // Below the start, the line through the first two keyframes is extended: with (0, 10),
            // (0.5, 20) and fraction -0.5, intervalFraction is -1 and the result is 0.
            nextKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(1);
            float fromValue = firstKeyframe.getFloatValue();
            float toValue = nextKeyframe.getFloatValue();
            float fromFraction = firstKeyframe.getFraction();
            float toFraction = nextKeyframe.getFraction();
            Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - fromFraction) / (toFraction - fromFraction);
            if (this.evaluator == null) {
                return ((toValue - fromValue) * intervalFraction) + fromValue;
            }
            return ((Number) this.evaluator.evaluate(intervalFraction, Float.valueOf(fromValue), Float.valueOf(toValue))).floatValue();
        } else if (fraction >= 1.0f) {
            //fraction在1以后的情况
            Keyframe.FloatKeyframe previousKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(this.keyframeCount - 2);
            // Past the end, the line through the last two keyframes is extended: with (0.5, 20),
            // (1, 40) and fraction 1, intervalFraction is 1 and the result is 40.
            nextKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(this.keyframeCount - 1);
            float fromValue = previousKeyframe.getFloatValue();
            float toValue = nextKeyframe.getFloatValue();
            float fromFraction = previousKeyframe.getFraction();
            float toFraction = nextKeyframe.getFraction();
            Interpolator interpolator2 = nextKeyframe.getInterpolator();
            if (interpolator2 != null) {
                fraction = interpolator2.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - fromFraction) / (toFraction - fromFraction);
            if (this.evaluator == null) {
                return ((toValue - fromValue) * intervalFraction) + fromValue;
            }
            return ((Number) this.evaluator.evaluate(intervalFraction, Float.valueOf(fromValue), Float.valueOf(toValue))).floatValue();
        } else {
            //fraction在两个关键帧之间的情况
            Keyframe.FloatKeyframe previousKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(0);
            // Finds the first keyframe whose fraction exceeds fraction and interpolates from the
            // keyframe before it. For keyframes at 0, 0.5 and 1 with values 0, 10 and 30, fraction
            // 0.75 gives intervalFraction 0.5 and result 20.
            i = 1;
            while (i < this.keyframeCount) {
                Keyframe.FloatKeyframe currentKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(i);
                if (fraction < currentKeyframe.getFraction()) {
                    Interpolator interpolator3 = currentKeyframe.getInterpolator();
                    if (interpolator3 != null) {
                        fraction = interpolator3.getInterpolation(fraction);
                    }
                    float intervalFraction = (fraction - previousKeyframe.getFraction()) / (currentKeyframe.getFraction() - previousKeyframe.getFraction());
                    float fromValue = previousKeyframe.getFloatValue();
                    float toValue = currentKeyframe.getFloatValue();
                    if (this.evaluator == null) {
                        return ((toValue - fromValue) * intervalFraction) + fromValue;
                    }
                    return ((Number) this.evaluator.evaluate(intervalFraction, Float.valueOf(fromValue), Float.valueOf(toValue))).floatValue();
                }
                i++;
                previousKeyframe = currentKeyframe;
            }
            // Reached only when no keyframe fraction exceeds fraction; the last keyframe's value
            // is then returned unchanged.
            return ((Number) this.keyframes.get(this.keyframeCount - 1).getValue()).floatValue();
        }
    }
}
