/*
 * Immutable snapshot of a word allowance: limit, used, remaining and an isUnlimited flag, compared
 * by value across all four. remaining is stored as passed rather than computed from limit minus
 * used, so callers must keep the three counts consistent.
 */
package syrevel;

public final class ExternalWords {

    public final boolean isUnlimited;
    public final int limit;
    public final int remaining;
    public final int used;

    public ExternalWords(int limit, int used, int remaining, boolean isUnlimited) {
        this.limit = limit;
        this.used = used;
        this.remaining = remaining;
        this.isUnlimited = isUnlimited;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExternalWords)) {
            return false;
        }
        ExternalWords externalWords = (ExternalWords) other;
        if (this.limit != externalWords.limit) {
            return false;
        }
        if (this.used != externalWords.used) {
            return false;
        }
        if (this.remaining != externalWords.remaining) {
            return false;
        }
        return this.isUnlimited == externalWords.isUnlimited;
    }

    public final int hashCode() {
        // Folds limit, used, then remaining, and adds Boolean.hashCode, which is 1231 for true and
        // 1237 for false. For example, 5, 2, 3 and false give ((5*31+2)*31+3)*31+1237 = 152207.
        return Boolean.hashCode(this.isUnlimited) + (((((Integer.hashCode(this.limit) * 31) + this.used) * 31) + this.remaining) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ExternalWords(limit=");
        sb.append(this.limit);
        sb.append(", used=");
        sb.append(this.used);
        sb.append(", remaining=");
        sb.append(this.remaining);
        sb.append(", isUnlimited=");
        sb.append(this.isUnlimited);
        sb.append(")");
        return sb.toString();
    }

}
