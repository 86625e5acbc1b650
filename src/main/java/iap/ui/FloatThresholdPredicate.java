/*
 * One-argument function that answers whether a Float is strictly above the threshold given at
 * construction.
 */
package iap.ui;

import kotlin.jvm.functions.Function1;

public final class FloatThresholdPredicate implements Function1 {
    public final float threshold;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A value equal to the threshold gives false; a non-Float argument throws
        // ClassCastException.
        return Boolean.valueOf(((Float) obj).floatValue() > this.threshold);
    }

    public FloatThresholdPredicate(float f) {
        this.threshold = f;
    }
}
