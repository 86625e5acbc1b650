/*
 * Immutable pixel measurements for a wavy line: an offset, an axis shift, a step and a control
 * distance. The constructor takes them as offsetPx, axisShiftPx, stepPx, controlPx, unlike the
 * field declaration order, and equals, hashCode and toString follow the constructor order.
 */
package vocab.notebook;

import svg.util.SvgUtils;
import textutils.BuilderUtils;

public final class BelmeRiaWavyMetrics {
    public final float axisShiftPx;
    public final float controlPx;
    public final float offsetPx;
    public final float stepPx;

    public BelmeRiaWavyMetrics(float offsetPx, float axisShiftPx, float stepPx, float controlPx) {
        this.offsetPx = offsetPx;
        this.axisShiftPx = axisShiftPx;
        this.stepPx = stepPx;
        this.controlPx = controlPx;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BelmeRiaWavyMetrics)) {
            return false;
        }
        BelmeRiaWavyMetrics belmeRiaWavyMetrics = (BelmeRiaWavyMetrics) obj;
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, so these checks are not
        // plain ==.
        if (Float.compare(this.offsetPx, belmeRiaWavyMetrics.offsetPx) != 0) {
            return false;
        }
        if (Float.compare(this.axisShiftPx, belmeRiaWavyMetrics.axisShiftPx) != 0) {
            return false;
        }
        if (Float.compare(this.stepPx, belmeRiaWavyMetrics.stepPx) != 0) {
            return false;
        }
        if (Float.compare(this.controlPx, belmeRiaWavyMetrics.controlPx) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // offsetPx's hash times 31, then axisShiftPx and stepPx folded with multiplier 31, plus
        // controlPx's hash.
        return Float.hashCode(this.controlPx) + SvgUtils.hashFloat(this.stepPx, SvgUtils.hashFloat(this.axisShiftPx, Float.hashCode(this.offsetPx) * 31, 31), 31);
    }

    public final String toString() {
        return BuilderUtils.startFloats("BelmeRiaWavyMetrics(offsetPx=", this.offsetPx, ", axisShiftPx=", this.axisShiftPx, ", stepPx=").append(this.stepPx).append(", controlPx=").append(this.controlPx).append(")").toString();
    }
}
