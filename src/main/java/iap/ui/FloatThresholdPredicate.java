package iap.ui;

import functions.OneArgFunction;

public final class FloatThresholdPredicate implements OneArgFunction {
    public final float threshold;

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        // The comparison is strict, so 0.5 against a threshold of 0.5 yields false.
        return Boolean.valueOf(((Float) obj).floatValue() > this.threshold);
    }

    public FloatThresholdPredicate(float f) {
        this.threshold = f;
    }
}
