/*
 * Turns a progress value into an animated value of type A using a list of keyframes. The
 * constructor picks one of three KeyframeWrapper strategies by list size. setProgress clamps the
 * progress to the wrapper's range, asks the wrapper to move to the keyframe that covers it, and
 * notifies listeners when the output may change. getValue maps progress within the current
 * keyframe through that keyframe's interpolator and calls the subclass's getValueInternal. It
 * reuses cachedValue when no value callback is set and neither the keyframe nor the progress has
 * changed since the last call.
 */
package unnamed;

import com.airbnb.lottie.L;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply only getValueInternal; K is the keyframe value type and A the produced value
 * type.
 */
public abstract class BaseSource<K, A> {
    public interface AnimationListener {
        void onAnimationUpdate();
    }

    public final KeyframeWrapper<K> keyframesWrapper;
    public final List<AnimationListener> listeners = new ArrayList<>(1);
    /**
     * When true, linear progress is 0, so the interpolator is always evaluated at the start of the
     * current keyframe.
     */
    public boolean isDiscrete = false;
    public LottieValueCallback<A> valueCallback;

    /**
     * Last accepted progress. It starts at 0, so a first setProgress(0) that is in range returns
     * early without advancing the wrapper, which already starts at the keyframe for 0.
     */
    public float progress = 0f;


    @Nullable
    public A cachedValue = null;

    /**
     * -1 marks a value not yet read; startValue and endValue are filled from the wrapper the first
     * time setProgress or getEndProgress needs them, and then kept.
     */
    public float startValue = -1f;
    public float endValue = -1f;

    public BaseSource(List<? extends Keyframe<K>> keyframes) {
        this.keyframesWrapper = wrap(keyframes);
    }

    public Keyframe<K> getCurrentKeyframe() {
        Keyframe<K> keyframe = keyframesWrapper.getCurrentKeyframe();
        L.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
        return keyframe;
    }

