/*
 * Immutable snapshot of a countdown, split into minutes and seconds alongside the total seconds
 * and an urgent flag. The constructor stores all four values as given and derives none from
 * another, so keeping minutes × 60 + seconds equal to totalSeconds is up to the caller.
 */
package app.blackfriday4;

import app.ads3.ToStringHelper;

/**
 * Countdown time broken down for display, plus an urgent flag.
 */
public final class TimerDisplay {
    public final int minutes;
    public final int seconds;
    /**
     * Example of consistent values: totalSeconds 125 goes with minutes 2 and seconds 5.
     */
    public final int totalSeconds;
    public final boolean urgent;

    public TimerDisplay(int minutes, int seconds, int totalSeconds, boolean urgent) {
        this.minutes = minutes;
        this.seconds = seconds;
        this.totalSeconds = totalSeconds;
        this.urgent = urgent;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimerDisplay)) return false;
        TimerDisplay that = (TimerDisplay) o;
        if (minutes != that.minutes) return false;
        if (seconds != that.seconds) return false;
        if (totalSeconds != that.totalSeconds) return false;
        if (urgent != that.urgent) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields in the same order as equals with multiplier 31, so equal snapshots
        // hash alike.
        int result = Integer.hashCode(minutes);
        result = 31 * result + Integer.hashCode(seconds);
        result = 31 * result + Integer.hashCode(totalSeconds);
        result = 31 * result + Boolean.hashCode(urgent);
        return result;
    }

    @Override
    public final String toString() {
        // The printed label is Display, not TimerDisplay.
        return ToStringHelper.builderOf("Display(minutes=", minutes, ", seconds=", ", totalSeconds=", seconds).append(totalSeconds).append(", urgent=").append(urgent).append(")").toString();
    }
}
