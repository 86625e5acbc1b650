/*
 * Result value carrying a required and a current water amount, passing the fixed code 3 to
 * ResultBase. Two instances are equal exactly when both amounts match.
 */
package app.gamification3;

import app.results.ResultBase;

public final class InsufficientWater extends ResultBase {
    public final int required;
    public final int current;

    public InsufficientWater(int required, int current) {
        super(3);
        this.required = required;
        this.current = current;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InsufficientWater)) {
            return false;
        }
        InsufficientWater o = (InsufficientWater) other;
        if (required != o.required) {
            return false;
        }
        return current == o.current;
    }

    public final int hashCode() {
        // Integer.hashCode returns the int itself, so the hash is 31 * required + current. For
        // example, required 10 and current 4 give 314.
        int hash = Integer.hashCode(required) * 31;
        return Integer.hashCode(current) + hash;
    }

    public final String toString() {
        return ("InsufficientWater(required=" + required + ", current=" + current + ")");
    }
}
