/*
 * Immutable coordinates of one segment of a wavy line: a start x, an axis y, one shared control x
 * with two control y values, and an end x. Values compare with Float.compare, hash through a
 * multiplier-31 chain and print in constructor order, which differs from the field declaration
 * order.
 */
package vocab.notebook;

import svg.util.SvgUtils;
import textutils.BuilderUtils;

public final class BelmeRiaWavySegment {
    public final float axisY;
    public final float control1Y;
    public final float control2Y;
    public final float controlX;
    public final float endX;
    public final float startX;

    public BelmeRiaWavySegment(float startX, float axisY, float controlX, float control1Y, float control2Y, float endX) {
        this.startX = startX;
        this.axisY = axisY;
        this.controlX = controlX;
        this.control1Y = control1Y;
        this.control2Y = control2Y;
        this.endX = endX;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BelmeRiaWavySegment)) {
            return false;
        }
        BelmeRiaWavySegment belmeRiaWavySegment = (BelmeRiaWavySegment) obj;
        // Fields are checked in constructor order, and the first mismatch returns false; under
        // Float.compare, NaN equals NaN and 0.0f differs from -0.0f.
        if (Float.compare(this.startX, belmeRiaWavySegment.startX) != 0) {
            return false;
        }
        if (Float.compare(this.axisY, belmeRiaWavySegment.axisY) != 0) {
            return false;
        }
        if (Float.compare(this.controlX, belmeRiaWavySegment.controlX) != 0) {
            return false;
        }
        if (Float.compare(this.control1Y, belmeRiaWavySegment.control1Y) != 0) {
            return false;
        }
        if (Float.compare(this.control2Y, belmeRiaWavySegment.control2Y) != 0) {
            return false;
        }
        if (Float.compare(this.endX, belmeRiaWavySegment.endX) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // startX's hash times 31 starts the chain; axisY, controlX, control1Y and control2Y fold
        // in with multiplier 31, and endX's hash is added last.
        return Float.hashCode(this.endX) + SvgUtils.hashFloat(this.control2Y, SvgUtils.hashFloat(this.control1Y, SvgUtils.hashFloat(this.controlX, SvgUtils.hashFloat(this.axisY, Float.hashCode(this.startX) * 31, 31), 31), 31), 31);
    }

    public final String toString() {
        // The helpers write the first four values with their labels and leave the next label, so
        // only control2Y and endX are appended by hand.
        StringBuilder sb = BuilderUtils.startFloats("BelmeRiaWavySegment(startX=", this.startX, ", axisY=", this.axisY, ", controlX=");
        BuilderUtils.appendFloats(sb, this.controlX, ", control1Y=", this.control1Y, ", control2Y=");
        sb.append(this.control2Y);
        sb.append(", endX=");
        sb.append(this.endX);
        sb.append(")");
        return sb.toString();
    }
}
