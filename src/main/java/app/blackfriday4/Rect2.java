/*
 * Immutable float rectangle stored as left, top, width and height. equals and hashCode cover all
 * four fields in the same order, so equal rectangles hash alike.
 */
package app.blackfriday4;

/**
 * A rectangle given by its top-left corner and its size.
 */
public final class Rect2 {
    public final float left;
    public final float top;
    public final float width;
    public final float height;

    /**
     * Width and height are not checked, so negative or NaN sizes are stored as given. The right
     * edge is left + width, e.g. left 10 and width 30 give 40, and the bottom edge is top +
     * height.
     */
    public Rect2(float left, float top, float width, float height) {
        this.left = left; this.top = top; this.width = width; this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Rect2)) return false;
        Rect2 that = (Rect2) o;
        if (Float.compare(left, that.left) != 0) return false;
        if (Float.compare(top, that.top) != 0) return false;
        if (Float.compare(width, that.width) != 0) return false;
        if (Float.compare(height, that.height) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(left);
        result = 31 * result + Float.hashCode(top);
        result = 31 * result + Float.hashCode(width);
        result = 31 * result + Float.hashCode(height);
        return result;
    }

    @Override
    public final String toString() {
        // The printed label is Rect, not Rect2.
        return "Rect(left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + ")";
    }
}
