/*
 * Immutable float x/y value whose equality uses Float.compare on both coordinates, with a hash
 * built from the same two fields in the same order.
 */
package app.blackfriday4;

/**
 * A 2D point.
 */
public final class Point2 {
    public final float x;
    public final float y;

    public Point2(float x, float y) {
        this.x = x; this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Point2)) return false;
        Point2 that = (Point2) o;
        if (Float.compare(x, that.x) != 0) return false;
        if (Float.compare(y, that.y) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(x);
        result = 31 * result + Float.hashCode(y);
        return result;
    }

    @Override
    public final String toString() {
        // Prints with the label Point, not Point2, e.g. Point(x=1.0, y=2.5).
        return "Point(x=" + x + ", y=" + y + ")";
    }
}
