/*
 * Immutable value holding a countdown's hours, minutes and seconds as text plus a visibility flag,
 * with value-based equals, hashCode and toString.
 */
package app.paywall;



public final class CountdownState {
    /**
     * Shared hidden state showing zeros.
     */
    public static final CountdownState DEFAULT = new CountdownState("00", "00", "00", false);
    public final boolean isVisible;
    public final String hours;
    public final String minutes;
    public final String seconds;

    /**
     * The visibility flag comes last in the argument list though it is the first field; hours,
     * minutes and seconds must be non-null, since equals and hashCode call methods on them.
     */
    public CountdownState(String str, String str2, String str3, boolean z) {
        this.isVisible = z;
        this.hours = str;
        this.minutes = str2;
        this.seconds = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountdownState)) {
            return false;
        }
        CountdownState state = (CountdownState) obj;
        return this.isVisible == state.isVisible && this.hours.equals(state.hours) && this.minutes.equals(state.minutes) && this.seconds.equals(state.seconds);
    }

    @Override
    public final int hashCode() {
        // Computes ((visible*31 + hours)*31 + minutes)*31 + seconds with int overflow; for
        // DEFAULT, 1237 for false and 1536 for each "00" give 38376715.
        return this.seconds.hashCode() + (((Boolean.hashCode(this.isVisible) * 31) + this.hours.hashCode()) * 31 + this.minutes.hashCode()) * 31;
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
