/*
 * Immutable placement values: a scale factor plus left and top offsets in dp, compared with
 * Float.compare, hashed and printed in that order.
 */
package vocab.notebook;

import app.holder.CharUtils;
import svg.util.SvgUtils;
import textutils.BuilderUtils;

public final class BelmeRiaWhackFieldFit {
    public final float leftDp;
    public final float scale;
    public final float topDp;

    public BelmeRiaWhackFieldFit(float scale, float leftDp, float topDp) {
        this.scale = scale;
        this.leftDp = leftDp;
        this.topDp = topDp;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BelmeRiaWhackFieldFit)) {
            return false;
        }
        BelmeRiaWhackFieldFit belmeRiaWhackFieldFit = (BelmeRiaWhackFieldFit) obj;
        // Float.compare makes NaN equal to itself and separates 0.0f from -0.0f.
        if (Float.compare(this.scale, belmeRiaWhackFieldFit.scale) != 0) {
            return false;
        }
        if (Float.compare(this.leftDp, belmeRiaWhackFieldFit.leftDp) != 0) {
            return false;
        }
        if (Float.compare(this.topDp, belmeRiaWhackFieldFit.topDp) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // scale's hash times 31 is folded with leftDp via SvgUtils.hashFloat, then topDp's hash is
        // added.
        return Float.hashCode(this.topDp) + SvgUtils.hashFloat(this.leftDp, Float.hashCode(this.scale) * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = BuilderUtils.startFloats("BelmeRiaWhackFieldFit(scale=", this.scale, ", leftDp=", this.leftDp, ", topDp=");
        // finishFloat appends topDp and the closing parenthesis after the labels already written.
        return CharUtils.finishFloat(sb, this.topDp, ")");
    }
}
