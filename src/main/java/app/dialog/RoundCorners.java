/*
 * Corner shape with one radius, compared and hashed through the float's own rules and printed as
 * Round(radiusPx=…).
 */
package app.dialog;

public final class RoundCorners implements CornerShape {

    public final float radius;

    public RoundCorners(float radius) {
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RoundCorners)) {
            return false;
        } else {
            RoundCorners corners = (RoundCorners) other;
            // Float.compare makes NaN radii equal and separates 0.0 from -0.0, which keeps equals
            // in step with Float.hashCode.
            return Float.compare(this.radius, corners.radius) == 0;
        }
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.radius);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Round(radiusPx=");
        builder.append(this.radius);
        builder.append(")");
        return builder.toString();
    }
}
