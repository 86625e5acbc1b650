/*
 * Eases the input within each interval between consecutive key points using one PathInterpolator.
 * An input inside an interval [a, b] is rescaled to 0..1, eased, and mapped back into [a, b], so
 * the output meets the input at every key point. An input that lies in no interval, or a key array
 * with fewer than two points, is eased over its raw value.
 */
package interpolator;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class PiecewiseInterpolator implements Interpolator {

    public final PathInterpolator pathInterpolator;

    public float[] keyPoints;

    public PiecewiseInterpolator(PathInterpolator pathInterpolator, float... keyPoints) {
        this.pathInterpolator = pathInterpolator;
        this.keyPoints = keyPoints;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        if (this.keyPoints.length > 1) {
            int length = this.keyPoints.length - 1;
            for (int i = 0; i < length; i++) {
                float f = this.keyPoints[i];
                float f2 = this.keyPoints[i + 1];
                if (input >= f && input <= f2) {
                    // For example, with keys 0, 0.5 and 1, an input of 0.75 gives t = 0.5 and then
                    // returns f(0.5) * 0.5 + 0.5. The first matching interval wins, so a shared
                    // boundary uses the lower interval. Two equal adjacent keys give 0/0 for an
                    // input equal to them.
                    return this.pathInterpolator.getInterpolation((input - f) / (f2 - f)) * (f2 - f) + f;
                }
            }
        }
        return this.pathInterpolator.getInterpolation(input);
    }
}
