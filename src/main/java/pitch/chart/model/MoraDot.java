/*
 * Immutable dot on a pitch chart: a position, the index of the region it belongs to, and a
 * PronunciationGrade. Coordinates are compared with Float.compare, the region index by value and
 * the grade by identity.
 */
package pitch.chart.model;

import app.dispatch.HashUtils;

import pronunciation.PronunciationGrade;

import svg.util.SvgUtils;

public final class MoraDot {
    public final float x;
    public final float y;
    public final int regionIndex;
    public final PronunciationGrade grade;

    public MoraDot(final float x, final float y, final int regionIndex, final PronunciationGrade grade) {
        this.x = x;
        this.y = y;
        this.regionIndex = regionIndex;
        this.grade = grade;
    }

    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof MoraDot)) {
            return false;
        } else {
            final MoraDot moraDot = (MoraDot) o;

            if (Float.compare(this.x, moraDot.x) != 0) {
                return false;
            } else if (Float.compare(this.y, moraDot.y) != 0) {
                return false;
            } else if (this.regionIndex != moraDot.regionIndex) {
                return false;
            } else if (this.grade != moraDot.grade) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Chains the fields in declaration order through the shared combine helpers. grade must be
        // non-null here, although equals accepts a null grade.
        int h =  Float.hashCode(x) * 31;
        h = SvgUtils.hashFloatCombine(y, h, 31);
        h = HashUtils.hashIntCombine( regionIndex, h, 31);
        h += grade.hashCode();

        return h;
    }

    public String toString() {
        return "MoraDot(x=" + this.x + ", y=" + this.y + ", regionIndex=" + this.regionIndex + ", grade=" + this.grade + ")";
    }
}
