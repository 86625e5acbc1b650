/*
 * Immutable pair of relative float coordinates compared by value; equals and hashCode read the
 * same two fields, so equal anchors always hash alike.
 */
package app.blackfriday4;

/**
 * A relative anchor point.
 */
public final class Anchor {
    public final float rx;
    public final float ry;

    public Anchor(float rx, float ry) {
        this.rx = rx; this.ry = ry;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Anchor)) return false;
        Anchor that = (Anchor) o;
        // Float.compare makes NaN equal to NaN and tells 0.0f apart from -0.0f, which matches how
        // Float.hashCode treats them.
        if (Float.compare(rx, that.rx) != 0) return false;
        if (Float.compare(ry, that.ry) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(rx);
        result = 31 * result + Float.hashCode(ry);
        return result;
    }

    @Override
    public final String toString() {
        return "Anchor(rx=" + rx + ", ry=" + ry + ")";
    }
}
