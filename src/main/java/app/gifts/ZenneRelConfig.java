/*
 * Configuration value holding an active flag, start and end times in seconds, a duration in days
 * and a map of email gifts. DEFAULT gives an inactive config with zero times, 21 days and an empty
 * map. Equality, hash and text cover all five fields.
 */
package app.gifts;

import app.ads3.ToStringHelper;

import kotlin.collections.MapsKt;

import app.dispatch.HashUtils;

import java.util.Map;

public final class ZenneRelConfig {

    /**
     * Declared as Object although the constructor takes a Map, so callers must cast it before
     * reading entries.
     */
    public final Object emailGifts;
    public final boolean active;
    public final int durationDays;
    public final long startAtSec;
    public final long endAtSec;

    /**
     * The arguments are in constructor order (active, start, end, duration, map), which differs
     * from the field declaration order.
     */
    public static final ZenneRelConfig DEFAULT =
            new ZenneRelConfig(false, 0L, 0L, 21, MapsKt.emptyMap());

    public ZenneRelConfig(boolean active, long startAtSec, long endAtSec, int durationDays, Map emailGifts) {
        this.active = active;
        this.startAtSec = startAtSec;
        this.endAtSec = endAtSec;
        this.durationDays = durationDays;
        this.emailGifts = emailGifts;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ZenneRelConfig) {
                ZenneRelConfig o = (ZenneRelConfig) other;
                return active == o.active
                        && startAtSec == o.startAtSec
                        && endAtSec == o.endAtSec
                        && durationDays == o.durationDays
                        && emailGifts.equals(o.emailGifts);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Boolean.hashCode(active) * 31;
        hash = HashUtils.combineLong(hash, 31, startAtSec);
        hash = HashUtils.combineLong(hash, 31, endAtSec);
        // The boolean hash times 31 has start and end folded in through combineLong, then
        // durationDays through combineInt, and the map hash is added last.
        return emailGifts.hashCode() + HashUtils.combineInt(durationDays, hash, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ZenneRelConfig(active=");
        sb.append(active);
        sb.append(", startAtSec=");
        sb.append(startAtSec);
        // One call writes the end-time label, its value and the durationDays label, so the next
        // append supplies only the number.
        ToStringHelper.appendLongPair(sb, ", endAtSec=", endAtSec, ", durationDays=");
        sb.append(durationDays);
        sb.append(", emailGifts=");
        sb.append(emailGifts);
        sb.append(")");
        return sb.toString();
    }
}
