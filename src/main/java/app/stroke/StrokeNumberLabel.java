/*
 * Immutable x/y position for a stroke number label, with value equality on both coordinates
 * through Float.compare and a matching hash.
 */
package app.stroke;

public final class StrokeNumberLabel {

    public final float posX;
    public final float posY;

    @Override
    public final boolean equals(Object o) {
        StrokeNumberLabel other;
        if (this == o) {
            return true;
        }
        if (!(o instanceof StrokeNumberLabel)) {
            return false;
        }
        other = (StrokeNumberLabel) o;
        if (Float.compare(this.posX, other.posX) != 0) {
            return false;
        }
        return Float.compare(this.posY, other.posY) == 0;
    }

    @Override
    public final int hashCode() {
        // This equals 31 * hash(posX) + hash(posY), so (1, 2) and (2, 1) usually hash differently.
        return Float.hashCode(this.posY) + (Float.hashCode(this.posX) * 31);
    }

    @Override
    public final String toString() {
        return "StrokeNumberLabel(x=" + this.posX + ", y=" + this.posY + ")";
    }

    public StrokeNumberLabel(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
    }
}
