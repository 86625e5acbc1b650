/*
 * Shadow value of a color plus vertical offset, blur and spread in pixels, with equality, hashing
 * and text over all four. Unlike the field order, the constructor takes dyPx, blurPx, spreadPx and
 * then color, so arguments must be passed in that sequence.
 */
package app.dialog;

import app.dispatch.HashUtils;

public final class ShadowStyle {

    public final int color;

    public final float dyPx;

    public final float blurPx;

    public final float spreadPx;

    public ShadowStyle(float dyPx, float blurPx, float spreadPx, int color) {
        this.color = color;
        this.dyPx = dyPx;
        this.blurPx = blurPx;
        this.spreadPx = spreadPx;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ShadowStyle)) {
            return false;
        } else {
            ShadowStyle style = (ShadowStyle) other;
            if (this.color != style.color) {
                // Color is compared as an int first; the floats then use Float.compare, so NaN
                // equals NaN and 0.0 differs from -0.0.
                return false;
            } else if (Float.compare(this.dyPx, style.dyPx) != 0) {
                return false;
            } else if (Float.compare(this.blurPx, style.blurPx) != 0) {
                return false;
            } else {
                return Float.compare(this.spreadPx, style.spreadPx) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int colorHash = Integer.hashCode(this.color);
        // Hash order follows equals: color seeds the hash times 31, dyPx and blurPx are combined
        // in turn, and spreadPx's Float.hashCode is added last.
        return Float.hashCode(this.spreadPx) + HashUtils.combineHash(this.blurPx,
                HashUtils.combineHash(this.dyPx, colorHash * 31, 31),
                31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Shadow(color=");
        builder.append(this.color);
        builder.append(", dyPx=");
        builder.append(this.dyPx);
        builder.append(", blurPx=");
        builder.append(this.blurPx);
        builder.append(", spreadPx=");
        builder.append(this.spreadPx);
        builder.append(")");
        return builder.toString();
    }
}
