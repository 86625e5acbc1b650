/*
 * Immutable tap target on a pitch chart: an x position and the index of the region it belongs to.
 */
package pitch.chart.model;

public final class TapAnchor {
    public final float x;
    public final int regionIndex;

    public TapAnchor(final float x, final int regionIndex) {
        this.x = x;
        this.regionIndex = regionIndex;
    }

    /**
     * Equal only when x matches under Float.compare and the region index is the same.
     */
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        else if (!(o instanceof TapAnchor)) {
            return false;
        }
        else {
            final TapAnchor tapAnchor = (TapAnchor) o;
            if (Float.compare(this.x, tapAnchor.x) != 0) {
                return false;
            }
            else if (this.regionIndex != tapAnchor.regionIndex) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Works out to 31 * hash(x) + regionIndex, since Integer.hashCode returns the int itself.
        int h = Float.hashCode(x) * 31;
        h += Integer.hashCode(regionIndex);
        return h;
    }

    public String toString() {
        return "TapAnchor(x=" + this.x + ", regionIndex=" + this.regionIndex + ")";
    }
}
