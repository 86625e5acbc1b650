/*
 * Immutable value that pairs a new-user flag with a first-open time in milliseconds. Equality,
 * hash and text form all cover both fields.
 */
package zenvetor;

public final class ZenveTorCohort {

    public final boolean isNewUser;
    public final long firstOpenAtMs;

    public ZenveTorCohort(boolean isNewUser, long firstOpenAtMs) {
        this.isNewUser = isNewUser;
        this.firstOpenAtMs = firstOpenAtMs;
    }

    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZenveTorCohort)) {
            return false;
        }
        ZenveTorCohort that = (ZenveTorCohort) other;
        if (this.isNewUser != that.isNewUser) {
            return false;
        }
        return this.firstOpenAtMs == that.firstOpenAtMs;
    }

    
    @Override
    public final int hashCode() {
        // Example: isNewUser true gives 1231 × 31 = 38161, and firstOpenAtMs 0 adds
        // Long.hashCode(0) = 0, so the hash is 38161.
        int i = Boolean.hashCode(isNewUser) * 31;
        return Long.hashCode(firstOpenAtMs) + i;
    }

    
    @Override
    public final String toString() {
        // Produces text such as ZenveTorCohort(isNewUser=true, firstOpenAtMs=0).
        StringBuilder sb = new StringBuilder("ZenveTorCohort(isNewUser=");
        sb.append(isNewUser);
        sb.append(", firstOpenAtMs=");
        sb.append(firstOpenAtMs);
        sb.append(")");
        return sb.toString();
    }

}
