/*
 * Immutable timing and hint settings: a timer and a warning time in seconds, two delays in
 * milliseconds, and a hint count, all compared by value.
 */
package syrevel;

public final class MemoryMatch {

    public final int hintQuota;
    public final long peekMs;
    public final int timerSec;
    public final long wrongFlipBackMs;
    public final int warnSec;

    /**
     * Constructor order is timerSec, hintQuota, wrongFlipBackMs, peekMs, warnSec, which differs
     * from the order used by equals and toString. An int passed for a long parameter widens
     * silently, so swapped arguments still compile.
     */
    public MemoryMatch(int timerSec, int hintQuota, long wrongFlipBackMs, long peekMs, int warnSec) {
        this.timerSec = timerSec;
        this.hintQuota = hintQuota;
        this.warnSec = warnSec;
        this.wrongFlipBackMs = wrongFlipBackMs;
        this.peekMs = peekMs;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MemoryMatch)) {
            return false;
        }
        MemoryMatch memoryMatch = (MemoryMatch) other;
        if (this.timerSec != memoryMatch.timerSec) {
            return false;
        }
        if (this.hintQuota != memoryMatch.hintQuota) {
            return false;
        }
        if (this.warnSec != memoryMatch.warnSec) {
            return false;
        }
        if (this.wrongFlipBackMs != memoryMatch.wrongFlipBackMs) {
            return false;
        }
        return this.peekMs == memoryMatch.peekMs;
    }

    public final int hashCode() {
        // Folds the three ints first, then each long through Long.hashCode, which equals the value
        // itself for small non-negative numbers. For example, 60, 3, 10, 800 and 1500 give
        // (((60*31+3)*31+10)*31+800)*31+1500 = 55536543.
        return Long.hashCode(this.peekMs) + ((Long.hashCode(this.wrongFlipBackMs) + (((((Integer.hashCode(this.timerSec) * 31) + this.hintQuota) * 31) + this.warnSec) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MemoryMatch(timerSec=");
        sb.append(this.timerSec);
        sb.append(", hintQuota=");
        sb.append(this.hintQuota);
        sb.append(", warnSec=");
        sb.append(this.warnSec);
        sb.append(", wrongFlipBackMs=");
        sb.append(this.wrongFlipBackMs);
        sb.append(", peekMs=");
        sb.append(this.peekMs);
        sb.append(")");
        return sb.toString();
    }

}
