/*
 * An immutable pair of double width and height with value equality; the no-argument constructor
 * gives a zero size.
 */
package app.ads3;

public final class DoubleSize {
    public final double width;
    public final double height;

    public DoubleSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DoubleSize)) return false;
        DoubleSize that = (DoubleSize) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.width, that.width) != 0) return false;
        return Double.compare(this.height, that.height) == 0;
    }

    @Override
    public final int hashCode() {
        // Multiplies the width hash by 31 and adds the height hash; adding zero changes nothing.
        return Double.hashCode(this.height)
            + ((Double.hashCode(this.width) * 31) + 0);
    }

    @Override
    public final String toString() {
        return "DoubleSize(width=" + this.width + ", height=" + this.height + ")";
    }

    public DoubleSize() {
        this(0.0, 0.0);
    }
}
