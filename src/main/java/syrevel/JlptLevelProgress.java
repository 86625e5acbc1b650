/*
 * Immutable per-level progress record: a level, learned and total counts, unit and locked-unit
 * counts, and a completion flag.
 */
package syrevel;

public final class JlptLevelProgress {

    public final boolean isCompleted;
    public final JlptLevel level;
    public final int learned;
    public final int lockedUnitCount;
    public final int total;
    public final int unitCount;

    /**
     * Stores every argument as given. isCompleted is supplied rather than derived from learned and
     * total, and nothing enforces learned <= total or lockedUnitCount <= unitCount, so the caller
     * must keep these consistent.
     */
    public JlptLevelProgress(JlptLevel level, int learned, int total, int unitCount, int lockedUnitCount, boolean isCompleted) {
        this.level = level;
        this.learned = learned;
        this.total = total;
        this.unitCount = unitCount;
        this.lockedUnitCount = lockedUnitCount;
        this.isCompleted = isCompleted;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JlptLevelProgress)) {
            return false;
        }
        JlptLevelProgress jlptLevelProgress = (JlptLevelProgress) other;
        // The level is compared by identity, so two records match only when they hold the same
        // level object and all five remaining fields are equal.
        if (this.level != jlptLevelProgress.level) {
            return false;
        }
        if (this.learned != jlptLevelProgress.learned) {
            return false;
        }
        if (this.total != jlptLevelProgress.total) {
            return false;
        }
        if (this.unitCount != jlptLevelProgress.unitCount) {
            return false;
        }
        if (this.lockedUnitCount != jlptLevelProgress.lockedUnitCount) {
            return false;
        }
        return this.isCompleted == jlptLevelProgress.isCompleted;
    }

    public final int hashCode() {
        // level.hashCode() ends up weighted by 31 to the fifth power and throws
        // NullPointerException on a null level. With a level hash of 0, learned 4, total 10,
        // unitCount 2, locked 1 and false, the result is (((4*31+10)*31+2)*31+1)*31+1237 =
        // 3995184.
        return Boolean.hashCode(this.isCompleted) + (((((((((this.level.hashCode() * 31) + this.learned) * 31) + this.total) * 31) + this.unitCount) * 31) + this.lockedUnitCount) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BelmeRiaJlptLevelProgress(level=");
        sb.append(this.level);
        sb.append(", learned=");
        sb.append(this.learned);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", unitCount=");
        sb.append(this.unitCount);
        sb.append(", lockedUnitCount=");
        sb.append(this.lockedUnitCount);
        sb.append(", isCompleted=");
        sb.append(this.isCompleted);
        sb.append(")");
        return sb.toString();
    }
}
