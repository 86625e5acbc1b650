/*
 * Value object pairing a map of items to schedule with a set of items to cancel, compared and
 * hashed by both collections.
 */
package app.quasalia;

import java.util.Map;
import java.util.Set;

public final class QuasaLiaNotificationPlan {
    public final Set cancel;
    /**
     * Declared as Object, but the constructor only ever assigns a Map.
     */
    public final Object schedule;

    public QuasaLiaNotificationPlan(Map schedule, Set cancel) {
        this.schedule = schedule;
        this.cancel = cancel;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof QuasaLiaNotificationPlan)) {
            return false;
        }
        QuasaLiaNotificationPlan other = (QuasaLiaNotificationPlan) object;
        // Both collections are dereferenced directly, so equals and hashCode require a non-null
        // schedule and a non-null cancel.
        if (!this.schedule.equals(other.schedule)) {
            return false;
        }
        return this.cancel.equals(other.cancel);
    }

    @Override
    public final int hashCode() {
        // The hash is the cancel hash plus 31 times the schedule hash, so swapping equal-hash
        // contents between the two fields changes the result.
        return this.cancel.hashCode() + (this.schedule.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "QuasaLiaNotificationPlan(schedule=" + this.schedule + ", cancel=" + this.cancel + ")";
    }
}
