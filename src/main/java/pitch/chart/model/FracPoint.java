/*
 * Immutable x/y float pair with value equality. equals compares each coordinate with
 * Float.compare, so NaN equals NaN while 0.0 and -0.0 differ. hashCode combines the two Float
 * hashes as 31 * hash(x) + hash(y), so equal points hash alike.
 */
package pitch.chart.model;

public final class FracPoint {
    public final float x;
    public final float y;

    public FracPoint(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FracPoint)) {
            return false;
        } else {
            final FracPoint fracPoint = (FracPoint) o;

            final int equals1 = Float.compare(this.x, fracPoint.x);

            boolean b = false;

            if (equals1 != 0) {
                return false;
            } else if (Float.compare(this.y, fracPoint.y) != 0) {
                return false;
            } else {
                b = true;
            }

            return b;
        }
    }

    @Override
    public int hashCode() {
        int h = Float.hashCode(x) * 31;
        h += Float.hashCode(y);
        return h;
    }

    public String toString() {
        return "FracPoint(x=" + this.x + ", y=" + this.y + ")";
    }
}
