/*
 * Value holder for four screen measures, density in dpi and width, height and smallest width in
 * dp, compared field by field, hashed from all four and printed as Metrics(...).
 */
package app.metrics;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;

public final class Metrics {
    public final int densityDpi;
    public final int screenWidthDp;
    public final int screenHeightDp;
    public final int smallestScreenWidthDp;

    public Metrics(int densityDpi, int screenWidthDp, int screenHeightDp, int smallestScreenWidthDp) {
        this.densityDpi = densityDpi;
        this.screenWidthDp = screenWidthDp;
        this.screenHeightDp = screenHeightDp;
        this.smallestScreenWidthDp = smallestScreenWidthDp;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Metrics)) {
            return false;
        }
        Metrics metrics = (Metrics) object;
        if (this.densityDpi != metrics.densityDpi) {
            return false;
        }
        if (this.screenWidthDp != metrics.screenWidthDp) {
            return false;
        }
        if (this.screenHeightDp != metrics.screenHeightDp) {
            return false;
        }
        // All four fields must match; the order only decides which mismatch returns false first.
        return this.smallestScreenWidthDp == metrics.smallestScreenWidthDp;
    }

    @Override
    public final int hashCode() {
        // Folds in the fields in the order density, width, height, smallest width, using the same
        // four that equals compares, so equal Metrics hash alike.
        return Integer.hashCode(this.smallestScreenWidthDp) + HashUtils.combineHash(this.screenHeightDp, HashUtils.combineHash(this.screenWidthDp, Integer.hashCode(this.densityDpi) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // The builder takes the first two labels and values; appendPair then adds height, smallest
        // width, the last label and the closing parenthesis.
        StringBuilder builder = ToStringHelper.builderOf("Metrics(densityDpi=", this.densityDpi, ", screenWidthDp=", ", screenHeightDp=", this.screenWidthDp);
        ToStringHelper.appendPair(this.screenHeightDp, this.smallestScreenWidthDp, ", smallestScreenWidthDp=", ")", builder);
        return builder.toString();
    }
}
