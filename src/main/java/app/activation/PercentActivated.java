/*
 * Records an activation as a percentage plus a duration in minutes; equals, hashCode and toString
 * use exactly these two ints.
 */
package app.activation;

import app.ads3.ToStringHelper;
import app.ads3.CommonUtils2;

public final class PercentActivated extends CommonUtils2 {
    public final int durationMinutes;
    public final int percent;

    /**
     * Takes percent first and duration second, the reverse of the field declaration order.
     */
    public PercentActivated(int percent, int durationMinutes) {
        this.percent = percent;
        this.durationMinutes = durationMinutes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PercentActivated)) {
            return false;
        }
        PercentActivated that = (PercentActivated) other;
        return this.percent == that.percent && this.durationMinutes == that.durationMinutes;
    }

    @Override
    public final int hashCode() {
        // Hash equals durationMinutes + 31 * percent; with percent 50 and duration 30 that is 30 +
        // 1550 = 1580.
        return Integer.hashCode(this.durationMinutes) + (Integer.hashCode(this.percent) * 31);
    }

    @Override
    public final String toString() {
        return ToStringHelper.builderOf("Activated(percent=", this.percent, ", durationMinutes=", ")", this.durationMinutes).toString();
    }
}
