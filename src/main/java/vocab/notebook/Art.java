/*
 * Value type for an art image that compares, hashes and prints by all five of its fields:
 * drawable, width, height, marginEnd and marginBottom.
 */
package vocab.notebook;

import app.ads3.ToStringHelper;

import app.dispatch.HashUtils;

/** An art image: drawable, box size and margins. */
public final class Art {
    public final int drawable;
    public final int width, height;
    public final int marginEnd, marginBottom;

    public Art(int drawable, int width, int height, int marginEnd, int marginBottom) {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
        this.marginEnd = marginEnd;
        this.marginBottom = marginBottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Art)) return false;
        Art other = (Art) o;
        return drawable == other.drawable && width == other.width && height == other.height
                && marginEnd == other.marginEnd && marginBottom == other.marginBottom;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in declaration order: drawable times 31 starts the result, width,
        // height and marginEnd each pass through HashUtils.mixInt, and marginBottom is added last
        // without a multiplier.
        int result = Integer.hashCode(drawable) * 31;
        result = HashUtils.mixInt(width, result, 31);
        result = HashUtils.mixInt(height, result, 31);
        result = HashUtils.mixInt(marginEnd, result, 31);
        return Integer.hashCode(marginBottom) + result;
    }

    @Override
    public final String toString() {
        // builderOf receives the labels and the first two values. appendPair then adds height and
        // marginEnd, and appendLast ends the text with marginBottom and ")".
        StringBuilder builder = ToStringHelper.builderOf("Art(drawable=", drawable, ", width=", ", height=", width);
        ToStringHelper.appendPair(height, marginEnd, ", marginEnd=", ", marginBottom=", builder);
        return HashUtils.appendLast(marginBottom, ")", builder);
    }
}
