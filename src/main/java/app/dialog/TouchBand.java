/*
 * Immutable rectangle given by start, top, end and bottom ints, with value equality, a combined
 * hash and a Band(...) text form.
 */
package app.dialog;

import app.dispatch.HashUtils;

public final class TouchBand {

    public final int start;

    public final int top;

    public final int end;

    public final int bottom;

    public TouchBand(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TouchBand)) {
            return false;
        } else {
            TouchBand band = (TouchBand) other;
            // Fields are checked in declaration order and the first mismatch returns false; all
            // four must match for true.
            if (this.start != band.start) {
                return false;
            } else if (this.top != band.top) {
                return false;
            } else if (this.end != band.end) {
                return false;
            } else {
                return this.bottom == band.bottom;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Start seeds the hash times 31, top and end are folded in through HashUtils.combineHash,
        // and bottom is added last, so equal bands hash alike.
        return Integer.hashCode(this.bottom) + HashUtils.combineHash(this.end,
                HashUtils.combineHash(this.top, Integer.hashCode(this.start)
                        * 31, 31),
                31);
    }

    @Override
    public final String toString() {
        return "Band(start=" + this.start + ", top=" + this.top + ", end=" + this.end + ", bottom=" + this.bottom + ")";
    }
}
