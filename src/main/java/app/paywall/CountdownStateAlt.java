/*
 * Immutable countdown value with the same fields, defaults, equality and hashing as
 * CountdownState, but as its own type, so the two never compare equal.
 */
package app.paywall;



public final class CountdownStateAlt {

    public static final CountdownStateAlt DEFAULT;

    public final boolean isVisible;
    public final String hours;
    public final String minutes;
    public final String seconds;

    static {
        DEFAULT = new CountdownStateAlt("00", "00", "00", false);
    }

    /**
     * Arguments run hours, minutes, seconds, then visibility; the three strings must be non-null
     * because equals and hashCode dereference them.
     */
    public CountdownStateAlt(String hours, String minutes, String seconds, boolean isVisible) {
        this.isVisible = isVisible;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CountdownStateAlt)) {
            return false;
        }
        CountdownStateAlt state = (CountdownStateAlt) other;
        return (this.isVisible == state.isVisible) && this.hours.equals(state.hours) && this.minutes.equals(state.minutes) && this.seconds.equals(state.seconds);
    }

    @Override
    public final int hashCode() {
        // Same folding as CountdownState: visibility first, then hours, minutes and seconds, each
        // step multiplied by 31.
        return this.seconds.hashCode()
                + (((Boolean.hashCode(this.isVisible) * 31) + this.hours.hashCode()) * 31 + this.minutes.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CountdownState(isVisible=");
        sb.append(this.isVisible);
        sb.append(", hours=");
        sb.append(this.hours);
        sb.append(", minutes=");
        return sb.append(this.minutes).append(", seconds=").append(this.seconds).append(")").toString();
    }
}
