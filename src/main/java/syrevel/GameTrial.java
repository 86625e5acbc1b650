/*
 * Immutable trial allowance with limit, used, remaining and an isUnlimited flag. equals requires
 * all four to match. The constructor performs no checks, so a value marked unlimited can still
 * carry finite counts.
 */
package syrevel;

public final class GameTrial {

    public final boolean isUnlimited;
    public final int limit;
    public final int remaining;
    public final int used;

    public GameTrial(int limit, int used, int remaining, boolean isUnlimited) {
        this.limit = limit;
        this.used = used;
        this.remaining = remaining;
        this.isUnlimited = isUnlimited;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GameTrial)) {
            return false;
        }
        GameTrial gameTrial = (GameTrial) other;
        if (this.limit != gameTrial.limit) {
            return false;
        }
        if (this.used != gameTrial.used) {
            return false;
        }
        if (this.remaining != gameTrial.remaining) {
            return false;
        }
        return this.isUnlimited == gameTrial.isUnlimited;
    }

    public final int hashCode() {
        // Mixes limit, used and remaining with multiplier 31, then adds Boolean.hashCode. For
        // example, limit 3, used 1, remaining 2 and true give ((3*31+1)*31+2)*31+1231 = 91627.
        return Boolean.hashCode(this.isUnlimited) + (((((Integer.hashCode(this.limit) * 31) + this.used) * 31) + this.remaining) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GameTrial(limit=");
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
