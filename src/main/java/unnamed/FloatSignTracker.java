package unnamed;

/**
 * Applies the tracker's transform and records whether the result is positive
 * or negative. NaN input yields 0.
 */
public final class FloatSignTracker implements FloatFunction {
    public final FloatFilterState tracker;

    public FloatSignTracker(FloatFilterState tracker) {
        this.tracker = tracker;
    }

    @Override
    public final float apply(float elem) {
        // NaN returns 0 without updating the positive or negative flag.
        if (java.lang.Float.isNaN(elem)) return (float) 0.0;
        float result = ((Number) tracker.transformer.invoke(elem)).floatValue();
        tracker.positive.setValue(result > (float) 0.0);
        // A zero result clears both flags.
        tracker.negative.setValue(result < (float) 0.0);
        return result;
    }
}
