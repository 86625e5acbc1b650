/*
 * Immutable plan pairing a schedule map with a set to cancel; equality, hash and text form cover
 * both, and toString prints it under the name BlackFridayNotificationPlan.
 */
package app.blackfriday;

import java.util.Map;
import java.util.Set;

public final class BlackFridayPushPlanner {

    /**
     * Declared as Object but set only from the constructor's Map argument; equals and hashCode
     * defer to that map's own methods.
     */
    public final Object schedule;

    public final Set cancel;

    public BlackFridayPushPlanner(Map schedule, Set cancel) {
        this.schedule = schedule;
        this.cancel = cancel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlackFridayPushPlanner)) {
            return false;
        }
        BlackFridayPushPlanner plan = (BlackFridayPushPlanner) other;
        return this.schedule.equals(plan.schedule) && this.cancel.equals(plan.cancel);
    }

    @Override
    public final int hashCode() {
        return this.cancel.hashCode() + (this.schedule.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BlackFridayNotificationPlan(schedule=" + this.schedule + ", cancel=" + this.cancel + ")";
    }
}
