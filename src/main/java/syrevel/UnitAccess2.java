/*
 * Immutable unit-access rule: a free-unit count per course and an unlimited flag, equal when both
 * match. No check ties the count to the flag, and toString prints the name UnitAccess without the
 * 2.
 */
package syrevel;

public final class UnitAccess2 {

    public final int freeUnitPerCourse;
    public final boolean isUnlimited;

    public UnitAccess2(int freeUnitPerCourse, boolean isUnlimited) {
        this.freeUnitPerCourse = freeUnitPerCourse;
        this.isUnlimited = isUnlimited;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnitAccess2)) {
            return false;
        }
        UnitAccess2 unitAccess = (UnitAccess2) other;
        if (this.freeUnitPerCourse != unitAccess.freeUnitPerCourse) {
            return false;
        }
        return this.isUnlimited == unitAccess.isUnlimited;
    }

    public final int hashCode() {
        // For example, freeUnitPerCourse 1 and false give 1*31+1237 = 1268.
        return Boolean.hashCode(this.isUnlimited) + (Integer.hashCode(this.freeUnitPerCourse) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("UnitAccess(freeUnitPerCourse=");
        sb.append(this.freeUnitPerCourse);
        sb.append(", isUnlimited=");
        sb.append(this.isUnlimited);
        sb.append(")");
        return sb.toString();
    }

}