    /**
     * A static keyframe gives 0 without consulting its interpolator; otherwise the keyframe's
     * interpolator reshapes the linear fraction from getLinearProgress.
     */
    public float getInterpolatedProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    public float getLinearProgress() {
        if (isDiscrete) {
            return 0f;
        }
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // Fraction of the way through the current keyframe: progress 0.4 in a keyframe spanning
        // 0.2 to 0.6 gives (0.4-0.2)/(0.6-0.2) = 0.5.
        return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onAnimationUpdate();
        }
    }

    /**
     * Clamps to the range from startValue to getEndProgress(): with keyframes spanning 0.1 to 0.9,
     * a call with 0.95 stores 0.9 and a call with 0.05 stores 0.1. Does nothing when there are no
     * keyframes or when the clamped value equals the stored one.
     */
    public void setProgress(float progress) {
        if (keyframesWrapper.isEmpty()) {
            return;
        }

        if (startValue == -1f) {
            startValue = keyframesWrapper.getStartProgress();
        }

        if (progress < startValue) {
            if (startValue == -1f) {
                startValue = keyframesWrapper.getStartProgress();
            }
            progress = startValue;
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }

        if (progress == this.progress) {
            return;
        }
        this.progress = progress;

        // Listeners fire only when the wrapper reports that the output may differ; a static
        // keyframe that still contains the progress returns false here.
        if (keyframesWrapper.advanceTo(progress)) {
            notifyListeners();
        }
    }

    public float getEndProgress() {
        if (endValue == -1f) {
            endValue = keyframesWrapper.getEndProgress();
        }
        return endValue;
    }

    /**
     * Throws IllegalStateException when there are no keyframes, because the empty wrapper has no
     * current keyframe.
     */
    public A getValue() {
        float linearKeyframeProgress = getInterpolatedProgress();
        // isValidFor records the state it is given as a side effect. When a callback is set, the
        // && skips that call and the value is recomputed every time.
        if (valueCallback == null && keyframesWrapper.isValidFor(linearKeyframeProgress)) {
            return cachedValue;
        }
        cachedValue = getValueInternal(getCurrentKeyframe(), linearKeyframeProgress);
        return cachedValue;
    }

    /**
     * keyframeProgress is the interpolated progress within the current keyframe.
     */
    public abstract A getValueInternal(Keyframe<K> keyframe, float keyframeProgress);

    /**
     * While a callback is present, getValue bypasses cachedValue.
     */
    public void setValueCallback(@Nullable LottieValueCallback<A> valueCallback) {
        LottieValueCallback<A> previousCallback = this.valueCallback;
        this.valueCallback = valueCallback;
    }

    /**
     * Lets BaseSource treat zero, one and many keyframes through the same calls.
     */
    public interface KeyframeWrapper<T> {
        // When there is no keyframes, return 1.
        float getEndProgress();

        // When there is no keyframes, return 0.
        float getStartProgress();

        Keyframe<T> getCurrentKeyframe();

        /**
         * Returns true only when called with the same state as the previous call, and otherwise
         * records the new state.
         */
        boolean isValidFor(float progress);

        /**
         * Moves to the keyframe covering the progress and returns whether the produced value might
         * change.
         */
        boolean advanceTo(float keyframeProgress);

        boolean isEmpty();
    }

    /**
     * An empty list gets EmptyKeyframeWrapper, [k0] gets SingleKeyframeWrapper, and [k0, k1, k2]
     * gets KeyframeList.
     */
    private static <T> KeyframeWrapper<T> wrap(List<? extends Keyframe<T>> keyframes) {
        if (keyframes.isEmpty()) {
            return new EmptyKeyframeWrapper<>();
        }
        if (keyframes.size() == 1) {
            return new SingleKeyframeWrapper<>(keyframes);
        }
        return new KeyframeList<>(keyframes);
    }

    /**
     * Reports the range 0 to 1 and never advances; setProgress returns before using it, and
     * getCurrentKeyframe and isValidFor throw IllegalStateException.
     */
    public static final class EmptyKeyframeWrapper<T> implements KeyframeWrapper<T> {

        private EmptyKeyframeWrapper() {
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public float getEndProgress() {
            return 1f;
        }

        @Override
        public float getStartProgress() {
            return 0f;
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public boolean isValidFor(float progress) {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public boolean advanceTo(float keyframeProgress) {
            return false;
        }
    }

    public static final class SingleKeyframeWrapper<T> implements KeyframeWrapper<T> {
        public final Keyframe<T> keyframe;
        /**
         * -1 means no progress has been checked yet.
         */
        public float lastProgress = -1f;

        public SingleKeyframeWrapper(List<? extends Keyframe<T>> keyframes) {
            this.keyframe = keyframes.get(0);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public float getEndProgress() {
            return keyframe.getEndProgress();
        }

        @Override
        public float getStartProgress() {
            return keyframe.getStartProgress();
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            return keyframe;
        }

        /**
         * True only on a repeat of the previous progress: calls with 0.3, 0.3 and 0.5 return
         * false, true and false.
         */
        @Override
        public boolean isValidFor(float progress) {
            if (lastProgress == progress) {
                return true;
            }
            lastProgress = progress;
            return false;
        }

        @Override
        public boolean advanceTo(float keyframeProgress) {
            // The keyframe never changes, so only a non-static one can produce a new value.
            return !keyframe.isStatic();
        }
    }

    /**
     * Keeps the current keyframe between calls, so a progress that stays inside it needs one
     * containsProgress check.
     */
    public static final class KeyframeList<T> implements KeyframeWrapper<T> {
        public final List<? extends Keyframe<T>> keyframes;

        public Keyframe<T> lastKeyframe = null;
        public float lastProgress = -1f;

        public Keyframe<T> currentKeyframe;

        public KeyframeList(List<? extends Keyframe<T>> keyframes) {
            this.keyframes = keyframes;
            // currentKeyframe is still null here, so findKeyframe skips nothing during this first
            // search.
            currentKeyframe = findKeyframe(0f);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public float getEndProgress() {
            return keyframes.get(keyframes.size() - 1).getEndProgress();
        }

        @Override
        public float getStartProgress() {
            return keyframes.get(0).getStartProgress();
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            return currentKeyframe;
        }

        @Override
        public boolean isValidFor(float progress) {
            // Both the keyframe object, compared by identity, and the progress must match the
            // previous call.
            if (lastKeyframe == currentKeyframe && lastProgress == progress) {
                return true;
            }

            lastKeyframe = currentKeyframe;
            lastProgress = progress;
            return false;
        }

        @Override
        public boolean advanceTo(float progress) {
            // Staying inside the current keyframe reports a change only for a non-static keyframe;
            // moving to another keyframe always reports one.
            if (currentKeyframe.containsProgress(progress)) {
                return !currentKeyframe.isStatic();
            }
            currentKeyframe = findKeyframe(progress);

            return true;
        }

        /**
         * Returns the last keyframe for any progress at or past its start. Otherwise it searches
         * from the second-to-last keyframe down to index 1, skipping the current one that
         * advanceTo already rejected, and falls back to the first. With spans 0–0.3, 0.3–0.6 and
         * 0.6–1, progress 0.95 gives the last keyframe and 0.1 reaches the fallback.
         */
        public final Keyframe<T> findKeyframe(float progress) {
            Keyframe<T> lastKeyframe = keyframes.get(keyframes.size() - 1);
            if (progress >= lastKeyframe.getStartProgress()) {
                return lastKeyframe;
            }

            for (int i = keyframes.size() - 2; i >= 1; i--) {
                Keyframe<T> keyframe = keyframes.get(i);
                if (currentKeyframe == keyframe) {
                    continue;
                }
                if (keyframe.containsProgress(progress)) {
                    return keyframe;
                }
            }

            return keyframes.get(0);
        }
    }
}
