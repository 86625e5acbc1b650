/*
 * Immutable triple of start, mid and end values for one slot. No ordering between them is checked,
 * and mid is kept as passed.
 */
package pitch.chart.model;

import svg.util.SvgUtils;

public final class TimeSlot {
    public final float start;
    public final float mid;
    public final float end;

    public TimeSlot(final float start, final float mid, final float end) {
        this.start = start;
        this.mid = mid;
        this.end = end;
    }

    /**
     * All three fields must match under Float.compare, so NaN equals NaN and 0.0 differs from
     * -0.0.
     */
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TimeSlot)) {
            return false;
        }
        final TimeSlot timeSlot = (TimeSlot) o;
        if (Float.compare(this.start, timeSlot.start) != 0) {
            return false;
        } else if (Float.compare(this.mid, timeSlot.mid) != 0) {
            return false;
        } else if (Float.compare(this.end, timeSlot.end) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds start, mid and end in that order, covering exactly the fields equals compares, so
        // equal slots hash alike.
        int h = Float.hashCode(start) * 31;
        h = SvgUtils.hashFloatCombine(mid, h, 31);
        h += Float.hashCode(end);
        return h;
    }

    public String toString() {
        return "TimeSlot(start=" + this.start + ", mid=" + this.mid + ", end=" + this.end + ")";
    }
}
