/*
 * Immutable horizontal span of one chart region, holding its start, end and centre x. centerX is
 * stored as passed, not computed from the ends.
 */
package pitch.chart.model;

import svg.util.SvgUtils;

public final class RegionSpan
{
    public final float startX;
    public final float endX;
    public final float centerX;

    public RegionSpan(final float startX, final float endX, final float centerX) {
        this.startX = startX;
        this.endX = endX;
        this.centerX = centerX;
    }

    /**
     * All three coordinates are compared with Float.compare, so NaN matches NaN and 0.0 differs
     * from -0.0.
     */
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RegionSpan)) {
            return false;
        } else {
            final RegionSpan regionSpan = (RegionSpan) o;
            if (Float.compare(this.startX, regionSpan.startX) != 0) {
                return false;
            } else if (Float.compare(this.endX, regionSpan.endX) != 0) {
                return false;
            } else if (Float.compare(this.centerX, regionSpan.centerX) != 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds startX, endX and centerX in order, covering exactly the fields equals compares, so
        // equal spans hash alike.
        int h = Float.hashCode(startX) * 31;
        h = SvgUtils.hashFloatCombine(endX, h, 31);
        h += Float.hashCode(centerX);

        return h;
    }

    public String toString() {
        return "RegionSpan(startX=" + this.startX + ", endX=" + this.endX + ", centerX=" + this.centerX + ")";
    }
}
