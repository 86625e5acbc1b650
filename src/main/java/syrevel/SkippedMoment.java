/*
 * Records which outcome moment was skipped and why. Both fields are compared with ==, and the hash
 * is cause's hash plus 31 times moment's hash.
 */
package syrevel;

public final class SkippedMoment {
    public final SkipCause cause;
    public final OutcomeKind moment;

    /**
     * Argument order is moment, then cause, the reverse of the field declaration order.
     */
    public SkippedMoment(OutcomeKind outcomeKind, SkipCause skipCause) {
        this.moment = outcomeKind;
        this.cause = skipCause;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkippedMoment)) {
            return false;
        }
        SkippedMoment skippedMoment = (SkippedMoment) obj;
        return this.moment == skippedMoment.moment && this.cause == skippedMoment.cause;
    }

    @Override
    public final int hashCode() {
        return this.cause.hashCode() + (this.moment.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Skipped(moment=" + this.moment + ", cause=" + this.cause + ")";
    }
}
